// Stand-in for the Xiaomi push SDK's exception wrapper (WrappedException).
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class WrappedException extends Exception {

    public WrappedException(Throwable original) {
        super(original);
    }

    public Throwable getOriginalException() {
        return getCause();
    }
}
