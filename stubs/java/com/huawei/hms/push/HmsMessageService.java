// Stand-in for HMS push's message service base (HmsMessageService), which a manifest service extends.
package com.huawei.hms.push;

import android.app.Service;

public abstract class HmsMessageService extends Service {
}
