package com.xiaomi.clientreport.manager;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xiaomi.push.ai;

@ModuleAnnotation("xiaomi")
class d_2 extends ai.a
{
    final a a_4;

    d_2(a manager)
    {
        super();
        a_4 = manager;
    }

    @Override
    public int a_5()
    {
        // Constant 100888 differs from f_2's 100889, keeping the two subclasses distinguishable by
        // this value.
        return 100888;
    }

    // Hands the work off to the manager's executor only when a() reports something pending.
    @Override
    public void run()
    {
        if(a_4.a() > 0)
        {
            a_4.a_10.execute(new e_2(this));
        }
    }
}
