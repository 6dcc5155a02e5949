package com.alberio.apm.agent.impl.instrumentation.httpclient;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionStateUtil;
import com.alberio.apm.agent.impl.instrumentation.io.WsCountingInputStream;
import com.alberio.apm.agent.impl.instrumentation.io.WsStreamCompleteEvent;
import com.alberio.apm.agent.impl.instrumentation.io.WsStreamCompleteListener;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Response body that ends and reports the transaction once the app has read it (or consumed it):
 * bytes received are the Content-Length, or the bytes read when there is none.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsHttpResponseEntityImpl extends HttpEntityWrapper {
    private final WsTransactionState state;
    private final long contentLength;

    public WsHttpResponseEntityImpl(HttpEntity entity, WsTransactionState state, long contentLength) {
        super(entity);
        this.state = state;
        this.contentLength = contentLength;
    }

    @Override
    public InputStream getContent() throws IOException {
        WsCountingInputStream in = new WsCountingInputStream(super.getContent(), state);
        in.addStreamCompleteListener(new WsStreamCompleteListener() {
            @Override
            public void streamComplete(WsStreamCompleteEvent event) {
                finish(event.getBytes(), null);
            }

            @Override
            public void streamError(WsStreamCompleteEvent event) {
                finish(event.getBytes(), event.getException());
            }
        });
        return in;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = getContent();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void consumeContent() throws IOException {
        super.consumeContent();
        finish(0, null);
    }

    private void finish(long bytesRead, Exception e) {
        if (state.isComplete()) {
            return;
        }
        state.setBytesReceived(contentLength >= 0 ? contentLength : bytesRead);
        if (e != null) {
            WsTransactionStateUtil.setErrorCodeFromException(state, e);
        }
        TransactionReporter.getInstance().report(state.end());
    }
}
