/*
 * Parses JSON messages passed in as text and acts only on crash notifications. When fromKit is
 * "MUFCrashKit" and data.state is "1", it stops the ANR watcher, pauses briefly, then stops the
 * action id generator. Every other parsed message is logged as unhandled, and text that is not
 * valid JSON is logged as an error and dropped.
 */
package com.alberio.apm.core.mufkit;

import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.trace.ActionIdGenerator;
import com.alberio.apm.core.anr.AnrWatcher;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class KitMessageHandler implements WSAPMKit.MessageHandler {

    private static final String KEY_MSG_ID = "msgID";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_FROM_KIT = "fromKit";
    private static final String KEY_TO_KIT = "toKit";
    private static final String KEY_DATA = "data";

    @Override
    public final void onMessage(String message) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
            // optString gives an empty string for a missing key, so a message without fromKit
            // falls through to the unhandled log.
            final String from = jsonObject.optString(KEY_FROM_KIT);
            if (!TextUtils.isEmpty(from)) {
                if ("MUFCrashKit".equals(from)) {
                    // optJSONObject yields null when data is absent or not an object;
                    // handleCrashState then returns without acting, and the message is not logged
                    // as unhandled.
                    JSONObject data = jsonObject.optJSONObject(KEY_DATA);
                    handleCrashState(data);
                    return;
                }
            }
            ApmLog.i("[WSAPM]", "APMKit received message was not handled: " + message);
        } catch (JSONException e) {
            e.printStackTrace();
            ApmLog.e("[WSAPM]", "parse APMKit received message error: " + e.getMessage());
        }
    }

    private static void handleCrashState(JSONObject data) {
        if (data == null) {
            return;
        }
        String stateValue = data.optString("state");
        if ("1".equals(stateValue)) {
            ApmLog.i("[WSAPM]", "APMKit received CrashMsg, stop anr watcher.");
            AnrWatcher.getInstance().stop();

            try {
                // Waits 3 milliseconds between the two stops; an interrupt is swallowed so the
                // second stop still runs.
                Thread.sleep(3);
            } catch (InterruptedException ignored) {
            }

            ActionIdGenerator.getInstance().stop();
        }
    }
}
