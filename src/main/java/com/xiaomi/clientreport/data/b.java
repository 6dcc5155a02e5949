/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.xiaomi.clientreport.data;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
class b
{
}
