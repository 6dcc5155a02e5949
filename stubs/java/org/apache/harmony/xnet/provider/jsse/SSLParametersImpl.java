// Stand-in (compile only) for the platform's hidden org.apache.harmony.xnet.provider.jsse.SSLParametersImpl (Android below API 19); on a device the platform class is loaded instead.
package org.apache.harmony.xnet.provider.jsse;

public class SSLParametersImpl extends com.android.org.conscrypt.SSLParametersImpl {
    protected SSLParametersImpl() {
    }
}
