/*
 * Static entry points that stand in for OkHttp2 client calls: newCall, Response and Request
 * builder creation, and body access. newCall gives each request a generated tag header and a
 * WsTransactionState as its request tag. It asks WsHttpCollectEngine whether the URL is collected,
 * then wraps or unwraps the client's SSLSocketFactory and installs the DNS wrapper and interceptor
 * at most once. It returns a WsCallExtension. The changes are made to the caller's client itself,
 * so they stay in place for later calls on it. WsOkHttp2Interceptor reads the state back through
 * request.tag().
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import android.os.Build;
import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.alberio.apm.agent.impl.connection.ConnectionPoolCleaner;
import com.alberio.apm.agent.impl.instrumentation.WsHttpCollectEngine;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.socket.WsSSLSocketFactory;
import com.alberio.apm.agent.impl.socket.WsSSLSocketFactory14;
import com.alberio.apm.agent.impl.utils.AgentUtils;
import com.alberio.apm.agent.impl.utils.ReflectionUtils;
import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsOkHttp2Instrumentation {
  /**
   * Compared by name in body(Response), so OkHttp's cache code gets its own body type back instead
   * of the wrapper.
   */
  static final String CACHE_RESPONSE_BODY_CLASS_NAME = "com.squareup.okhttp.Cache$CacheResponseBody";

  /**
   * Builds a new client with the interceptor already in place. The DNS wrapper is added only on
   * versions that pass isOkHttpVersionSupported. The interceptor keeps the client so it can later
   * bind the DNS wrapper to each request's state.
   */
  public static OkHttpClient init() {
    WsOkHttp2Interceptor interceptor = new WsOkHttp2Interceptor();
    OkHttpClient client = new OkHttpClient();
    if(WsOkHttp2TransactionStateUtil.isOkHttpVersionSupported()) {
      WsOkhttp2Dns.installDns(client);
    }
    client.interceptors().add(interceptor);
    interceptor.client = client;
    return client;
  }

  /**
   * Adds at most one WsOkHttp2Interceptor, also to a client with no interceptors yet, so repeated
   * newCall on the same client does not stack them.
   */
  private static void installInterceptor(OkHttpClient originalClient) {
    List<Interceptor> interceptors = originalClient.interceptors();
    boolean enable = false;
    for (Interceptor interceptor : interceptors) {
      if (interceptor instanceof WsOkHttp2Interceptor) {
        enable = true;
        break;
      }
    }
    if (!enable) {
      // The DNS wrapper is added in the same branch, so it too goes in only with the first
      // interceptor.
      if(WsOkHttp2TransactionStateUtil.isOkHttpVersionSupported()) {
        WsOkhttp2Dns.installDns(originalClient);
      }
      WsOkHttp2Interceptor wsOkHttp2Interceptor = new WsOkHttp2Interceptor();
      originalClient.interceptors().add(wsOkHttp2Interceptor);
      wsOkHttp2Interceptor.client = originalClient;
    }
  }

  /**
   * Reads the client's private sslSocketFactory field by reflection. Enabling wraps it in
   * WsSSLSocketFactory14 below API 19 and in WsSSLSocketFactory on API 19 to 26, and leaves it
   * alone from API 27. The instanceof checks stop a second wrap; for example, on API 23 a plain
   * factory is wrapped once, and the next call sees the wrapper and keeps it. Disabling puts the
   * delegate back only when it is non-null. Any failure is logged and swallowed, and the call then
   * proceeds without socket-level collection.
   */
  private static void setSslProxyEnabled(OkHttpClient originalClient, boolean enabled) {
    try {
      Field sslSocketFactoryField = ReflectionUtils.findField(originalClient.getClass(), "sslSocketFactory");

      SSLSocketFactory sslSocketFactory = (SSLSocketFactory) ReflectionUtils.getFieldValue(sslSocketFactoryField, originalClient);

      if (enabled) {
        if (Build.VERSION.SDK_INT < 19) {
          if (!(sslSocketFactory instanceof WsSSLSocketFactory14)) {
            sslSocketFactoryField.set(originalClient, new WsSSLSocketFactory14(sslSocketFactory));
          }
        } else if (Build.VERSION.SDK_INT < 27) {
          if (!(sslSocketFactory instanceof WsSSLSocketFactory)) {
            sslSocketFactoryField.set(originalClient, new WsSSLSocketFactory(sslSocketFactory));
          }
        }
      } else {
        if (Build.VERSION.SDK_INT < 19) {
          if (sslSocketFactory instanceof WsSSLSocketFactory14) {
            if (((WsSSLSocketFactory14) sslSocketFactory).getDelegate() != null) {
              sslSocketFactoryField.set(originalClient, ((WsSSLSocketFactory14) sslSocketFactory).getDelegate());
            }
          }
        } else if(Build.VERSION.SDK_INT < 27){
          if (sslSocketFactory instanceof WsSSLSocketFactory) {
            if (((WsSSLSocketFactory) sslSocketFactory).getDelegate() != null) {
              sslSocketFactoryField.set(originalClient, ((WsSSLSocketFactory) sslSocketFactory).getDelegate());
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      ApmLog.e("[WSAPM]","socket could not collect because SSLSocketFactory proxy failed");
    } catch (Throwable throwable) {
      ApmLog.e("[WSAPM]","socket could not collect because SSLSocketFactory proxy failed");
    }
  }

  private static void enableSslProxy(OkHttpClient originalClient) {
    setSslProxyEnabled(originalClient, true);
  }

  public static Call newCall(OkHttpClient originalClient, Request request) {
    WsTransactionState transactionState = new WsTransactionState();
    // 生成id标识请求
    String reqTag = AgentUtils.generateReqTag();
    transactionState.setReqTag(reqTag);

    // 检查黑白名单，当前url是否需要采集网络数据
    request = request.newBuilder().header("wsapm", reqTag).tag(transactionState).build();
    // With an empty URL the collect flag is left unset and the client's SSL factory and
    // interceptors stay as they are.
    if (!TextUtils.isEmpty(request.urlString())) {
      boolean enable = WsHttpCollectEngine.getInstance().enableSingleNetworkCollect(request.urlString());
      transactionState.setEnableCollect(enable);
      if (enable) {
        enableSslProxy(originalClient);
        installInterceptor(originalClient);  // 安装拦截器
      } else {
        setSslProxyEnabled(originalClient, false);
      }
    }
    // 用于记录连接，作为判断连接复用的证据
    ConnectionPool connectionPool = originalClient.getConnectionPool();
    // A client without a pool is given the default one, so ConnectionPoolCleaner and the call work
    // on the same pool.
    if (connectionPool == null) {
      connectionPool = ConnectionPool.getDefault();
      originalClient.setConnectionPool(connectionPool);
    }
    ConnectionPoolCleaner.clean(connectionPool);
    // The wrapped call is built from the rebuilt request, so the header and tag reach the
    // interceptor and the network.
    Call delegate = originalClient.newCall(request);
    return new WsCallExtension(originalClient, request, delegate, transactionState);
  }


  public static Response.Builder newBuilder(Response.Builder builder) {
    return new WsResponseBuilderExtension(builder);
  }

  /**
   * The builder is wrapped before the body is set, so setting the body goes through the wrapper.
   */
  public static Response.Builder body(Response.Builder builder, ResponseBody responseBody) {
    return new WsResponseBuilderExtension(builder).body(responseBody);
  }

  /**
   * Unwraps a prebuffered body only when it wraps the cache body class; any other body is returned
   * as-is. An exception, such as a null wrappedBody, is logged and the original body is returned.
   */
  public static ResponseBody body(Response response) {
    ResponseBody resourceBody = response.body();
    try {
      if (resourceBody instanceof WsPrebufferedResponseBody) {
        WsPrebufferedResponseBody traceBody = (WsPrebufferedResponseBody) resourceBody;
        if (CACHE_RESPONSE_BODY_CLASS_NAME.equalsIgnoreCase(traceBody.wrappedBody.getClass().getName())
        ) {
          return traceBody.wrappedBody;
        }
      }
    } catch (Exception e) {
      ApmLog.e("[WSAPM]", e.getMessage());
    }
    return resourceBody;
  }

  public static Request build(Request.Builder builder) {
    return new WsRequestBuilderExtension(builder).build();
  }




}
