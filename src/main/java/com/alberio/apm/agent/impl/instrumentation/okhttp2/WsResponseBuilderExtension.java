package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import com.squareup.okhttp.Handshake;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * OkHttp 2 twin of the okhttp3 WsResponseBuilderExtension: forwards every call to the wrapped
 * builder and returns the wrapped builder's result.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsResponseBuilderExtension extends Response.Builder {
    private Response.Builder delegate;

    WsResponseBuilderExtension(Response.Builder delegate) {
        this.delegate = delegate;
    }

    @Override
    public Response.Builder addHeader(String name, String value) {
        return this.delegate.addHeader(name, value);
    }

    @Override
    public Response.Builder body(ResponseBody body) {
        return this.delegate.body(body);
    }

    @Override
    public Response build() {
        return this.delegate.build();
    }

    @Override
    public Response.Builder cacheResponse(Response cacheResponse) {
        return this.delegate.cacheResponse(cacheResponse);
    }

    @Override
    public Response.Builder code(int code) {
        return this.delegate.code(code);
    }

    @Override
    public Response.Builder handshake(Handshake handshake) {
        return this.delegate.handshake(handshake);
    }

    @Override
    public Response.Builder header(String name, String value) {
        return this.delegate.header(name, value);
    }

    @Override
    public Response.Builder headers(Headers headers) {
        return this.delegate.headers(headers);
    }

    @Override
    public Response.Builder message(String message) {
        return this.delegate.message(message);
    }

    @Override
    public Response.Builder networkResponse(Response networkResponse) {
        return this.delegate.networkResponse(networkResponse);
    }

    @Override
    public Response.Builder priorResponse(Response priorResponse) {
        return this.delegate.priorResponse(priorResponse);
    }

    @Override
    public Response.Builder protocol(Protocol protocol) {
        return this.delegate.protocol(protocol);
    }

    @Override
    public Response.Builder removeHeader(String name) {
        return this.delegate.removeHeader(name);
    }

    @Override
    public Response.Builder request(Request request) {
        return this.delegate.request(request);
    }
}
