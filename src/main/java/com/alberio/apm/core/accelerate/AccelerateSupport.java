/*
 * Reports whether acceleration was requested, reading the option held in ApmContext.
 */
package com.alberio.apm.core.accelerate;

import com.alberio.apm.core.ApmOption;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AccelerateSupport {

    private AccelerateSupport() {
    }

    /**
     * True when the app asked for acceleration in its ApmOption, which succeeds only when the
     * proxy SDK is present.
     */
    public static boolean isSupported() {
        ApmOption option = ApmContext.getInstance().option;
        // Until WsApm.create stores an option, the field is null and the answer is false.
        return option != null && option.isSupportAccelerate();
    }
}
