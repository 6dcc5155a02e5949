/*
 * Wraps an okhttp3 EventListener and forwards every event to it. For calls whose request tag is a
 * WsTransactionState, it also writes wall-clock times of the call's phases into a
 * WsOkHttp3EventTraceData held by that state. callStart attaches the trace data, and later events
 * find it through the request tag. Each override records its timing before it forwards the event.
 * Calls without such a tag, or whose state has no data yet, are forwarded without recording
 * anything.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import com.alberio.apm.agent.impl.instrumentation.WsOkHttp3EventTraceData;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsEventListenerExt extends EventListener {

  /**
   * The listener must not be null, because every event is forwarded to it without a check.
   */
  private EventListener listener;

  public WsEventListenerExt(EventListener listener) {
    this.listener = listener;
  }


  /** The call's transaction state; any tag that is not a WsTransactionState counts as no tag. */
  private static WsTransactionState getTransactionState(final Call call) {
    final Object tag = call.request().tag();
    return tag instanceof WsTransactionState ? (WsTransactionState)tag : null;
  }

  /**
   * Returns null when the request carries no transaction state or when callStart has not yet
   * attached trace data.
   */
  private static WsOkHttp3EventTraceData getTraceData(final Call call) {

    final WsTransactionState transactionState = getTransactionState(call);

    if (transactionState != null) {
      return transactionState.getData();
    }

    return null;
  }

  @Override
  public void cacheConditionalHit(Call call, Response cachedResponse) {
    listener.cacheConditionalHit(call, cachedResponse);
  }

  @Override
  public void cacheHit(Call call, Response response) {
    listener.cacheHit(call, response);
  }

  @Override
  public void cacheMiss(Call call) {
    listener.cacheMiss(call);
  }

  @Override
  public void callEnd(Call call) {
    listener.callEnd(call);
  }

  @Override
  public void callFailed(Call call, IOException ioe) {
    listener.callFailed(call, ioe);
  }

  @Override
  public void callStart(Call call) {
    final WsTransactionState transactionState = getTransactionState(call);

    // Data is created only when it is absent, so a repeated callStart keeps the earlier
    // timestamps.
    if (transactionState != null && transactionState.getData() == null) {
      transactionState.setData(new WsOkHttp3EventTraceData());
    }

    listener.callStart(call);
  }

  @Override
  public void canceled(Call call) {
    listener.canceled(call);
  }

  @Override
  public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
    // connectEnd, connectFailed and connectionAcquired all write connectEnd, and the last one
    // wins. For example, a handshake that ends at t=100 followed by acquisition at t=105 leaves
    // 105.
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      traceData.setConnectEnd(System.currentTimeMillis());
    }

    listener.connectEnd(call, inetSocketAddress, proxy, protocol);
  }

  @Override
  public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      traceData.setConnectEnd(System.currentTimeMillis());
    }

    listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
  }

  @Override
  public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    // A zero value means not yet set, so only the first connect attempt is timed. If that route
    // fails and a second attempt starts, the first start time is kept. An unresolved socket
    // address has no InetAddress, and the host is then left unchanged.
    if (traceData != null && traceData.getConnectStart() == 0) {
      traceData.setConnectStart(System.currentTimeMillis());

      final InetAddress address = inetSocketAddress.getAddress();
      if (address != null) {
        traceData.setHost(address.getHostAddress());
      }
    }

    listener.connectStart(call, inetSocketAddress, proxy);
  }

  @Override
  public void connectionAcquired(Call call, Connection connection) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      // A pooled connection fires no connectStart, so connectEnd can be set while connectStart
      // stays 0. The host is overwritten with the address of the socket that is actually in use.
      traceData.setConnectEnd(System.currentTimeMillis());

      if (connection.socket().getInetAddress() != null) {
        traceData.setHost(connection.socket().getInetAddress().getHostAddress());
      }
    }

    listener.connectionAcquired(call, connection);
  }

  @Override
  public void connectionReleased(Call call, Connection connection) {
    listener.connectionReleased(call, connection);
  }

  @Override
  public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    // As with dnsStart, the zero check keeps only the first lookup's time.
    if (traceData != null && traceData.getDnsEnd() == 0) {
      traceData.setDnsEnd(System.currentTimeMillis());
    }

    listener.dnsEnd(call, domainName, inetAddressList);
  }

  @Override
  public void dnsStart(Call call, String domainName) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null && traceData.getDnsStart() == 0) {
      traceData.setDnsStart(System.currentTimeMillis());
    }

    listener.dnsStart(call, domainName);
  }

  @Override
  public void proxySelectEnd(Call call, HttpUrl url, List<Proxy> proxies) {
    listener.proxySelectEnd(call, url, proxies);
  }

  @Override
  public void proxySelectStart(Call call, HttpUrl url) {
    listener.proxySelectStart(call, url);
  }

  @Override
  public void requestBodyEnd(Call call, long byteCount) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      // When the request has a body, this overwrites the sendEnd set at requestHeadersEnd. Without
      // a body, the headers end time stays as sendEnd.
      traceData.setSendEnd(System.currentTimeMillis());
    }

    listener.requestBodyEnd(call, byteCount);
  }

  @Override
  public void requestBodyStart(Call call) {
    listener.requestBodyStart(call);
  }

  @Override
  public void requestFailed(Call call, IOException ioe) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      // A failed request also closes the send phase, so sendEnd is set even when the request did
      // not finish sending.
      traceData.setSendEnd(System.currentTimeMillis());
    }

    listener.requestFailed(call, ioe);
  }

  @Override
  public void requestHeadersEnd(Call call, Request request) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      traceData.setSendEnd(System.currentTimeMillis());
    }

    listener.requestHeadersEnd(call, request);
  }

  @Override
  public void requestHeadersStart(Call call) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      // This has no zero guard, so a retried request overwrites sendStart with its latest attempt.
      traceData.setSendStart(System.currentTimeMillis());
    }

    listener.requestHeadersStart(call);
  }

  @Override
  public void responseBodyEnd(Call call, long byteCount) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      // receivingEnd is set on either a normal body end or a response failure, whichever happens
      // last.
      traceData.setReceivingEnd(System.currentTimeMillis());
    }

    listener.responseBodyEnd(call, byteCount);
  }

  @Override
  public void responseBodyStart(Call call) {
    listener.responseBodyStart(call);
  }

  @Override
  public void responseFailed(Call call, IOException ioe) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      traceData.setReceivingEnd(System.currentTimeMillis());
    }

    listener.responseFailed(call, ioe);
  }

  @Override
  public void responseHeadersEnd(Call call, Response response) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      // waitingEnd marks when the response headers arrived. It has no guard, so a later response
      // on the same call overwrites it.
      traceData.setWaitingEnd(System.currentTimeMillis());
    }

    listener.responseHeadersEnd(call, response);
  }

  @Override
  public void responseHeadersStart(Call call) {
    listener.responseHeadersStart(call);
  }

  @Override
  public void satisfactionFailure(Call call, Response response) {
    listener.satisfactionFailure(call, response);
  }

  @Override
  public void secureConnectEnd(Call call, Handshake handshake) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      // The SSL timestamps have no guard either, so each new handshake on the call replaces the
      // times from the previous one.
      traceData.setSslEnd(System.currentTimeMillis());
    }

    listener.secureConnectEnd(call, handshake);
  }

  @Override
  public void secureConnectStart(Call call) {
    final WsOkHttp3EventTraceData traceData = getTraceData(call);
    if (traceData != null) {
      traceData.setSslStart(System.currentTimeMillis());
    }

    listener.secureConnectStart(call);
  }
}
