/*
 * Holds one shipping address as plain fields with getters and setters. Being Serializable lets it
 * travel in Intent extras or Bundles. The list presenter receives lists of it from the
 * address-list request.
 */
package com.lorromex.aijiyuan._activity._shop._address._list;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class AddressInfo implements Serializable {
  private String address;
  private String addressId;
  /**
   * Nothing on the list screen writes this field; when a row is tapped, the screen sends 1 as
   * defaultType to the server instead.
   */
  private int defaultType;
  private String personName;
  private String personTel;
  private String zipCode;

  public String getAddress() {
    return address;
  }

  public String getAddressId() {
    return addressId;
  }

  public int getDefaultType() {
    return defaultType;
  }

  public String getPersonName() {
    return personName;
  }

  public String getPersonTel() {
    return personTel;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAddressId(String addressId) {
    this.addressId = addressId;
  }

  public void setDefaultType(int defaultType) {
    this.defaultType = defaultType;
  }

  public void setPersonName(String personName) {
    this.personName = personName;
  }

  public void setPersonTel(String personTel) {
    this.personTel = personTel;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }
}
