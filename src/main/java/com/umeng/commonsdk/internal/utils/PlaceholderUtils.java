/*
 * Declares a class with no fields or methods, carrying only the module annotation.
 */
package com.umeng.commonsdk.internal.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("common")
public class PlaceholderUtils {
}
