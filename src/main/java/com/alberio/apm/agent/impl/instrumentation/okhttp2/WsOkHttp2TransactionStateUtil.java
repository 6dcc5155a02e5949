/*
 * OkHttp2-specific helpers that fill in and close a WsTransactionState. instrumentRequest marks
 * the state as type "ok2" and records the URL and method. instrumentResponse derives status, size
 * and content type and passes them to the shared inspection. endTransaction then ends and reports
 * the state. For errors or failures it reads the body and rebuilds the response around a
 * prebuffered copy, so the caller can still read the body. isOkHttpVersionSupported parses the
 * library's user agent to choose how DNS time is collected.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.Version;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.instrumentation.WsTransactionStateUtil;
import com.alberio.apm.agent.impl.utils.ContentDecoder;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.data.transaction.TransactionData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.TreeMap;

import okio.Buffer;
import okio.BufferedSource;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
class WsOkHttp2TransactionStateUtil extends WsTransactionStateUtil {
  static Response instrumentResponse(WsTransactionState transactionState, Response response) {
    // Defaults used when the response is null: status 500, size 0, content type "unknown".
    int status = 500;
    long responseSize = 0;
    String contentType = "unknown";

    if (null == response) {
      ApmLog.w("[WSAPM]", "Missing response");
    } else {
      status = response.code();
      responseSize = getResponseSize(response);

      Response networkResponse = response.networkResponse();

      if (networkResponse != null) {
        if (networkResponse.request() != null) {
          // The URL of the request actually sent on the network, which can differ from the
          // original request after redirects.
          transactionState.setUrl(networkResponse.request().urlString());
          transactionState.setForwardHttpsInAndroid9(networkResponse.request().urlString());
        }
      }

      MediaType mt = response.body().contentType();

      if (mt != null) {
        contentType = mt.toString();
      }
    }
    // inspect and instrument response
    WsTransactionStateUtil.inspectAndInstrumentResponse(transactionState, contentType, (int) responseSize, status);

    return endTransaction(transactionState, response);
  }

  static void instrumentRequest(WsTransactionState transactionState, final Request request) {

    if (null == request) {
      ApmLog.w("[WSAPM]", "Missing request");
      return;
    }
    transactionState.setHttpType("ok2");

    WsTransactionStateUtil.inspectAndInstrument(transactionState, request.urlString(), request.method());
  }

  /**
   * A null result from end() means nothing is reported and the response is returned unchanged. For
   * an error or failure, body.bytes() reads the whole body, so the response is rebuilt around a
   * WsPrebufferedResponseBody holding those bytes. Without this, the caller would get a body that
   * has already been read.
   */
  private static Response endTransaction(WsTransactionState transactionState, Response response) {
    TransactionData transactionData = transactionState.end();
    if (transactionData != null) {
      if (response != null) {
        if (transactionState.isErrorOrFailure()) {
          // try to record the response body
          String contentType = response.header("Content-Type");
          Map<String, String> params = new TreeMap<>();

          if(contentType !=  null && contentType.length() > 0){
            params.put("content_type", contentType);
          }

          // Uses the byte count on the state, not the declared header.
          params.put("content_length", "" + transactionState.getBytesReceived());
          String bodyCopy;
          ByteBuffer responseBody;
          try {
            if(response.body() != null){
              ResponseBody body = response.body();
              responseBody = ByteBuffer.wrap(body.bytes());
              Buffer buffer = new Buffer().write(responseBody.array());
              WsPrebufferedResponseBody prebufferedResponseBody = new WsPrebufferedResponseBody(body, buffer, transactionState);
              response = response.newBuilder().body(prebufferedResponseBody).build();
              bodyCopy = new String(responseBody.array());
            } else if (response.message() != null) {
              ApmLog.w("[WSAPM]", "Missing response body, using response message");
              response.message();
            }
          } catch (Exception e) {
            if (response.message() != null) {
              ApmLog.w("[WSAPM]", "Missing response body, using response message");
              response.message();
            }
          }
        }
      }

      TransactionReporter.getInstance().report(transactionData);
    }
    return response;
  }

  /**
   * Tries three sources in turn. First is the body's contentLength. If that is negative, the
   * Content-length header is used. If the size is still negative and a body exists, the whole body
   * is buffered and counted, or decoded first when a content-encoding is present. Example: a body
   * reporting -1 with header "1024" gives 1024. A missing or unparsable header leaves -1 and falls
   * through to counting. Returns -1 for a null response.
   */
  private static long getResponseSize(Response response) {
    long responseSize = -1;
    if (response != null) {
      long bodyContentLength;
      if (response.body() != null) {
        try {
          bodyContentLength = response.body().contentLength();
        } catch (IOException e) {
          e.printStackTrace();
          bodyContentLength = -1;
        }
      } else {
        bodyContentLength = -1;
      }
      if (bodyContentLength < 0) {
        // to simplify things, we'll use the actual content-length header (if we have one)
        String contentLength = response.header("Content-length");
        if (contentLength != null && contentLength.length() > 0) {
          try {
            responseSize = Long.parseLong(contentLength);
          } catch (NumberFormatException nfe) {
            // invalid string value in content length
            ApmLog.w("[WSAPM]", "Failed to parse content length: " + nfe.toString());
          }
        } else {
          responseSize = bodyContentLength;
        }
      } else {
        responseSize = bodyContentLength;
      }
      if (responseSize < 0 && response.body() != null) {
        // if that fails, read the response body to count its bytes; when a content encoding
        // is present the body is decoded first and the decoded size is used
        String encoding = response.header("content-encoding");
        // The header is looked up on the network response too, since the outer response may not
        // carry it.
        if (encoding == null && response.networkResponse() != null) {
          encoding = response.networkResponse().header("content-encoding");
        }

        Buffer buffer;
        try {
          BufferedSource source = response.body().source();
          // Buffer the whole response body
          source.request(Long.MAX_VALUE);
          buffer = source.buffer().clone();
          responseSize = TextUtils.isEmpty(encoding) ? buffer.readByteString().size() : ContentDecoder.decodedLength(buffer.readByteArray(), encoding);
          buffer.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return responseSize;
  }

  static boolean isOkHttpVersionSupported() {
    // Splits the user agent on "/" and then on "." and takes the first two numbers. Both major >=
    // 2 and minor >= 6 must hold, so a version part starting 2.6 passes and one starting 2.5 does
    // not.
    String[] ua = Version.userAgent().split("/");
    String[] v = ua[1].split("\\.");
    int major = Integer.parseInt(v[0]);
    int minor = Integer.parseInt(v[1]);
    return major >= 2 && minor >= 6;
  }
}
