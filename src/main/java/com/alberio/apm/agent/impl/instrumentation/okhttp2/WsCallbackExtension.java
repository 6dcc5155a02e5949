/*
 * Stands in for the caller's Callback on an enqueued OkHttp2 call, so the shared transaction state
 * is finished before the caller sees the result. onFailure sets an error code when collection is
 * enabled, then ends and reports a still-pending transaction. onResponse instruments a pending
 * collected response, which may hand back a rebuilt response, or it only ends an uncollected
 * state. In both paths the caller's callback runs after the state is handled. checkResponse and
 * handleException repeat the same branches as onResponse and onFailure.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionStateUtil;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsCallbackExtension implements Callback {
  private Callback delegate;
  /**
   * The same state instance that WsCallExtension created and tagged onto the request, so the
   * interceptor's timestamps and this callback's results land on one object.
   */
  private WsTransactionState transactionState;

  public WsCallbackExtension(Callback delegate, WsTransactionState transactionState) {
    this.delegate = delegate;
    this.transactionState = transactionState;
  }

  private WsTransactionState getTransactionState() {
    return transactionState;
  }

  private Response checkResponse(Response response) {
    if (transactionState.isComplete() || transactionState.isEnableCollect()) {  // 交易已结束或需要采集数据时，仅对未结束的交易采集响应数据
      if (!transactionState.isComplete()) {
        ApmLog.v("[WSAPM]", "WsCallbackExtension.checkResponse() - transaction is not complete.  Inspecting and instrumenting response.");
        response = WsOkHttp2TransactionStateUtil.instrumentResponse(transactionState, response);
      }
    } else {  //不需要采集数据，则仅仅结束通信过程
      transactionState.end();
    }
    return response;
  }

  private void handleException(Exception e) {
    if (transactionState.isEnableCollect()){
      WsTransactionStateUtil.setErrorCodeFromException(transactionState, e);
    }
    if (!transactionState.isComplete()) {
      TransactionData transactionData = transactionState.end();
      if (transactionData == null) {
        return;
      }
      TransactionReporter.getInstance().report(transactionData);
    }
  }

  @Override public void onFailure(Request request, IOException e) {
    if (transactionState.isEnableCollect()){
      WsTransactionStateUtil.setErrorCodeFromException(transactionState, e);
    }
    // The isComplete check keeps a transaction that has already ended from being reported a second
    // time.
    if (!transactionState.isComplete()) {
      TransactionData transactionData = transactionState.end();
      if (transactionData != null) {
        TransactionReporter.getInstance().report(transactionData);
      }
    }
    delegate.onFailure(request, e);
  }

  @Override public void onResponse(Response response) throws IOException {
    // The same three cases as checkResponse: pending and collected means instrument and report,
    // finished means pass through, and uncollected means end without reporting.
    if (transactionState.isComplete() || transactionState.isEnableCollect()) {  // 交易已结束或需要采集数据时，仅对未结束的交易采集响应数据
      if (!transactionState.isComplete()) {
        ApmLog.v("[WSAPM]", "WsCallbackExtension.checkResponse() - transaction is not complete.  Inspecting and instrumenting response.");
        response = WsOkHttp2TransactionStateUtil.instrumentResponse(transactionState, response);
      }
    } else {  //不需要采集数据，则仅仅结束通信过程
      transactionState.end();
    }
    // The delegate may receive a rebuilt response whose body was buffered by endTransaction, so it
    // can still read the body.
    delegate.onResponse(response);
  }
}
