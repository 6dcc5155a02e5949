// Stand-in for the Xiaomi push SDK's device checks (DebugUtil): no device here restricts the push service.
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class DebugUtil {

    public static boolean isRestricted() {
        return false;
    }
}
