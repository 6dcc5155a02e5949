/*
 * Mutable set of startup options that WsApm.create stores into ApmContext and that
 * enableAccelerate reads to build proxy settings. Every member is a plain getter or setter except
 * setSupportAccelerate, which checks that the proxy library is present before accepting true.
 */
package com.alberio.apm.core;

import com.alberio.apm.core.accelerate.AccelerateOption;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ApmOption {

    public static final int PRE_START_MODULE_WEBVIEW = 1;
    private static final String TAG = "ApmOption";
    private AccelerateOption accelerateOption = null;
    private int preStartModules = 0;
    private boolean supportAccelerate = false;
    private boolean supportMultiProcess = false;
    private String userId = "";

    public final AccelerateOption getAccelerateOption() {
        return this.accelerateOption;
    }

    public final int getPreStartModules() {
        return this.preStartModules;
    }

    public final boolean getSupportMultiProcess() {
        return this.supportMultiProcess;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final boolean isSupportAccelerate() {
        return this.supportAccelerate;
    }

    public final void setAccelerateOption(AccelerateOption accelerateOption) {
        this.accelerateOption = accelerateOption;
    }

    public final void setPreStartModules(int preStartModules) {
        this.preStartModules = preStartModules;
    }

    /**
     * Enabling first checks reflectively that the proxy library class is loadable. If it is
     * missing, the method logs the error, stores false and returns, so isSupportAccelerate cannot
     * report true without that class. Disabling skips the check.
     */
    public final void setSupportAccelerate(boolean supportAccelerate) {
        if (supportAccelerate) {
            try {
                Class.forName("com.mato.sdk.proxy.Proxy");
            } catch (ClassNotFoundException e) {
                ApmLog.e(TAG, "not found accelerate class.", e);
                e.printStackTrace();
                this.supportAccelerate = false;
                return;
            }
        }
        this.supportAccelerate = supportAccelerate;
    }

    public final void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
