// Stand-in (compile only) for the platform's hidden, package-private com.android.org.conscrypt.SSLParametersImpl; on a device the platform class is loaded instead.
package com.android.org.conscrypt;

public class SSLParametersImpl {
    protected SSLParametersImpl() {
    }
}
