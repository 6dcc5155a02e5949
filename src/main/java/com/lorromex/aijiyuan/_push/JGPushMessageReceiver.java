/*
 * Receives JPush custom messages and only logs each one as JSON after the base handling; it does
 * not route or touch badges.
 */
package com.lorromex.aijiyuan._push;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.Logger2;

@ModuleAnnotation("APP")
public class JGPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Logger2.log("onMessage", JsonUtils.toJson(customMessage));
    }
}
