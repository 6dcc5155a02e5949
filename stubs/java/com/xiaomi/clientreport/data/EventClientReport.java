// Stand-in for the Xiaomi push SDK's event report (EventClientReport).
package com.xiaomi.clientreport.data;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
public class EventClientReport {
}
