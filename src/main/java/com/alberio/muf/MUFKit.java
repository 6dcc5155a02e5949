/*
 * Base class of every kit. Its constructor stores the context and config and registers the
 * instance with KitManager, and MUFEngine.registKit relies on that. Subclasses take MUFEngine's
 * auth callbacks in onAuthResponse and bus messages in recvMsg. They reach the upload queue
 * through report and other kits through sendMsg.
 */
package com.alberio.muf;

import android.content.Context;

import com.alberio.muf.core.KitManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

/**
 * A kit of the MUF framework. A kit registers itself with KitManager when it is created, reports
 * through the MUF upload queue and talks to other kits through MUFEngine.
 */
@ModuleAnnotation("jetified-MUF.jar")
public abstract class MUFKit {

    protected MUFKitConfig config;
    private final Context context;

    protected MUFKit(Context context, MUFKitConfig config) {
        this.context = context;
        this.config = config;
        // This runs inside super(), before the subclass constructor body. From this point getKit
        // and message delivery can see the kit, even though its own fields are not yet set.
        KitManager.register(this);
    }

    public Context getContext() {
        return context;
    }

    public MUFKitConfig getConfig() {
        return config;
    }

    public abstract String getVersion();

    protected abstract void onAuthResponse(Boolean available, int code, String message, String id, String version,
        long timestamp, String signature);

    protected abstract void recvMsg(String msg);

    /**
     * Queues the record for upload; a record without "url" goes to the MUF report URL.
     */
    protected void report(HashMap<String, Object> record) {
        KitManager.addDataToReport(record);
    }

    /**
     * Hands a message {fromKit, toKit, timestamp, msgID, data} to the kit named in "toKit".
     */
    protected void sendMsg(String json) {
        MUFEngine.deliver(json);
    }
}
