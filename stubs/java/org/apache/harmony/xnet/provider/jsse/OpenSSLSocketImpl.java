// Stand-in (compile only) for the platform's hidden org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImpl (Android below API 19); on a device the platform class is loaded instead, here every constructor refuses, as the conscrypt stand-in it extends.
package org.apache.harmony.xnet.provider.jsse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public abstract class OpenSSLSocketImpl extends com.android.org.conscrypt.OpenSSLSocketImpl {

    protected OpenSSLSocketImpl(SSLParametersImpl sslParameters, String[] enabledProtocols, String[] enabledCipherSuites)
            throws IOException {
        super(sslParameters, enabledProtocols, enabledCipherSuites);
    }

    protected OpenSSLSocketImpl(SSLParametersImpl sslParameters) throws IOException {
        super(sslParameters);
    }

    protected OpenSSLSocketImpl(String host, int port, SSLParametersImpl sslParameters) throws IOException {
        super(host, port, sslParameters);
    }

    protected OpenSSLSocketImpl(InetAddress address, int port, SSLParametersImpl sslParameters) throws IOException {
        super(address, port, sslParameters);
    }

    protected OpenSSLSocketImpl(String host, int port, InetAddress clientAddress, int clientPort,
            SSLParametersImpl sslParameters) throws IOException {
        super(host, port, clientAddress, clientPort, sslParameters);
    }

    protected OpenSSLSocketImpl(InetAddress address, int port, InetAddress clientAddress, int clientPort,
            SSLParametersImpl sslParameters) throws IOException {
        super(address, port, clientAddress, clientPort, sslParameters);
    }

    protected OpenSSLSocketImpl(Socket socket, String host, int port, boolean autoClose,
            SSLParametersImpl sslParameters) throws IOException {
        super(socket, host, port, autoClose, sslParameters);
    }
}
