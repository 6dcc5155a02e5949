/*
 * Wraps an OkHttpClient's Dns to time lookups and to record the resolved address into a
 * WsTransactionState. installDns swaps the wrapper into the client's private dns field by
 * reflection. Before each collected request proceeds, the interceptor calls attachTransactionState
 * to point the wrapper at that request's state. The state is a single field on the wrapper shared
 * by the whole client, so a lookup records into whichever state was attached last.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * Dns wrapper that records lookup time and destination host into the attached WsTransactionState.
 * It is injected into OkHttpClient by reflection.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsOkhttp3Dns implements Dns {

    private Dns delegate;
    /**
     * Null until attachTransactionState sets it, and replaced on every later attach.
     */
    private WsTransactionState transactionState;

    private WsOkhttp3Dns(Dns dns) {
        this.delegate = dns;
    }

    private WsOkhttp3Dns(Dns dns, WsTransactionState transactionState) {
        this.delegate = dns;
        this.transactionState = transactionState;
    }

    private void setTransactionState(WsTransactionState transactionState) {
        this.transactionState = transactionState;
    }

    final static void installDns(OkHttpClient ok3Client) {
        // An existing wrapper is kept, so repeated installs never nest one wrapper inside another.
        if (!(ok3Client.dns() instanceof WsOkhttp3Dns)) {
            try {
                // OkHttpClient has no setter for dns, so the private field is written directly;
                // any failure is only logged, and the client keeps its original Dns.
                Field delegateField = OkHttpClient.class.getDeclaredField("dns");
                delegateField.setAccessible(true);

                WsOkhttp3Dns dns = new WsOkhttp3Dns(ok3Client.dns());
                delegateField.set(ok3Client, dns);

            } catch (NoSuchFieldException e) {
                ApmLog.e("[WSAPM]", "set okhttp3 dns by reflect error:" + e.getMessage());
            } catch (IllegalAccessException e) {
                ApmLog.e("[WSAPM]", "set okhttp3 dns by reflect error:" + e.getMessage());
            } catch (Throwable t) {
                ApmLog.e("[WSAPM]", "set okhttp3 dns by reflect error:" + t.getMessage());
            }
        }
    }

    final static void attachTransactionState(OkHttpClient oldClient, WsTransactionState transactionState) {
        if (oldClient == null) {
            return;
        }
        if (!(oldClient.dns() instanceof WsOkhttp3Dns)) {
            installDns(oldClient);
        }

        // Checked again because installDns can fail without an exception reaching here, which
        // leaves the original Dns in place.
        if (oldClient.dns() instanceof WsOkhttp3Dns) {
            ((WsOkhttp3Dns) oldClient.dns()).setTransactionState(transactionState);
        }
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        // The field is read once, so the whole lookup uses one state even if another call attaches
        // a new state meanwhile.
        WsTransactionState state = transactionState;
        //----------------------------------------添加DNS采集代码------------------------------------------
        //采集开始时间
        long startTime = System.currentTimeMillis();
        //执行到original
        List<InetAddress> list = this.delegate.lookup(host);

        //采集结束时间
        long endTime = System.currentTimeMillis();
        //计算dns start到end的耗时
        int lookupTime = (int) (endTime - startTime);

        // Only the first measured lookup is kept: a state that already holds a positive time is
        // not overwritten, and an exception from the delegate propagates with nothing recorded.
        if (state != null &&state.getDnsTime() <= 0) {
            state.setDnsTime(lookupTime);
        }
        //在可知范围内取得IP
        if (list.size() == 1) {
            if (state != null) {
                InetAddress inetAddress = list.get(0);
                state.setDestHost(inetAddress.getHostAddress());
            }
        }
        return list;
    }
}
