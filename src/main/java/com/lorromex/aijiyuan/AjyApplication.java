/*
 * Application class that records in initialized that the APM agent is running, creates the app's
 * AppConfig and hands out one shared ApiService. getService caches the service together with the
 * base URL it was built from. When the library's BASE_URL differs from that URL, it builds a new
 * client and service, so a server switch at runtime applies from the next call on.
 */
package com.lorromex.aijiyuan;

import android.text.TextUtils;

import com.alberio.apm.agent.impl.instrumentation.okhttp3.WsOkHttp3Instrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.lorromex.aijiyuan._utils.AppConfig;
import com.veldazo.library.base.BaseApplication;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Application: this build's settings and the client of the backend.
 */
@ModuleAnnotation("APP")
public class AjyApplication extends BaseApplication {

    /**
     * Set once the APM agent runs. WebViews get its script only then.
     */
    public static boolean initialized;

    private static ApiService service;
    /**
     * The base URL service was built on.
     */
    private static String serviceUrl;

    public AppConfig appConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set only after super.onCreate returns, so code run during BaseApplication's own
        // onCreate still sees false.
        initialized = true;
        appConfig = new AppConfig(this);
    }

    /**
     * The backend on the library AppConfig's BASE_URL, built again when that URL has changed.
     * Each request carries the login token in the "token" header while a user is logged in.
     */
    public static synchronized ApiService getService() {
        String url = com.veldazo.library.http.AppConfig.BASE_URL;
        // synchronized keeps two threads from each building a service at the same time. Retrofit
        // rejects a base URL that does not end in "/".
        if (service == null || !url.equals(serviceUrl)) {
            // the APM records each call: its interceptor in the client, its call wrapper for every request
            OkHttpClient client = WsOkHttp3Instrumentation.build(new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The token is read for every request, not when the client is built, so a
                        // login or logout applies to a client built earlier. A null or empty token
                        // sends no header.
                        String token = getInstance().getLoginToken();
                        if (!TextUtils.isEmpty(token)) {
                            // header() replaces any "token" header the request already has.
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    }));
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .callFactory(request -> WsOkHttp3Instrumentation.newCall(client, request))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // This is set only after the build succeeds. A failed build leaves the old pair in
            // place and is tried again on the next call.
            serviceUrl = url;
        }
        return service;
    }
}
