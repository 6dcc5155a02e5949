package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Response body whose content is read into memory up front.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsPrebufferedResponseBody extends ResponseBody {
    private final okhttp3.ResponseBody upstream;
    private final okio.BufferedSource bufferedSource;
    private final long length;

    /**
     * Instantiates a new Prebuffered response body.
     *
     * @param upstream the upstream
     */
    public WsPrebufferedResponseBody(final okhttp3.ResponseBody upstream) {
        //按照设计，ResponseBody必须关闭

        BufferedSource source = upstream.source();

        // The whole upstream body is read into memory in the constructor. It is first loaded into
        // the upstream's own buffer, so if reading fails, source() returns the upstream source
        // with the bytes read so far still ahead of the rest, not a body missing them.
        Buffer buffer = new Buffer();

        // Copy the original Response.Body.
        try {
            source.request(Long.MAX_VALUE);
            source.readAll(buffer);
            source = buffer;
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.upstream = upstream;
        this.bufferedSource = source;
        // The upstream's declared length is preferred. When it is unknown (-1) the buffered size
        // is used, so 2048 bytes read gives 2048.
        this.length = upstream.contentLength() >= 0 ? upstream.contentLength() : bufferedSource.buffer().size();
    }

    @Override
    public void close() {
        // Closing closes the upstream; the in-memory buffer needs no release.
        this.upstream.close();
    }

    @Override
    public long contentLength() {
        return this.length;
    }

    @Override
    public MediaType contentType() {
        return this.upstream.contentType();
    }

    @Override
    public BufferedSource source() {     //使用时一定注意这个地方的生命周期，最好只做一次包装使用。
        // The same Buffer is returned every time, and reading consumes it, so a second reader sees
        // only what is left.
        return this.bufferedSource;
    }
}
