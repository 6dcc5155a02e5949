/*
 * Checked exception for a bad parameter; the no-argument form uses a generic default message, the
 * other takes the caller's text.
 */
package com.alberio.muf.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class ParameterException extends Exception {

    public ParameterException() {
        super("Parameter Exception.");
    }

    public ParameterException(String detailMessage) {
        super(detailMessage);
    }

}
