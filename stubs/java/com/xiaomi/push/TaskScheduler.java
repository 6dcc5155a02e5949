// Stand-in for the Xiaomi push SDK's delayed-task runner (TaskScheduler): one worker thread.
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("xiaomi")
public class TaskScheduler {

    private final ScheduledExecutorService executor;

    public TaskScheduler(boolean daemon) {
        executor = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "TaskScheduler");
            thread.setDaemon(daemon);
            return thread;
        });
    }

    public void schedule(ScheduledTask task, long delayMillis) {
        executor.schedule(task::flush, delayMillis, TimeUnit.MILLISECONDS);
    }

    @ModuleAnnotation("xiaomi")
    public abstract static class ScheduledTask {
        public abstract void flush();
    }
}
