// Stand-in for AMap location's AMapLocation (shadows the served jar's, which extends the platform Location): a plain
// fix as AMapLocationClient's stand-in hands it on, with the members the app reads.
package com.amap.api.location;

public class AMapLocation {
    private final String provider;
    private double latitude, longitude;
    private long time;
    private String city = "", district = "", poiName = "", address = "", errorInfo = "";
    private int errorCode;

    public AMapLocation(String provider) {
        this.provider = provider;
    }

    public AMapLocation(android.location.Location fix) {
        this(fix.getProvider());
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        time = fix.getTime();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String toStr() {
        return provider + " " + latitude + "," + longitude + " " + city + district + poiName + " errorCode=" + errorCode;
    }
}
