package com.alberio.apm.agent.impl.instrumentation.io;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the bytes read. At the end of the stream (or on close before it) its listeners hear
 * streamComplete once; a failed read tells them streamError. With bufferBody the whole body is
 * read up front and kept, so it can be had as text. With a state, reads stamp its read times.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsCountingInputStream extends InputStream {
    private final InputStream in;
    private final WsTransactionState state;
    private final List<WsStreamCompleteListener> listeners = new CopyOnWriteArrayList<>();
    private byte[] body;
    private long count;
    private boolean done;

    public WsCountingInputStream(InputStream in) {
        this(in, null);
    }

    public WsCountingInputStream(InputStream in, WsTransactionState state) {
        this.in = in;
        this.state = state;
    }

    public WsCountingInputStream(InputStream in, boolean bufferBody) throws IOException {
        this(bufferBody && in != null ? readAll(in) : null, in);
    }

    private WsCountingInputStream(byte[] body, InputStream in) {
        this(body != null ? new ByteArrayInputStream(body) : in, (WsTransactionState) null);
        this.body = body;
    }

    public void addStreamCompleteListener(WsStreamCompleteListener listener) {
        listeners.add(listener);
    }

    /**
     * The kept body as UTF-8 text, "" without bufferBody.
     */
    public String getBufferAsString() {
        return body == null ? "" : new String(body, java.nio.charset.Charset.forName("UTF-8"));
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public int read() throws IOException {
        try {
            int b = in.read();
            counted(b < 0 ? -1 : 1);
            return b;
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int n = in.read(buffer, offset, length);
            counted(n);
            return n;
        } catch (IOException e) {
            failed(e);
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = in.skip(n);
        count += skipped;
        return skipped;
    }

    @Override
    public void close() throws IOException {
        try {
            in.close();
        } catch (IOException e) {
            failed(e);
            throw e;
        }
        complete();
    }

    private void counted(int n) {
        if (n < 0) {
            complete();
            return;
        }
        count += n;
        if (state != null) {
            long now = System.currentTimeMillis();
            if (state.getFistReadTimeStamp() == -1) {
                state.setFistReadTimeStamp(now);
            }
            state.setLastReadTimeStamp(now);
        }
    }

    private void complete() {
        if (!done) {
            done = true;
            for (WsStreamCompleteListener listener : listeners) {
                listener.streamComplete(new WsStreamCompleteEvent(this, count, null));
            }
        }
    }

    private void failed(IOException e) {
        if (!done) {
            done = true;
            for (WsStreamCompleteListener listener : listeners) {
                listener.streamError(new WsStreamCompleteEvent(this, count, e));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
