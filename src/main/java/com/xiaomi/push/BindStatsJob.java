/*
 * Service job that, when the push service runs it, makes its BindStatsListener report the bind
 * outcome. The int goes unchanged to the BindStatsTask superclass.
 */
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xiaomi.push.service.XMPushService;

@ModuleAnnotation("xiaomi")
class BindStatsJob extends XMPushService.BindStatsTask {

    final BindStatsListener owner;

    BindStatsJob(BindStatsListener bindStatsListener, int i) {
        super(i);
        owner = bindStatsListener;
    }

    @Override
    public String getDescription() {
        return "Handling bind stats";
    }

    @Override
    public void execute() {
        owner.reportBindStats();
    }
}
