/*
 * Has two static entry points. init sets up the statistics, crash and APM SDKs from the
 * Application and the library's string resources. download wraps a blocking OkHttp call in an
 * RxJava Observable and reuses one static OkHttpClient for every request.
 */
package com.veldazo.library.core;

import android.app.Application;

import com.alberio.apm.core.WsApm;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.muf.MUFCrashConfig;
import com.alberio.muf.MUFCrashKit;
import com.alberio.muf.core.Constants;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.umeng.commonsdk.UMConfigure;
import com.veldazo.library.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Starts the outside SDKs the library uses, and downloads files for the app.
 */
@ModuleAnnotation("library")
public class SdkInitializer {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Umeng statistics (MobclickAgent in BaseActivity) need the SDK set up before the first
     * screen; its app key and channel come from the manifest's UMENG_ meta-data.
     * The APM and the crash kit, which also keeps the user actions that the activities' hooks
     * record, take their ids and report URL from the app's config; the system property
     * muf.report.url points the reports elsewhere.
     */
    public static void init(Application application) {
        UMConfigure.preInit(application, null, null);
        // Assigned before the crash and APM kits are created. The system property wins over the
        // string resource when it is set.
        Constants.CRASH_REPORT_URL = System.getProperty("muf.report.url", application.getString(R.string.config_report_url));
        WSAPMKit.registKit(application);
        new MUFCrashKit(application, new MUFCrashConfig());
        // start is called on the instance that create returns; nothing keeps a reference to it
        // here.
        WsApm.create(application, application.getString(R.string.config_apm_app_id),
                application.getString(R.string.config_apm_channel), null).start();
    }

    /**
     * Fetches url on an io thread. The body is left open for the subscriber to read; an HTTP error
     * status ends in onError.
     */
    public static Observable<ResponseBody> download(String url) {
        // fromCallable defers the request until subscription, so every subscriber triggers its own
        // HTTP call.
        return Observable.fromCallable(() -> {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                // On an error status the response is closed here, because its body is never handed
                // on.
                response.close();
                throw new java.io.IOException("HTTP " + response.code());
            }
            return response.body();
        }).subscribeOn(Schedulers.io());
    }
}
