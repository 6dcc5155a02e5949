/*
 * A Runnable, so that stopping can be queued on an executor; running it calls clear on the
 * recorder it was built with.
 */
package com.alberio.apm.core.cub;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Ends recording: drops the listeners and what was recorded.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class StopTask implements Runnable {
    private final EventRecorder recorder;

    public StopTask(EventRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.clear();
    }
}
