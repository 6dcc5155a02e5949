/*
 * Captures an instance of a and an EventClientReport at construction, and on run hands both to the
 * static method a.access$6700.
 */
package com.xiaomi.clientreport.manager;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xiaomi.clientreport.data.EventClientReport;

@ModuleAnnotation("xiaomi")
class b implements Runnable
{
    final a a_4;
    final EventClientReport a_5;

    b(a manager, EventClientReport report)
    {
        a_4 = manager;
        a_5 = report;
    }

    @Override
    public void run()
    {
        a.access$6700(a_4, a_5);
    }
}
