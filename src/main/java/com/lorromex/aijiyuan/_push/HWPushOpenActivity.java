/*
 * Handles a tap on a pushed notification: it makes sure the main screen is running, pulls the
 * notification JSON from the intent, and turns its n_extras into a PushPayload. It hands that
 * payload to PushMessageReceiver.routeByPushType, then closes itself and reports the open back to
 * JPush. The JSON is looked for first in the intent's data URI and then in the JMessageExtra
 * extra. getPlatformName only turns the rom_type code into a label for the debug log. Every
 * lifecycle override just wraps the super call in WsAppMonitor begin/end hooks.
 */
package com.lorromex.aijiyuan._push;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.lorromex.aijiyuan._activity._main.BaseMainActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("APP")
public class HWPushOpenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        // When no MainActivity is tracked by the application, the main screen is started before
        // routing, so a payload leading elsewhere makes this call launch two screens.
        boolean isActivity = BaseApplication.getInstance().hasActivity(MainActivity.class);
        Logger2.logDebug("有主Activity:" + isActivity);
        if (!isActivity) {
            Logger2.logDebug("有主Activity:打开了主界面");
            BaseMainActivity.start(this);
        }
        Logger2.logDebug(this.getClass().getSimpleName());
        handleOpenClick();
        WsAppMonitor.activityOnCreateEnd(this);
    }

    /**
     * Reads the notification JSON, routes by its n_extras payload and reports the open; when no
     * JSON is found it returns early without routing or finishing, leaving this activity open.
     */
    private void handleOpenClick() {
        Logger2.log("OpenClickActivity", "用户点击打开了通知");
        //消息内容是json格式的字符串，自己按需解析处理
        String extra = null;
        // The data URI takes precedence; JMessageExtra is only consulted when the URI is absent or
        // its string is empty.
        if (getIntent().getData() != null) {
            extra = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(extra) && getIntent().getExtras() != null) {
            extra = getIntent().getExtras().getString("JMessageExtra");
        }
        Logger2.logDebug("ACTION:" + getIntent().getAction());
        Logger2.log("OpenClickActivity", "msg content is " + extra);
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String msg_id = jsonObject.optString("msg_id");
            // optInt gives 0 when rom_type is missing, which getPlatformName logs as jpush; the
            // byte value is what reportNotificationOpened receives below.
            byte rom_type = (byte) jsonObject.optInt("rom_type");
            String n_title = jsonObject.optString("n_title");
            String n_content = jsonObject.optString("n_content");
            String n_extras = jsonObject.optString("n_extras");
            // A null payload makes routeByPushType open the main page instead of a detail screen.
            PushPayload payload= JsonUtils.fromJson(n_extras,PushPayload.class);
            // 跳转后关闭当前页面
            PushMessageReceiver.routeByPushType(this, payload);
            // finish() only schedules the close, so the log line and the JPush report below still
            // run.
            this.finish();
            Logger2.logDebug("msgId:" + msg_id + "\n" + "title:" + n_title + "\n" + "content:" + n_content + "\n" + "extras:" + n_extras + "\n" + "platform:" + getPlatformName(rom_type));

            // 上报通知点击到极光
           JPushInterface.reportNotificationOpened(this, msg_id, rom_type);
        } catch (JSONException e) {
            // A malformed JSON string skips routing, finishing and reporting entirely; only this
            // log line runs.
            Logger2.log("OpenClickActivity", "parse notification error");
        }
    }

    /**
     * Maps the JPush rom_type code to a vendor label for logging; any code not listed, including
     * 0, falls back to jpush. For example 2 gives huawei and 8 gives fcm.
     */
    private String getPlatformName(byte rom_platform_code) {
        String rom_platform_str = "jpush";
        switch (rom_platform_code) {
            case 2: {
                rom_platform_str = "huawei";
                break;
            }
            case 1: {
                rom_platform_str = "xiaomi";
                break;
            }
            case 4: {
                rom_platform_str = "oppo";
                break;
            }
            case 5: {
                rom_platform_str = "vivo";
                break;
            }
            case 3: {
                rom_platform_str = "meizu";
                break;
            }

            case 8: {
                rom_platform_str = "fcm";
                break;
            }
        }

        return rom_platform_str;
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
