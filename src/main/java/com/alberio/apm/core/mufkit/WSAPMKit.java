/*
 * A MUF kit through which the APM SDK authenticates and receives messages. registKit registers the
 * class with MUFEngine and getKit fetches the registered instance. setAppKey stores the event
 * listener and, depending on validState, starts authentication, repeats an earlier success, or
 * asks the engine to reauthenticate. The engine's onAuthResponse callback records the result,
 * moves validState to success or failure and notifies the listener, while recvMsg forwards
 * incoming text to the handler set through setMessageHandler. Listener events always use type 0,
 * with errorCode 0 for success and 2001 plus a description for failure.
 */
package com.alberio.apm.core.mufkit;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.WsApm;
import com.alberio.muf.MUFEngine;
import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFKitConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WSAPMKit extends MUFKit {
    private static final String TAG = "WSAPMKit";
    public static final int RESULT_VALIDATING = 0;
    public static final int RESULT_VALID_SUCCESS = 1;
    public static final int RESULT_VALID_FAILED = -1;


    private Context context;
    private WsApm.EventListener eventListener;
    private MessageHandler messageHandler;
    /**
     * Stays RESULT_VALIDATING until the first onAuthResponse, then holds its success or failure
     * until the next response.
     */
    private int validState = RESULT_VALIDATING;

    /*
     * auth result
     */
    private int resultCode;
    /**
     * Filled only by onAuthResponse; before that these strings are null, so a failure description
     * reads "code:0->nullnullnull".
     */
    private String resultMessage;
    private String resultDetail;
    private String resultExtra;
    private long expireTime;
    private String authToken;

    public static WSAPMKit getKit() {
        return MUFEngine.getKit(WSAPMKit.class);
    }

    /**
     * Private, so code outside this class obtains the instance through getKit.
     */
    private WSAPMKit(@NonNull Context context, MUFKitConfig config) {
        super(context, config);
        this.context = context;
    }

    /**
     * Returns 0 on success; the engine's -2 (already registered) is also turned into 0, so a
     * repeat registration looks like success, and any other nonzero code is returned unchanged.
     */
    public static int registKit(Context context) {
        int res = MUFEngine.registKit(context, WSAPMKit.class);
        if (res == 0) {
            ApmLog.i(TAG, "WSAPMKit regist success");
        } else {
            if (res == -2) {
                ApmLog.w(TAG, "WSAPMKit has regist, no need regist again: " + res);
                res = 0;
            } else {
                ApmLog.e(TAG, "WSAPMKit regist failed : " + res);
            }
        }

        return res;
    }

    public final int checkValid() {
        return this.validState;
    }

    @Override
    public final String getVersion() {
        return "1.6.1";
    }

    /**
     * Passes the record straight to MUFKit.report.
     */
    public final void reportLog(HashMap<String, Object> record) {
        super.report(record);
    }

    /**
     * Apmkit认证结果回调
     */
    @Override
    public final void onAuthResponse(Boolean success, int errCode, String ver, String desc, String pubConfig, long timeStamp, String challenge) {
        ApmLog.i(TAG, "onAuthResponse : (" + success + ", " + errCode + ", " + ver + ", " + desc + ", " + pubConfig + ", " + timeStamp + ")");
        this.resultCode = errCode;
        // ver, desc and pubConfig are kept under other names and are joined later into failure
        // descriptions.
        this.resultMessage = ver;
        this.resultDetail = desc;
        this.resultExtra = pubConfig;
        this.expireTime = timeStamp;
        this.authToken = challenge;
        // Reading the field once into a local keeps the null check and the call on the same
        // listener.
        WsApm.EventListener eventlistener = this.eventListener;
        if (success) { //auth success
            this.validState = RESULT_VALID_SUCCESS;
            if (eventlistener != null) {
                Map<String, Object> eventinfo = new HashMap<String, Object>(1);
                eventinfo.put("errorCode", 0);
                eventlistener.onEvent(0, eventinfo);
                return;
            }

            ApmLog.w(TAG, "onAuthResponse success, but validListener is null.");
            return;

        }//auth failed
        this.validState = RESULT_VALID_FAILED;

        if (eventlistener != null) {
            Map<String, Object> eventinfo = new HashMap<String, Object>(2);
            eventinfo.put("errorCode", 2001);
            // The parts are joined with no separator: errCode 5, ver "a", desc "b" and pubConfig
            // "c" give "code:5->abc".
            eventinfo.put("description", "code:" + this.resultCode + "->" + this.resultMessage + this.resultDetail + this.resultExtra);
            eventlistener.onEvent(0, eventinfo);
            return;
        }
        ApmLog.w(TAG, "onAuthResponse failed, but validListener is null.");
    }

    /**
     * Apm收到消息回调
     */
    @Override
    public final void recvMsg(String msg) {
        ApmLog.i(TAG, "recvMsg : " + msg);
        MessageHandler handler = this.messageHandler;
        if (handler != null) {
            handler.onMessage(msg);
        }
    }

    /**
     * Storing the listener before any branch makes sure a later onAuthResponse reaches it even
     * when this call emits nothing itself.
     */
    public final void setAppKey(Context context, String appkey, String secret, WsApm.EventListener eventlistener) {
        this.eventListener = eventlistener;
        final boolean validateParam = !TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(secret);
        // Built from the last stored auth result, before any new request made below.
        String resultDetailMsg = "code:" + resultCode + "->" + resultMessage + resultDetail + resultExtra;
        if (validateParam) {
            // While still validating, the listener hears nothing here; it is notified only when
            // onAuthResponse arrives.
            if (RESULT_VALIDATING == validState) {
                ApmLog.i(TAG, "MUFEngine.setAppKey");
                MUFEngine.setAppKey(context, appkey, secret);
            } else if (RESULT_VALID_SUCCESS == validState) {
                ApmLog.i(TAG, "mValidListener.onComplete");
                if (eventlistener != null) {
                    Map<String, Object> eventinfo = new HashMap<String, Object>(1);
                    eventinfo.put("errorCode", 0);
                    eventlistener.onEvent(0, eventinfo);
                }
            } else if (RESULT_VALID_FAILED == validState) {
                // A false return reports 2001 at once; on true, the outcome arrives later through
                // onAuthResponse.
                boolean ret = MUFEngine.reauth();
                if (!ret && eventlistener != null) {
                    Map<String, Object> eventinfo = new HashMap<String, Object>(2);
                    eventinfo.put("errorCode", 2001);
                    eventinfo.put("description", resultDetailMsg);
                    eventlistener.onEvent(0, eventinfo);
                }
                ApmLog.i(TAG, "MUFEngine.reauth: " + ret);
            }
        } else {
            // With an empty appkey or secret, no new key is sent: success is repeated, failure
            // triggers reauth, and while validating nothing is reported.
            if (validState == RESULT_VALID_SUCCESS) {
                if (eventlistener != null) {
                    Map<String, Object> eventinfo = new HashMap<String, Object>(1);
                    eventinfo.put("errorCode", 0);
                    eventlistener.onEvent(0, eventinfo);
                }
            } else if (validState != RESULT_VALIDATING) {
                boolean ret = MUFEngine.reauth();
                if (!ret && eventlistener != null) {
                    Map<String, Object> eventinfo = new HashMap<String, Object>(2);
                    eventinfo.put("errorCode", 2001);
                    eventinfo.put("description", resultDetailMsg);
                    eventlistener.onEvent(0, eventinfo);
                }
                ApmLog.i(TAG, "MUFEngine.reauth: " + ret);
            }
        }
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface MessageHandler {
        void onMessage(String message);
    }

    public final void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

}
