// Stand-in for the Xiaomi push SDK's stats record (StatsEvent).
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class StatsEvent {

    public int code;
    public int status;
    String host;
    String message;
    String summary;
    byte type;

    public void setHost(String host) {
        this.host = host;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(byte type) {
        this.type = type;
    }
}
