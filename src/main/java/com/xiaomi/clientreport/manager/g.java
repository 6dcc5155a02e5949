/*
 * On run, calls e() on the instance of a held by the given f_2 job.
 */
package com.xiaomi.clientreport.manager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
class g implements Runnable
{
    final f_2 a_4;

    g(f_2 job)
    {
        a_4 = job;
    }

    @Override
    public void run()
    {
        a_4.a_4.e();
    }
}
