/*
 * Sends the list screen's three address requests (fetch, save and delete) and reports each result
 * to the AddressView. Every call runs through RxSchedulers.applySchedulers and subscribes a
 * BaseObserver built with disposables, so each result arrives through either onSuccess or
 * onFailure.
 */
package com.lorromex.aijiyuan._activity._shop._address._list;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class AddressPresenter extends BasePresenter<AddressView> {
  public void loadAddresses() {
    // The map stays empty, so no paging or filter parameters are sent and the server decides what
    // the list contains.
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    AjyApplication.getService()
        .getAddressList(map)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(
            new BaseObserver<ListResponse<AddressInfo>>(disposables) {
              @Override
              protected void onFailure(int code, String msg) {
                view.showError(code, msg);
              }

              @Override
              protected void onSuccess(ListResponse<AddressInfo> response) {
                // The response's data list goes to the view as it is, with no sorting or filtering
                // here.
                view.showAddressList(response.getData());
              }
            });
  }

  public void saveAddress(
      String addressId,
      String personName,
      String personTel,
      String address,
      String zipCode,
      int defaultType) {
    // LinkedHashMap iterates in insertion order, so the parameters come out in the order they are
    // put below.
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    map.put("addressId", addressId);
    map.put("personName", personName);
    map.put("personTel", personTel);
    map.put("address", address);
    map.put("zipCode", zipCode);
    // defaultType is boxed to an Integer, while every other value is a String that is null if the
    // row's field was null.
    map.put("defaultType", defaultType);
    AjyApplication.getService()
        .updateAddress(map)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(
            new BaseObserver<FollowEvent>(disposables) {
              @Override
              protected void onFailure(int i, String s) {
                // Save and delete failures pass only the message to showError. List failures pass
                // the code and message to the view instead.
                showError(s);
              }

              @Override
              protected void onSuccess(FollowEvent followEvent) {
                // This success callback is what closes the list screen, through onAddressSelected.
                view.onAddressSelected(followEvent);
              }
            });
  }

  public void deleteAddress(String addressId) {
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    map.put("addressId", addressId);
    AjyApplication.getService()
        .deleteAddress(map)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(
            new BaseObserver<FollowEvent>(disposables) {
              @Override
              protected void onFailure(int i, String s) {
                showError(s);
              }

              @Override
              protected void onSuccess(FollowEvent followEvent) {
                // The view dismisses its delete dialog and reloads the list on this callback.
                view.onDeleteSuccess(followEvent);
              }
            });
  }
}
