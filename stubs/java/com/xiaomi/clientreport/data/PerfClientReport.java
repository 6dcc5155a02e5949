// Stand-in for the Xiaomi push SDK's performance report (PerfClientReport).
package com.xiaomi.clientreport.data;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class PerfClientReport {
}
