/*
 * Tracks the nesting depth of a single lifecycle state per host, so that only the outermost of
 * nested calls to the same lifecycle method is treated as real. Entering or exiting a different
 * state resets the depth to zero.
 */
package com.alberio.apm.agent.impl.instrumentation.cub;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Count how many times the specific lifecycle method has been entered.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
class LifeCycleCount {

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public enum State {
        UNKNOWN,
        ON_CREATE,
        ON_CREATE_VIEW,
        ON_RESTART,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY_VIEW,
        ON_DESTROY
    }

    private final AtomicInteger counter = new AtomicInteger();
    private State state = State.UNKNOWN;

    final int enter(LifeCycleCount.State lifeCycle) {
        if (lifeCycle != state) {
            counter.set(0);
            state = lifeCycle;
        }
        // Set counter +1 after return value.
        return counter.getAndIncrement();
    }

    /**
     * Example: two nested enter(ON_CREATE) calls return 0 then 1 and leave the counter at 2; the
     * exits return 1 then 0, so only the outer pair sees 0.
     */
    final int exit(LifeCycleCount.State lifeCycle) {
        if (lifeCycle != state) {
            counter.set(0);
            state = lifeCycle;
            return 0;
        } else {
            return counter.decrementAndGet();
        }
    }
}
