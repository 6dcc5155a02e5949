/*
 * Application interceptor on instrumented clients that timestamps collected requests around
 * chain.proceed. It gets the WsTransactionState from the request tag set by newCall, and requests
 * without one or with collection disabled pass straight through. Before proceeding it resets the
 * start time. While the DNS time is still -1 it arranges DNS timing: on supported OkHttp versions
 * it binds the client's DNS wrapper to this state, otherwise it records the host through
 * AgentUtils.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.utils.AgentUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.URI;

/**
 * [描述] 用于处理ok2-interceptor。
 *
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsOkHttp2Interceptor implements Interceptor {
  /**
   * Set by whoever installs the interceptor; when null, the DNS wrapper is not bound to the
   * request's state.
   */
  OkHttpClient client;

  WsOkHttp2Interceptor() {
  }

  private void setClient(OkHttpClient client) {
    this.client = client;
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    if (null == request) {
      return chain.proceed(request);
    }
    Object transObj = request.tag();
    WsTransactionState transactionState = null;
    if (transObj instanceof WsTransactionState) {
      transactionState = (WsTransactionState) transObj;
      if (!transactionState.isEnableCollect()) {
        return chain.proceed(request);
      }
      // The start is measured from when the interceptor runs for this request.
      transactionState.resetStartTimeStamp(System.currentTimeMillis());
      if (transactionState.getDnsTime() == -1) {
        if (WsOkHttp2TransactionStateUtil.isOkHttpVersionSupported()) {
          if (client != null) {
            WsOkhttp2Dns.installDnsWithState(client, transactionState);
          }
        } else {
          URI uri = request.uri();
          if (uri != null && !AgentUtils.isDnsCollectionDisabled() && transactionState != null) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
              AgentUtils.recordHost(host, transactionState);
            }
          }
        }
      }
    }

    if (transactionState != null) {
      // The last-write and first-read stamps bracket chain.proceed, which covers the rest of the
      // chain and the network exchange.
      transactionState.setLastWriteTimeStamp(System.currentTimeMillis());
    }
    Response response = chain.proceed(request);
    if (transactionState != null) {
      transactionState.setFistReadTimeStamp(System.currentTimeMillis());
    }
    return response;
  }
}
