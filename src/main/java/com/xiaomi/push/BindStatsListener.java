/*
 * Watches one BindManager and turns the first state change out of binding into a stats event.
 * register must run first: it subscribes and captures the client info used as the event summary.
 * Every state change queues a BindStatsJob on the service. The job calls reportBindStats, which
 * unsubscribes and then reports the frozen outcome.
 */
package com.xiaomi.push;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.BindRegistry.BindManager;
import com.xiaomi.push.service.BindRegistry.BindState;

/**
 * 处理绑定服务器的stats记录.
 *
 */
@ModuleAnnotation("xiaomi")
class BindStatsListener implements BindManager.BindStateListener {
    /**
     * Becomes true at the first change whose old state is binding. From then on bindState and
     * bindErrorCode no longer change.
     */
    private boolean bindingStarted       = false; 
    private ClientInfo connectionInfo;
    private BindManager         bindMonitor;
    private int                 bindErrorCode;
    private BindState           bindState;
    private XMPushService service;

    /**
     * 处理绑定服务器的stats记录.
     *
     * @param service       service
     * @param bindManager   BindManager
     */
    BindStatsListener(XMPushService service, BindManager bindManager) {
        this.service = service;
        bindState = BindState.binding;
        bindMonitor = bindManager;
    }

    /**
     * 取消监听绑定状态
     */
    private void unregisterListener() {
        bindMonitor.removeListener(this);
    }

    /**
     * Runs from BindStatsJob. The listener is removed before any early return, so even a skipped
     * report ends further callbacks.
     */
    void reportBindStats() {
        StatsEvent statsEvent;
        unregisterListener();
        // 没有记录到从binding状态开始的变化时不上报
        if (!bindingStarted) {
            return;
        }
        // 错误码为11时不上报
        if (bindErrorCode == 11) {
            return;
        }

        statsEvent = StatsManager.getInstance().createStatsEvent();
        // binded maps to BIND_SUCCESS. unbind maps error codes 17 and 21 to fixed codes and
        // derives any other code, with its message, from the last recorded exception. Any other
        // state keeps the code that createStatsEvent gave the event.
        switch (bindState) {
        case binded:
            statsEvent.code = ErrorCode.BIND_SUCCESS.getCode();
            break;
        case unbind:
            if (bindErrorCode == 17) {
                statsEvent.code = ErrorCode.BIND_TCP_READ_TIMEOUT.getCode();
            } else if (bindErrorCode == 21) {
                statsEvent.code = ErrorCode.BIND_TIMEOUT.getCode();
            } else {
                try {
                    ErrorCodeMapper.ErrorInfo bindErrorInfo = ErrorCodeMapper
                            .getBindErrorInfo(StatsManager.getLastError().getException());
                    statsEvent.code = bindErrorInfo.errorCode.getCode();
                    statsEvent.setMessage(bindErrorInfo.errorMessage);
                } catch (NullPointerException exception) {
                    statsEvent = null;
                }
            }
            break;
        }

        if (statsEvent != null) {
            // connectionInfo is set in register, so register must have been called before this job
            // runs.
            statsEvent.setSummary(connectionInfo.getSummary());
            statsEvent.setHost(bindMonitor.host);
            statsEvent.status = 1;
            try {
                // bindType is parsed as a decimal number and cast to byte, so "3" becomes type 3.
                // A value that is not a number leaves the type unset, and the event is still
                // reported.
                statsEvent.setType((byte) Integer.parseInt(bindMonitor.bindType));
            } catch (NumberFormatException e) {
            }
            StatsManager.getInstance().report(statsEvent);
        }
    }

    /**
     * 注册对绑定状态的监听
     */
    void register() {
        bindMonitor.addListener(this);
        connectionInfo = service.getClientInfo();
    }

    @Override
    public void onStateChanged(BindState oldState, BindState newState,
            int errorCode) {
        // Only the first change that leaves binding is kept. A job is queued on every change
        // regardless.
        if (!bindingStarted && oldState == BindState.binding) {
            bindState = newState;
            bindErrorCode = errorCode;
            bindingStarted = true;
        }
        service.addJob(new BindStatsJob(this, 4));
    }

}
