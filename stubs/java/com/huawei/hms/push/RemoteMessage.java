// Stand-in for HMS push's message (RemoteMessage): its notification part.
package com.huawei.hms.push;

/**
 * HMS's message also carries data and fuller notifications.
 */
public class RemoteMessage {

    public static class Notification {

        private final String intentUri;
        private final int notifyId;

        public Notification(String intentUri, int notifyId) {
            this.intentUri = intentUri;
            this.notifyId = notifyId;
        }

        public String getIntentUri() {
            return intentUri;
        }

        public int getNotifyId() {
            return notifyId;
        }
    }
}
