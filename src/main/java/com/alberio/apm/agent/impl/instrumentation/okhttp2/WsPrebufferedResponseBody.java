package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsPrebufferedResponseBody extends ResponseBody {

  ResponseBody wrappedBody;
  private BufferedSource bufferedSource;
  WsTransactionState transactionState;

  public WsPrebufferedResponseBody(ResponseBody body, BufferedSource prebuffered) {
    this.wrappedBody = body;
    this.bufferedSource = prebuffered;
  }

  WsPrebufferedResponseBody(ResponseBody body, BufferedSource prebuffered, WsTransactionState state) {
    this.wrappedBody = body;
    this.bufferedSource = prebuffered;
    this.transactionState = state;
  }

  private Source wrapSource(BufferedSource source) {
    return new RecordingSource(source, source);
  }

  private void recordFirstRead() {
    // Set only while the stamp still holds -1, so later reads never move the first-read time.
    if (transactionState != null && transactionState.getFistReadTimeStamp() == -1) {
      transactionState.setFistReadTimeStamp(System.currentTimeMillis());
    }
  }


  @Override
  public void close() throws IOException {
    wrappedBody.close();
  }

  @Override
  public long contentLength() throws IOException {
    return wrappedBody.contentLength();
  }

  @Override
  public MediaType contentType() {
    return wrappedBody.contentType();
  }

  @Override
  public BufferedSource source() throws IOException {
    // A source passed to a constructor is returned unwrapped, so its reads are not recorded. The
    // wrapped source is built once and then reused.
    if (bufferedSource == null) {
      BufferedSource source = wrappedBody.source();
      bufferedSource = Okio.buffer(new RecordingSource(source, source));
    }
    return bufferedSource;
  }

  // Counts the bytes read and records read timestamps on the transaction state.
  private class RecordingSource extends ForwardingSource {
    private long bytesRead;
    final BufferedSource upstream;

    RecordingSource(Source delegate, BufferedSource upstream) {
      super(delegate);
      this.upstream = upstream;
    }

    @Override
    public void close() throws IOException {
      super.close();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
      long result = super.read(sink, byteCount);
      // A negative result is end of stream under the Okio Source contract, so it adds nothing to
      // the count.
      if (result >= 0L) {
        recordFirstRead();
        this.bytesRead += result;
      }

      // The body counts as finished on end of stream, when the count equals the content length, or
      // when upstream has no buffered bytes left. This can fire on more than one read, and the last
      // timestamp wins. An unknown length (-1) never matches, because the count starts at 0 and only grows.
      if (result < 0L || this.bytesRead == contentLength() || this.upstream.buffer().exhausted()) {
        if (transactionState != null) {
          transactionState.setBytesReceived(this.bytesRead);
          transactionState.setLastReadTimeStamp(System.currentTimeMillis());
        }
      }

      return result;
    }

    @Override
    public Timeout timeout() {
      return super.timeout();
    }

    @Override
    public String toString() {
      return super.toString();
    }
  }
}
