// Stand-in for AMap location's callback (AMapLocationListener): receives each fix of AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
