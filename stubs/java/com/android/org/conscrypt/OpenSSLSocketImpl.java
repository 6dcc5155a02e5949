// Stand-in (compile only) for the platform's hidden com.android.org.conscrypt.OpenSSLSocketImpl (below API 27 it takes SSLParametersImpl); on a device the platform class is loaded instead, here every constructor refuses.
package com.android.org.conscrypt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public abstract class OpenSSLSocketImpl extends SSLSocket {

    /**
     * Every constructor throws in this stub, where the platform class builds an SSL socket from
     * the given parameters.
     */
    protected OpenSSLSocketImpl(SSLParametersImpl sslParameters, String[] enabledProtocols, String[] enabledCipherSuites)
            throws IOException {
        throw absent();
    }

    protected OpenSSLSocketImpl(SSLParametersImpl sslParameters) throws IOException {
        throw absent();
    }

    protected OpenSSLSocketImpl(String host, int port, SSLParametersImpl sslParameters) throws IOException {
        throw absent();
    }

    protected OpenSSLSocketImpl(InetAddress address, int port, SSLParametersImpl sslParameters) throws IOException {
        throw absent();
    }

    protected OpenSSLSocketImpl(String host, int port, InetAddress clientAddress, int clientPort,
            SSLParametersImpl sslParameters) throws IOException {
        throw absent();
    }

    protected OpenSSLSocketImpl(InetAddress address, int port, InetAddress clientAddress, int clientPort,
            SSLParametersImpl sslParameters) throws IOException {
        throw absent();
    }

    protected OpenSSLSocketImpl(Socket socket, String host, int port, boolean autoClose,
            SSLParametersImpl sslParameters) throws IOException {
        throw absent();
    }

    private static IOException absent() {
        return new IOException("platform SSL socket: only on Android below API 27");
    }

    @Override
    public void connect(SocketAddress endpoint) throws IOException {
        throw absent();
    }

    @Override
    public void connect(SocketAddress endpoint, int timeout) throws IOException {
        throw absent();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        throw absent();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        throw absent();
    }

    @Override
    public void startHandshake() throws IOException {
        throw absent();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getEnabledCipherSuites() {
        return new String[0];
    }

    /**
     * Suites and protocols set on this stub are dropped, and its getters always give empty arrays,
     * where the platform socket keeps and reports them.
     */
    @Override
    public void setEnabledCipherSuites(String[] suites) {
    }

    @Override
    public String[] getSupportedProtocols() {
        return new String[0];
    }

    @Override
    public String[] getEnabledProtocols() {
        return new String[0];
    }

    @Override
    public void setEnabledProtocols(String[] protocols) {
    }

    /**
     * Always null in this stub, where the platform socket gives the SSLSession of its handshake.
     */
    @Override
    public SSLSession getSession() {
        return null;
    }

    @Override
    public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
    }

    @Override
    public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
    }

    @Override
    public void setUseClientMode(boolean mode) {
    }

    @Override
    public boolean getUseClientMode() {
        return true;
    }

    @Override
    public void setNeedClientAuth(boolean need) {
    }

    @Override
    public boolean getNeedClientAuth() {
        return false;
    }

    @Override
    public void setWantClientAuth(boolean want) {
    }

    @Override
    public boolean getWantClientAuth() {
        return false;
    }

    @Override
    public void setEnableSessionCreation(boolean flag) {
    }

    @Override
    public boolean getEnableSessionCreation() {
        return false;
    }
}
