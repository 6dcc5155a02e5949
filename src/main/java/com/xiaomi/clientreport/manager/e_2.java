/*
 * On run, calls d() on the instance of a held by the given d_2 job.
 */
package com.xiaomi.clientreport.manager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("xiaomi")
class e_2 implements Runnable
{
    final d_2 a_4;

    e_2(d_2 job)
    {
        a_4 = job;
    }

    @Override
    public void run()
    {
        a_4.a_4.d();
    }
}
