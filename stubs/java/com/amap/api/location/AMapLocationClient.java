// Stand-in for AMap location's AMapLocationClient (the served jar's client needs a device and AMap's servers): a
// location host. startLocation answers, on the main looper, with the system's newest last known fix (GPS, network or
// passive provider) that the driver or a test sets; the place AMap would add to it (city, district, POI name, address)
// comes from that fix's extras of the same names. Without a fix it answers error 12. Shadows the jar's class of this name.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            }
            for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(location);
            }
        });
    }

    /** The system's newest fix with its place, or error 12 (no fix). */
    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        if (newest == null) {
            AMapLocation none = new AMapLocation("");
            none.setErrorCode(12);
            none.setErrorInfo("no location fix");
            return none;
        }
        AMapLocation location = new AMapLocation(newest);
        Bundle place = newest.getExtras() == null ? new Bundle() : newest.getExtras();
        location.setCity(place.getString("city", ""));
        location.setDistrict(place.getString("district", ""));
        location.setPoiName(place.getString("poiName", ""));
        location.setAddress(place.getString("address", ""));
        location.setErrorCode(0);
        return location;
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listeners.clear();
    }
}
