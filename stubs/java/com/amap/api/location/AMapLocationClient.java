// Stand-in for AMap's location client (AMapLocationClient): the fix is the system's last known location (what a test or
// the start driver sets), with its address from the place service (PlaceService, the backend stand-in) when asked;
// it reaches the listener on the main looper: code 12 without a location permission, 13 without a fix, 4 when the
// address cannot be had. One fix per start with onceLocation, else one at each interval until stopped.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.schedulers.Schedulers;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        locate();
    }

    private void locate() {
        Schedulers.io().scheduleDirect(() -> {
            AMapLocation fix = fix();
            main.post(() -> {
                if (started && listener != null) {
                    listener.onLocationChanged(fix);
                }
                if (started && !option.onceLocation) {
                    main.postDelayed(this::locate, option.interval);
                }
            });
        });
    }

    private AMapLocation fix() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(12, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last == null) {
            return new AMapLocation(13, "定位失败，没有可用的定位");
        }
        AMapLocation fix = new AMapLocation(last.getLatitude(), last.getLongitude(), last.getTime());
        if (option.needAddress) {
            JsonElement place = PlaceService.get("amap/regeo?latitude=" + last.getLatitude() + "&longitude=" + last.getLongitude());
            if (place == null) {
                return new AMapLocation(4, "逆地理编码失败");
            }
            JsonObject nearest = place.getAsJsonObject();
            fix.setAddress(nearest.get("cityName").getAsString(), nearest.get("adName").getAsString(), nearest.get("title").getAsString());
        }
        return fix;
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
