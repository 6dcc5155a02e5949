/*
 * Captures an instance of a and a PerfClientReport at construction, and on run hands both to the
 * static method a.access$6900.
 */
package com.xiaomi.clientreport.manager;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xiaomi.clientreport.data.PerfClientReport;

@ModuleAnnotation("xiaomi")
class c_2 implements Runnable
{
    final a a_4;
    final PerfClientReport a_5;

    c_2(a manager, PerfClientReport report)
    {
        a_4 = manager;
        a_5 = report;
    }

    @Override
    public void run()
    {
        a.access$6900(a_4, a_5);
    }
}
