/*
 * Application base that in onCreate publishes itself as the static instance, loads the shared
 * typeface, creates the activity stack and initialises toasts, third-party SDKs, AppConfig, JPush
 * and the default HTTPS socket factory. BaseActivity adds itself to activityStack on create and
 * removes itself through finishActivity, so the stack helpers work only after onCreate. Login id
 * and token are cached in static fields and persisted in preferences, and setLoginId also updates
 * the JPush alias.
 */
package com.veldazo.library.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.core.SdkInitializer;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.helper.StringHelper;
import com.veldazo.library.helper.ToastUtils;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Stack;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * 基类Application,需在Manifest中配置
 */

@ModuleAnnotation("library")
public abstract class BaseApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    public static BaseApplication instance;
    /**
     * Registered for activity lifecycle callbacks at the start of onCreate.
     */
    private static ActivityTracker activityTracker = new ActivityTracker();
    /**
     * Stays null unless BaseActivity.customFontEnabled is true in onCreate; BaseActivity's font
     * factory reads it and is installed only under that same flag.
     */
    public static Typeface appTypeface;
    /**
     * Used as a list in this class: activities are appended, searched and removed by identity,
     * never popped.
     */
    public Stack<AppCompatActivity> activityStack;
    /**
     * Static caches of the stored login values; an empty value makes the getters re-read
     * preferences.
     */
    private static String loginId;
    private static String loginToken;

    public static BaseApplication getInstance() {
        return instance;
    }

    public void addActivity(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        activityStack.add(activity);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * Compares exact class names, so an instance of a subclass of clazz does not match.
     */
    public boolean hasActivity(Class<? extends AppCompatActivity> clazz) {
        for (AppCompatActivity it : activityStack) {
            if (it.getClass().getName().equals(clazz.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike finishActivity, this finishes the activity even if it was not in the stack, and skips
     * finish when it is already finishing.
     */
    public void removeActivity(AppCompatActivity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 根据类名关闭Activity
     * 区分大小写
     *
     * @param activityShortName Activity简短名Class.getSimpleName()
     */
    public void finishActivityBySimpleName(String activityShortName) {
        // avoid ConcurrentModificationException
        Iterator<AppCompatActivity> itr = activityStack.iterator();
        while (itr.hasNext()) {
            Activity type = itr.next();
            // Case-sensitive match on the simple name; every matching instance is finished, e.g.
            // two open copies of the same screen both close.
            if (type.getClass().getSimpleName().equals(activityShortName)) {
                itr.remove();
                type.finish();
            }
        }
    }

    public String getLoginId() {
        // When the cache is empty per StringHelper.isEmpty, preferences are read with an empty
        // default, so with nothing stored each call re-reads and returns an empty string.
        if (StringHelper.isEmpty(loginId)) {
            loginId = PrefsUtils.get("LOGIN_ID", "");
        }
        return loginId;
    }

    public String getLoginToken() {
        if (StringHelper.isEmpty(loginToken)) {
            loginToken = PrefsUtils.get("LOGIN_TOKEN", "");
        }
        return loginToken;
    }

    /**
     * 使用系统默认的证书校验初始化默认的SSLSocketFactory
     */
    public void initSslContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // Any failure becomes a RuntimeException, which aborts onCreate because this runs
            // there.
            throw new RuntimeException(e);
        }
    }

    public void finishActivity(AppCompatActivity activity) {
        // Only activities still in the stack are finished, so a second call for the same activity,
        // such as onBackPressed followed by onDestroy, does nothing.
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void setLoginId(String id) {
        // An empty or null id deletes the JPush alias; any other id is set as the alias.
        if(TextUtils.isEmpty(id)) {
            JPushInterface.deleteAlias(getInstance(), 1);
        }else {
            JPushInterface.setAlias(getInstance(), 1, id);
        }

        // Updates both the static cache and preferences, so getLoginId returns the new value
        // without a preferences read.
        this.loginId = id;
        PrefsUtils.put("LOGIN_ID", id);
    }

    public void setLoginToken(String token) {
        this.loginToken = token;
        PrefsUtils.put("LOGIN_TOKEN", token);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered before instance and activityStack are set.
        registerActivityLifecycleCallbacks(activityTracker);

        instance = this;

        // Must come before any activity inflates views, since the font factory applies
        // appTypeface.
        if (BaseActivity.customFontEnabled) {
            // 设置字体
            appTypeface = Typeface.createFromAsset(getAssets(), "SourceHanSerifCN-Medium.otf");
        }
        // Created here, so addActivity and the other stack helpers require onCreate to have run.
        activityStack = new Stack<AppCompatActivity>();

        ToastUtils.initToast(this);

        //第三方初始化
        SdkInitializer.init(this);

        //初始化AppConfig
        AppConfig.init();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // Last step; a failure here throws out of onCreate.
        initSslContext();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.clearMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The image memory cache is cleared only when the UI is hidden. onLowMemory clears it with
        // ImageLoader.clearMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            ImageLoader.clearMemoryCache(this);
        }
    }

}
