/*
 * Stores the application's context in ApmContext; getApplicationContext gives a context tied to
 * the whole process rather than to one component.
 */
package com.alberio.apm.core.init;

import android.app.Application;

import com.alberio.apm.core.context.ApmContext;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * First setup once WsApm.create has filled ApmContext.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Application application) {
        ApmContext.getInstance().appContext = application.getApplicationContext();
    }
}
