/*
 * Forwards each Message this Android Handler receives to a MessageHandler that it holds only
 * through a weak reference, so a queued message never keeps that target alive.
 */
package com.huawei.hms.support.api.push.pushselfshow.utils;

import android.os.Handler;
import android.os.Message;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

@ModuleAnnotation("push")
public class CommonHandler extends Handler {
    public WeakReference<MessageHandler> mMessageHandler;

    public CommonHandler(MessageHandler messageHandler) {
        this.mMessageHandler = new WeakReference<>(messageHandler);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        MessageHandler messageHandler = this.mMessageHandler.get();
        // After the target has been garbage collected, get returns null and the message is
        // silently dropped.
        if (messageHandler != null) {
            messageHandler.handleMessage(message);
        }
    }

    @ModuleAnnotation("push")
    public interface MessageHandler {
        void handleMessage(Message message);
    }
}
