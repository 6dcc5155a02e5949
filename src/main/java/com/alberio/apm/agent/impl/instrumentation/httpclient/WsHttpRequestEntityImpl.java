package com.alberio.apm.agent.impl.instrumentation.httpclient;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Request body that counts the bytes written into the state's bytes sent.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsHttpRequestEntityImpl extends HttpEntityWrapper {
    private final WsTransactionState state;

    public WsHttpRequestEntityImpl(HttpEntity entity, WsTransactionState state) {
        super(entity);
        this.state = state;
    }

    /**
     * The client owns the connection's stream and it stays open, so the bytes are counted as they
     * pass and set once the entity is written.
     */
    @Override
    public void writeTo(final OutputStream out) throws IOException {
        final long[] count = {0};
        super.writeTo(new FilterOutputStream(out) {
            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                out.write(buffer, offset, length);
                count[0] += length;
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                count[0]++;
            }
        });
        state.setBytesSent(count[0]);
    }
}
