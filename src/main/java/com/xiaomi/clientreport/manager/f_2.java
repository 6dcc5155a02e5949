package com.xiaomi.clientreport.manager;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xiaomi.push.ai;

@ModuleAnnotation("xiaomi")
class f_2 extends ai.a
{
    final a a_4;

    f_2(a manager)
    {
        super();
        a_4 = manager;
    }

    @Override
    public int a_5()
    {
        // Constant 100889 differs from d_2's 100888, keeping the two subclasses distinguishable by
        // this value.
        return 100889;
    }

    // Hands the work off to the manager's executor only when b() reports something pending.
    @Override
    public void run()
    {
        if(a_4.b() > 0)
        {
            a_4.a_10.execute(new g(this));
        }
    }
}
