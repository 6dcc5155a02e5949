/*
 * Forwards every okhttp 2 Request.Builder call to a wrapped builder, so the wrapped builder holds
 * all of the request's state. Each method returns whatever the wrapped builder returns rather than
 * this wrapper, so any chained call after the first goes directly to the object the wrapped
 * builder returned.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Request.Builder;
import com.squareup.okhttp.RequestBody;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.URL;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsRequestBuilderExtension extends Builder {
  /**
   * This is the only builder state that is read; the state inherited from the superclass through
   * the implicit super() call is never used by these methods.
   */
  private Builder wrappedBuilder;

  /**
   * The builder must not be null, since every method dereferences it without a check.
   */
  WsRequestBuilderExtension(Builder builder) {
    this.wrappedBuilder = builder;
  }

  @Override
  public Builder addHeader(String name, String value) {
    return wrappedBuilder.addHeader(name, value);
  }

  @Override
  public Request build() {
    // The built Request comes entirely from the wrapped builder.
    return wrappedBuilder.build();
  }

  @Override
  public Builder cacheControl(CacheControl cacheControl) {
    return wrappedBuilder.cacheControl(cacheControl);
  }

  @Override
  public Builder delete() {
    return wrappedBuilder.delete();
  }

  @Override
  public Builder get() {
    return wrappedBuilder.get();
  }

  @Override
  public Builder head() {
    return wrappedBuilder.head();
  }

  @Override
  public Builder header(String name, String value) {
    return wrappedBuilder.header(name, value);
  }

  @Override
  public Builder headers(Headers headers) {
    return wrappedBuilder.headers(headers);
  }

  @Override
  public Builder method(String method, RequestBody body) {
    return wrappedBuilder.method(method, body);
  }

  @Override
  public Builder patch(RequestBody body) {
    return wrappedBuilder.patch(body);
  }

  @Override
  public Builder post(RequestBody body) {
    return wrappedBuilder.post(body);
  }

  @Override
  public Builder put(RequestBody body) {
    return wrappedBuilder.put(body);
  }

  @Override
  public Builder removeHeader(String name) {
    return wrappedBuilder.removeHeader(name);
  }

  @Override
  public Builder tag(Object tag) {
    return wrappedBuilder.tag(tag);
  }

  @Override
  public Builder url(String url) {
    return wrappedBuilder.url(url);
  }

  @Override
  public Builder url(URL url) {
    return wrappedBuilder.url(url);
  }
}
