/*
 * Dns wrapper that times each lookup through the client's original resolver. It records the time
 * and, when exactly one address comes back, that host address on a WsTransactionState. installDns
 * writes a wrapper with no state into the client's private dns field by reflection, first
 * defaulting the resolver to Dns.SYSTEM. installDnsWithState, called by the interceptor for each
 * request, either installs a wrapper bound to the state or points the existing wrapper at the new
 * state. One wrapper serves every request on a client, so the state bound most recently receives
 * the timing.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import com.squareup.okhttp.Dns;
import com.squareup.okhttp.OkHttpClient;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsOkhttp2Dns implements Dns {

  private Dns delegate;
  private WsTransactionState transactionState;

  private WsOkhttp2Dns(Dns delegate, WsTransactionState transactionState) {
    this.delegate = delegate;
    this.transactionState = transactionState;
  }

  /**
   * Reflection failures are swallowed, leaving the client with its own resolver.
   */
  static void installDns(OkHttpClient originalClient) {
    if (originalClient == null) {
      return;
    }
    if (originalClient.getDns() == null) {
      originalClient.setDns(Dns.SYSTEM);
    }

    if (originalClient.getDns() != null && !(originalClient.getDns() instanceof WsOkhttp2Dns)) {
      try {
        Field dnsField = OkHttpClient.class.getDeclaredField("dns");
        dnsField.setAccessible(true);
        dnsField.set(originalClient, new WsOkhttp2Dns(originalClient.getDns(), null));
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (Throwable throwable) {
      }
    }
  }

  static void installDnsWithState(OkHttpClient originalClient, WsTransactionState transactionState) {
    if (originalClient == null) {
      return;
    }

    // Unlike installDns this does not default a missing resolver, so a client with null dns stays
    // unwrapped.
    if (!transactionState.isEnableCollect()) {
      return;
    }
    if (originalClient.getDns() == null) {
      return;
    }

    if (!(originalClient.getDns() instanceof WsOkhttp2Dns)) {
      try {
        Field dnsField = OkHttpClient.class.getDeclaredField("dns");
        dnsField.setAccessible(true);
        dnsField.set(originalClient, new WsOkhttp2Dns(originalClient.getDns(), transactionState));
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (Throwable throwable) {
      }
    } else {
      // dns只安装一次，相关transactionState时重复设置
      ((WsOkhttp2Dns) originalClient.getDns()).setTransactionState(transactionState);
    }
  }

  private void setTransactionState(WsTransactionState transactionState) {
    this.transactionState = transactionState;
  }

  @Override public List<InetAddress> lookup(String s) throws UnknownHostException {
    // The field is read once so the time and the host of one lookup go to the same state, even if
    // it is rebound meanwhile.
    WsTransactionState transactionState = this.transactionState;
    long startTime = System.currentTimeMillis();
    List<InetAddress> addressList = delegate.lookup(s);
    int dnsTime = (int) (System.currentTimeMillis() - startTime);
    // Only a time that is not yet positive is overwritten, so the first lookup timed for a state
    // is the one kept.
    if (transactionState != null && transactionState.getDnsTime() <= 0) {
      transactionState.setDnsTime(dnsTime);
    }
    // Lookups that return several addresses leave destHost unset.
    if (transactionState != null && addressList != null && addressList.size() == 1) {
      InetAddress inetAddress = addressList.get(0);
      transactionState.setDestHost(inetAddress.getHostAddress());
    }
    return addressList;
  }
}
