/*
 * Tells whether a string has no characters, counting null the same as empty.
 */
package com.veldazo.library.helper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("library")
public class StringHelper {

    /** True for null and for "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
