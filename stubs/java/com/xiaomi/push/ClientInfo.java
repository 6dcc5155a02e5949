// Stand-in for the Xiaomi push SDK's client description (ClientInfo): the device, in one line.
package com.xiaomi.push;

import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class ClientInfo {

    public String getSummary() {
        return Build.MANUFACTURER + " " + Build.MODEL + " SDK " + Build.VERSION.SDK_INT;
    }
}
