// Stand-in for the Xiaomi push SDK's stats collector (StatsManager): logs each report, as there is no upload to Xiaomi.
package com.xiaomi.push;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class StatsManager {

    private static final StatsManager INSTANCE = new StatsManager();
    /** Set by the connection code, which is not here. */
    private static LastError lastError;

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    /** The last connection failure, or null. */
    public static LastError getLastError() {
        return lastError;
    }

    public StatsEvent createStatsEvent() {
        return new StatsEvent();
    }

    public void report(StatsEvent event) {
        Log.i("StatsManager", "code " + event.code + " status " + event.status + " type " + event.type
                + " host " + event.host + " " + event.summary + " " + event.message);
    }

    @ModuleAnnotation("xiaomi")
    public static class LastError {

        private final Exception exception;

        LastError(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }
}
