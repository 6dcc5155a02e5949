/*
 * Wraps an OkHttp2 Call so the transaction state made for its request is ended and reported around
 * the real call. The constructor records the request on the state. execute runs the wrapped call
 * synchronously and passes the response through checkResponse, or the IOException through
 * handleException. enqueue wraps the caller's callback in WsCallbackExtension, which finishes the
 * same state on delivery. All network work and cancellation go through the wrapped call; the super
 * constructor only satisfies Call.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionStateUtil;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsCallExtension extends Call {
  /**
   * The Call made by the client from the tagged request; execute, enqueue, cancel and isCanceled
   * forward to it.
   */
  private Call call;
  private WsTransactionState transactionState;
  private Request request;


  WsCallExtension(OkHttpClient client, Request request, Call call, WsTransactionState state) {
    super(client, request);
    this.call = call;
    this.transactionState = state;
    this.request = request;
    ensureTransactionState();
  }

 /**
  * Creates an empty state when none was given. When collection is enabled it records the request
  * URL and method. It runs from the constructor and again from execute or enqueue, so one call may
  * record its request more than once.
  */
 private WsTransactionState ensureTransactionState() {
    if (transactionState == null) {
      transactionState = new WsTransactionState();
    }
    if (transactionState.isEnableCollect()){
      WsOkHttp2TransactionStateUtil.instrumentRequest(transactionState, request);
    }
    return transactionState;
  }

  private Response checkResponse(Response response) {
    // A pending collected transaction is instrumented, which also ends and reports it. A finished
    // one returns the response unchanged. A pending uncollected one is only ended, and the data
    // returned by end() is dropped, so nothing is reported.
    if (transactionState.isComplete() || transactionState.isEnableCollect()) {  //交易已结束或需要采集数据时，仅对未结束的交易采集响应数据
      if (!transactionState.isComplete()) {
        response = WsOkHttp2TransactionStateUtil.instrumentResponse(transactionState, response);
      }
    } else {  //不需要采集数据，则仅仅结束通信过程
      transactionState.end();
    }
    return response;
  }

  /**
   * Ends and reports only a pending transaction, so a state finished elsewhere is not reported
   * twice; a null result from end() means nothing is reported.
   */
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


  @Override public void enqueue(Callback callback) {
    WsTransactionStateUtil.setActionId(ensureTransactionState());
    call.enqueue(new WsCallbackExtension(callback, transactionState));
  }

  @Override public void cancel() {
    call.cancel();
  }

  @Override public boolean isCanceled() {
    return call.isCanceled();
  }

  @Override public Response execute() throws IOException {
    WsTransactionStateUtil.setActionId(ensureTransactionState());
    Response response;
    try {
      response = call.execute();
      response = checkResponse(response);
    } catch (IOException e) {
      handleException(e);
      throw e;
    }
    return response;
  }


}
