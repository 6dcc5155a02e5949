/*
 * Wraps the application's okhttp3 Callback for enqueued calls and finishes the shared
 * WsTransactionState before control reaches that callback. On failure it records an error code
 * when collection is enabled, then ends and reports a state that is still incomplete, then
 * forwards the exception. On a response it ends the state without inspection when collection is
 * off, or runs inspectResponse and forwards whatever response that returns.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionStateUtil;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsCallbackExtension implements Callback {
  private Callback callback;
  /**
   * The state is shared with the WsCallExtension that created this callback and is not copied.
   */
  private WsTransactionState transactionState;

  WsCallbackExtension(Callback callback, WsTransactionState state) {
    this.callback = callback;
    this.transactionState = state;
  }

  private WsTransactionState getTransactionState() {
    return this.transactionState;
  }

  /**
   * Uses the same branching as onResponse: a completed state leaves the response untouched.
   */
  private Response checkResponse(Response response) {
    if (!this.transactionState.isComplete() && !this.transactionState.isEnableCollect()) {
      this.transactionState.end();
    } else if (!this.transactionState.isComplete() && this.transactionState.isEnableCollect()) {
      ApmLog.d("[WSAPM]", "WsCallbackExtension.checkResponse() - transaction is not complete.  Inspecting and instrumenting response.");
      response = WsOkHttp3TransactionStateUtil.inspectResponse(this.transactionState, response);
    }

    return response;
  }

  private void recordFailure(Exception exception) {
    WsTransactionState state = this.getTransactionState();
    if (state.isEnableCollect()) {
      WsTransactionStateUtil.setErrorCodeFromException(state, exception);
    }

    if (!state.isComplete()) {
      // A null result from end means nothing is reported.
      TransactionData transaction = state.end();
      if (transaction == null) {
        return;
      }

      TransactionReporter.getInstance().report(transaction);
    }

  }

  @Override
  public void onFailure(Call call, IOException e) {
    WsTransactionState state = this.getTransactionState();
    if (state.isEnableCollect()) {
      WsTransactionStateUtil.setErrorCodeFromException(state, e);
    }

    // The completion guard prevents a second end or report when the state was already finished.
    if (!state.isComplete()) {
      TransactionData transaction = state.end();
      if (transaction != null) {
        TransactionReporter.getInstance().report(transaction);
      }
    }

    // The application callback runs after reporting, so the report is sent even if that callback
    // throws.
    this.callback.onFailure(call, e);
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    // If the state is already complete, neither branch runs and the original response is forwarded
    // as is.
    if (!this.transactionState.isComplete() && !this.transactionState.isEnableCollect()) {
      this.transactionState.end();
    } else if (!this.transactionState.isComplete() && this.transactionState.isEnableCollect()) {
      ApmLog.d("[WSAPM]", "WsCallbackExtension.checkResponse() - transaction is not complete.  Inspecting and instrumenting response.");
      response = WsOkHttp3TransactionStateUtil.inspectResponse(this.transactionState, response);
    }

    // The application receives the response returned by inspectResponse, which is not necessarily
    // the original object.
    this.callback.onResponse(call, response);
  }
}
