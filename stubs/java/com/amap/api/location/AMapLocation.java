// Stand-in for AMap location's fix (AMapLocation): the position, its time and address, or an error code (0: a fix).
package com.amap.api.location;

/**
 * Unlike AMap's class, which extends android.location.Location, this one is a plain object, and
 * toStr joins only the error code, position and address.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private double latitude;
    private double longitude;
    private long time;
    private String city = "";
    private String district = "";
    private String poiName = "";

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    AMapLocation(double latitude, double longitude, long time) {
        this(0, "success");
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    void setAddress(String city, String district, String poiName) {
        this.city = city;
        this.district = district;
        this.poiName = poiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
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

    public String getDistrict() {
        return district;
    }

    public String getPoiName() {
        return poiName;
    }

    public String toStr() {
        return "errorCode=" + errorCode + " latitude=" + latitude + " longitude=" + longitude + " address=" + city + district + poiName;
    }
}
