/*
 * Wraps an AMap location client for a single high-accuracy fix. The constructor builds and
 * configures the client with this object as its callback, start() begins locating, and
 * onLocationChanged forwards the result to the listener set by setListener, passing null on any
 * error, then calls stop(). The result arrives only through that listener, so setListener should
 * be called before start().
 */
package com.veldazo.library.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.json.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定位帮助类:单次高精度定位
 *
 */

@ModuleAnnotation("library")
public class LocationHelper implements AMapLocationListener {

    /**
     * When null, results are dropped; errors are still logged.
     */
    AMapLocationListener listener;

    private AMapLocationClient client;

    public LocationHelper(Context context) {
        client = new AMapLocationClient(context);
        configure(context);
    }

    private void configure(Context context) {
        //设置定位回调监听
        client.setLocationListener(this);
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption;
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // GPS is not given priority, so a fix may come from network sources.
        mLocationOption.setGpsFirst(false);
        // Network request timeout of 10000 ms; the 2000 ms interval below matters only for
        // continuous mode, which setOnceLocation(true) turns off.
        mLocationOption.setHttpTimeOut(10000);
        mLocationOption.setInterval(2000);
        mLocationOption.setNeedAddress(true);//返回地址
        mLocationOption.setOnceLocation(true);//开启单次定位关闭持续定位
        mLocationOption.setOnceLocationLatest(false);
        // Static setter, so the HTTP protocol applies to every AMap client in the process, not
        // just this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mLocationOption.setSensorEnable(false);
        mLocationOption.setWifiScan(true);
        // Cached positions may be returned instead of a fresh fix.
        mLocationOption.setLocationCacheEnable(true);
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        client.setLocationOption(mLocationOption);
    }

    public void setListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        client.startLocation();
    }


    public void stop() {
        // Stops, unregisters and destroys only a client that reports it is started; otherwise it
        // does nothing, so repeat calls have no effect.
        if (null != client && client.isStarted()) {
            client.stopLocation();
            client.unRegisterLocationListener(this);
            client.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // Error code 0 means success; only then is the location logged and handed on.
            if (location.getErrorCode() == 0) {
                Logger2.log("Location", JsonUtils.toJson(location));
                //可在其中解析location获取相应内容。
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //获取时间
                Date date = new Date(location.getTime());
                simpleDateFormat.format(date);
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            } else {
                //ErrCode是错误码，errInfo是错误信息
                if (listener != null) {
                    // Listeners get null both for an error and for a missing location, so they
                    // must null-check; error details reach only the log.
                    listener.onLocationChanged(null);
                }
                Logger2.log("==AMapError==","location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            }
        } else {
            if (listener != null) {
                listener.onLocationChanged(null);
            }
        }
        // Runs after every callback, success or not, ending the session.
        stop();//停止定位
    }
}
