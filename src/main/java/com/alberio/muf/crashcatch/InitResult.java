/*
 * Outcomes of starting crash handling, each tied to the integer code it stands for.
 */
package com.alberio.muf.crashcatch;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Result of starting the crash handlers; SUCCESS is 0.
 */
@ModuleAnnotation("jetified-MUF.jar")
public enum InitResult {
    WAIT(-1),
    SUCCESS(0),
    SDK_PARA_ERROR(1),
    RUN_IN_MAIN_THREAD_ERROR(2),
    NDK_START_TIMEOUT(3);

    private final int value;

    InitResult(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Maps the native library's result; a code it does not know counts as SDK_PARA_ERROR.
     */
    public static InitResult fromCode(int code) {
        for (InitResult result : values()) {
            // WAIT is skipped, so fromCode(-1) gives SDK_PARA_ERROR. fromCode(3) gives
            // NDK_START_TIMEOUT.
            if (result != WAIT && result.value == code) {
                return result;
            }
        }
        return SDK_PARA_ERROR;
    }
}
