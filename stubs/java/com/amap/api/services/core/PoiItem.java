// Stand-in for AMap search's place (PoiItem): its id, position, title, city and district (adName).
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String cityName;
    private final String adName;

    /**
     * AMap's constructor takes an id, point, title and snippet, with city and district set
     * separately.
     */
    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String cityName, String adName) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.cityName = cityName;
        this.adName = adName;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
