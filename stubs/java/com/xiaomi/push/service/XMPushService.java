// Stand-in for the Xiaomi push service (XMPushService): runs added jobs on one worker thread; no connection to Xiaomi.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.push.ClientInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XMPushService extends Service {

    private final ExecutorService jobs = Executors.newSingleThreadExecutor();
    private final ClientInfo clientInfo = new ClientInfo();

    public void addJob(BindStatsTask job) {
        jobs.execute(job::execute);
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract static class BindStatsTask {

        /** The job's type. */
        protected final int type;

        public BindStatsTask(int type) {
            this.type = type;
        }

        public abstract String getDescription();

        public abstract void execute();
    }
}
