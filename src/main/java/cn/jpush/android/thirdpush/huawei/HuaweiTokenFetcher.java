/*
 * Starts a Huawei token request when an activity is started, provided the device passed the
 * helper's support check when the fetcher was constructed. onStart records the activity and
 * schedules the request, and onStop clears the reference. The request reads the app id from the
 * AppGallery Connect configuration, asks HMS for a token with scope "HCM" on a background executor
 * or thread, and writes the result only to the log.
 */
package cn.jpush.android.thirdpush.huawei;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("huawei")
public class HuaweiTokenFetcher {

    private static final String TAG = "PluginHuaweiPushInterface";
    protected Activity mActivity;
    /**
     * Decided once in the constructor; stays false when the context is null, so onStart then never
     * fetches.
     */
    private boolean available;

    public HuaweiTokenFetcher(Context context) {
        if (null != context) {
            // isSupported also runs the helper's one-time init.
            available = HuaweiPushHelper.isSupported(context);
        } else {
            Logger.ww(TAG, "context was null");
            return;
        }

    }

    public void onStart(Activity activity) {
        Logger.i(TAG, "onStart mActivity:" + mActivity + ",activity:" + activity);
        if (null != activity) {
            try {
                // The activity is stored only on supported devices, so mActivity stays null
                // otherwise.
                if (available) {
                    mActivity = activity;
                    fetchToken();
                }
            } catch (Throwable e) {
                Logger.e(TAG, "onStart - error:" + e);
            }
        } else {
            Logger.ww(TAG, "activity was null");
        }
    }

    public void onStop(Activity activity) {
        Logger.i(TAG, "onStop mActivity:" + mActivity + ",activity:" + activity);
        if (null == activity) {
            Logger.ww(TAG, "activity was null");
        }
        // Cleared even when the argument is null or differs from the recorded activity.
        mActivity = null;
    }

    private void fetchToken() {
        if (mActivity == null) {
            Logger.d(TAG, "[getToken] mActivity is null");
            return;
        }
        // Captured in a final local so the background work keeps its activity even if onStop nulls
        // mActivity before it runs.
        final Activity activity = mActivity;
        // Same SDK version gate as the helper's token flow: the shared executor when both
        // thresholds are met, otherwise a new thread.
        if (JCoreHelper.getJCoreSDKVersionInt() >= 238 && JCoreHelper.getJPushSDKVersionInt() >= 366) {
            try {
                JCoreHelper.futureExecutor(mActivity.getApplicationContext(), new NamedTask("HW#getToken") {
                    @Override
                    public void execute() {
                        try {
                            // Here the configured app id, not an AAID, is passed as getToken's
                            // first argument.
                            final String appId = AGConnectServicesConfig.fromContext(activity).getString("client/app_id");
                            Logger.i(TAG, "get appId:" + appId);

                            String token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                            Logger.i(TAG, "get token:" + token);
                        } catch (ApiException e) {
                            Logger.e(TAG, "get token failed, " + e);
                        }
                    }
                });
            } catch (Throwable e) {
                // Catches failures raised while submitting the task to the executor.
                Logger.w(TAG, "futureExecutor get token failed. " + e.getMessage());
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    try {
                        final String appId = AGConnectServicesConfig.fromContext(activity).getString("client/app_id");
                        Logger.i(TAG, "get appId:" + appId);

                        String token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                        Logger.i(TAG, "get token:" + token);
                    } catch (ApiException e) {
                        Logger.e(TAG, "get token failed, " + e);
                    }
                }
            }.start();
        }
    }

}
