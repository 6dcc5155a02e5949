/*
 * Checked exception for using a kit before it is registered; the no-argument form supplies a
 * default message asking to register first.
 */
package com.alberio.muf.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Distribute the exception without register kit
 */
@ModuleAnnotation("jetified-MUF.jar")
public class KitNotRegisterException extends Exception {

    public KitNotRegisterException() {
        super("Please register kit first.");
    }

    public KitNotRegisterException(String detailMessage) {
        super(detailMessage);
    }

}
