/*
 * Checked exception for a call made again when it should not be; without arguments it carries a
 * short default message.
 */
package com.alberio.muf.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class RepeatCallException extends Exception {

    public RepeatCallException() {
        super("repeat call.");
    }

    public RepeatCallException(String detailMessage) {
        super(detailMessage);
    }

}
