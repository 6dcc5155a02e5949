/*
 * Checks once, at class load, whether an OkHttp2 client can be constructed; any Throwable, such as
 * a missing class, makes hasOk2 return false.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp2;

import com.squareup.okhttp.OkHttpClient;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsOkhttp2Utils {
   private static final boolean okHttp2Available;

  static {
    boolean available;

    try {
      new OkHttpClient();
      available = true;
    }catch(Throwable t) {
      available = false;
    }

    okHttp2Available = available;
  }

  public static boolean hasOk2(){
    return okHttp2Available;
  }
}
