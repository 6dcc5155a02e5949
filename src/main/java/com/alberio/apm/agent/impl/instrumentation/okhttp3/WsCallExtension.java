/*
 * Wraps an okhttp3 Call so that each run is measured through a WsTransactionState and reported.
 * The constructor and each execute or enqueue inspect the request into the state, and execute and
 * enqueue also set an action id before running the wrapped call. On the synchronous path, an
 * IOException records an error code when collection is enabled, then ends and reports a state that
 * is not yet complete, then rethrows. A successful response either ends the state when collection
 * is off or goes through inspectResponse, whose result is returned. The asynchronous path hands
 * the same state to WsCallbackExtension.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionStateUtil;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.Timeout;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsCallExtension implements Call {
  private Request request;
  private Call call;
  private WsTransactionState transactionState;

  WsCallExtension(Request request, Call call, WsTransactionState state) {
    this.request = request;
    this.call = call;
    this.transactionState = state;
    // The request is inspected as soon as the wrapper is built, so the state holds request data
    // even if the call never runs.
    initTransactionState();
  }

  /**
   * A given state is reused and a null one is replaced by a new one. The request is inspected
   * again on every call, so a later execute repeats the inspection done at construction.
   */
  private WsTransactionState initTransactionState() {
    if (this.transactionState == null) {
      this.transactionState = new WsTransactionState();
    }

    WsOkHttp3TransactionStateUtil.inspectRequest(this.transactionState, request);
    return this.transactionState;
  }

  /**
   * Holds the same completion logic as the tail of execute: when collection is off the state ends
   * without a report, otherwise the response may be replaced.
   */
  private Response checkResponse(Response response) {
    if (!this.transactionState.isComplete() && !this.transactionState.isEnableCollect()) {
      this.transactionState.end();
    } else if (!this.transactionState.isComplete() && this.transactionState.isEnableCollect()) {
      response = WsOkHttp3TransactionStateUtil.inspectResponse(this.transactionState, response);
    }

    return response;
  }

  private void recordFailure(Exception exception) {
    if (this.transactionState.isEnableCollect()) {
      WsTransactionStateUtil.setErrorCodeFromException(this.transactionState, exception);
    }

    if (!this.transactionState.isComplete()) {
      TransactionData transaction = this.transactionState.end();
      if (transaction == null) {
        return;
      }

      TransactionReporter.getInstance().report(transaction);
    }
  }

  @Override
  public void cancel() {
    this.call.cancel();
  }

  @Override
  public Call clone() {
    return this.call.clone();
  }

  @Override
  public void enqueue(Callback responseCallback) {
    WsTransactionState state = initTransactionState();
    WsTransactionStateUtil.setActionId(state);
    // The callback wrapper receives this.transactionState, the same object that was just prepared,
    // so both sides update one state.
    this.call.enqueue(new WsCallbackExtension(responseCallback, this.transactionState));
  }

  @Override
  public Response execute() throws IOException {
    WsTransactionState state = initTransactionState();
    WsTransactionStateUtil.setActionId(state);
    Response res;
    try {
      res = this.call.execute();
    } catch (IOException e) {
      if (this.transactionState.isEnableCollect()) {
        WsTransactionStateUtil.setErrorCodeFromException(this.transactionState, e);
      }

      // The isComplete check lets the transaction end and be reported at most once. If end returns
      // null, nothing is reported.
      if (!this.transactionState.isComplete()) {
        TransactionData transaction = this.transactionState.end();
        if (transaction != null) {
          TransactionReporter.getInstance().report(transaction);
        }
      }

      // The original exception is rethrown only after the failure has been recorded, so the caller
      // still sees it unchanged.
      throw e;
    }

    if (!this.transactionState.isComplete() && !this.transactionState.isEnableCollect()) {
      this.transactionState.end();
    } else if (!this.transactionState.isComplete() && this.transactionState.isEnableCollect()) {
      // inspectResponse may return a different Response object, and that object is the one handed
      // back to the caller.
      res = WsOkHttp3TransactionStateUtil.inspectResponse(this.transactionState, res);
    }

    return res;
  }

  @Override
  public boolean isExecuted() {
    return false;
  }

  @Override
  public boolean isCanceled() {
    return this.call.isCanceled();
  }

  @Override
  public Request request() {
    return this.call.request();
  }

  /**
   * Gives access to the wrapped call that all delegating methods use.
   */
  public Call getImpl() {
    return this.call;
  }

  @Override
  public Timeout timeout() {
    return this.call.timeout();
  }
}
