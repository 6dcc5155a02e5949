// Stand-in for the Xiaomi push SDK's job scheduler (push.ai): its job type, a Runnable with an id.
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class ai {

    @ModuleAnnotation("xiaomi")
    public abstract static class a implements Runnable {

        /** The job's id. */
        public abstract int a_5();
    }
}
