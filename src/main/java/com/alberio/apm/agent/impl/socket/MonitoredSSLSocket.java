/*
 * An SSL socket on the Conscrypt implementation that collects metrics for one connection into a
 * single ConnectionRecord. Each constructor fills in host name and address, connect() times the
 * connect, startHandshake() records the handshake, and the streams are wrapped in TimedInputStream
 * and CapturingOutputStream that write into the same record. WsSSLSocketFactory creates these
 * sockets, passing each one its own parameters object. When the socket is layered over an existing
 * plain socket, the connect timing is copied from that socket's ReflectSocketImpl rather than
 * measured again.
 */
package com.alberio.apm.agent.impl.socket;

import com.android.org.conscrypt.OpenSSLSocketImpl;
import com.android.org.conscrypt.SSLParametersImpl;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MonitoredSSLSocket extends OpenSSLSocketImpl {

    private String host;
    /**
     * Shared by the socket and every stream wrapper it returns, so all of them report into one
     * record.
     */
    private ConnectionRecord stats = new ConnectionRecord();

    private MonitoredSSLSocket(SSLParametersImpl sslParams, String[] enabledProtocols, String[] enabledCipherSuites)
            throws IOException {
        super(sslParams, enabledProtocols, enabledCipherSuites);
    }

    MonitoredSSLSocket(SSLParametersImpl sslParams) throws IOException {
        super(sslParams);
    }

    /**
     * No name resolution happens here, so the given host string serves as both name and address.
     */
    MonitoredSSLSocket(String host, int port, SSLParametersImpl sslParams) throws IOException {
        super(host, port, sslParams);
        this.host = host;
        stats.hostName = host;
        stats.hostAddress = host;
    }

    MonitoredSSLSocket(InetAddress address, int port, SSLParametersImpl sslParams) throws IOException {
        super(address, port, sslParams);
        this.host = hostAddressOf(address);
        // InetAddress.getHostName may perform a reverse DNS lookup when the address was created
        // without a name.
        stats.hostName = address.getHostName();
        stats.hostAddress = host;
    }

    MonitoredSSLSocket(Socket socket, String host, int port, boolean autoClose, SSLParametersImpl sslParams)
            throws IOException {
        super(socket, host, port, autoClose, sslParams);
        this.host = host;
        stats.hostName = host;
        // Socket.getInetAddress returns null for an unconnected socket, which hostAddressOf turns
        // into a null address.
        stats.hostAddress = hostAddressOf(socket.getInetAddress());
        try {
            // Take over the connect timing already measured by the wrapped plain socket
            Field implField = Socket.class.getDeclaredField("impl");
            implField.setAccessible(true);
            Object socketImpl = implField.get(socket);
            // Only a socket whose impl is a ReflectSocketImpl carries earlier timings; otherwise
            // connectDuration and connectTime keep their defaults. A missing or inaccessible impl
            // field is printed and ignored, so construction still succeeds.
            if (socketImpl instanceof ReflectSocketImpl) {
                stats.connectDuration = (int) ((ReflectSocketImpl) socketImpl).connectDuration;
                stats.connectTime = ((ReflectSocketImpl) socketImpl).connectTime;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e){
            e.printStackTrace();
        }
    }

    MonitoredSSLSocket(String host, int port, InetAddress localAddress, int localPort, SSLParametersImpl sslParameters)
            throws IOException {
        super(host, port, localAddress, localPort, sslParameters);
        this.host = host;
        stats.hostName = host;
        stats.hostAddress = host;
    }

    MonitoredSSLSocket(InetAddress address, int port, InetAddress localAddress, int localPort,
                       SSLParametersImpl sslParameters) throws IOException {
        super(address, port, localAddress, localPort, sslParameters);
        this.host = hostAddressOf(address);
    	stats.hostName = address.getHostName();
        stats.hostAddress = host;
    }

    @Override
    public final void connect(SocketAddress endpoint) throws IOException {
        // Wall-clock milliseconds around the real connect; for example start 1000 and end 1250
        // record 250. If super.connect throws, nothing is recorded.
        long start = System.currentTimeMillis();
        super.connect(endpoint);
        stats.connectDuration = (int) (System.currentTimeMillis() - start);
    }

    @Override
    public final void connect(SocketAddress endpoint, int timeout) throws IOException {
        long start = System.currentTimeMillis();
        super.connect(endpoint, timeout);
        stats.connectDuration = (int) (System.currentTimeMillis() - start);
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        // An already wrapped stream is returned unchanged, so repeated calls don't stack timers;
        // null passes through.
        InputStream in = super.getInputStream();
        if (in == null) {
            return null;
        } else if (in instanceof TimedInputStream) {
            return in;
        } else {
            return new TimedInputStream(in, stats);
        }
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        // As with the input stream, an existing CapturingOutputStream is not wrapped a second
        // time.
        OutputStream stream = super.getOutputStream();
        if (stream == null) {
            return null;
        } else if (stream instanceof CapturingOutputStream) {
            return stream;
        } else {
            return new CapturingOutputStream(stream, stats);
        }
    }

    @Override
    public final synchronized void startHandshake() throws IOException {
        // The handshake is recorded only after super.startHandshake returns normally; a failed
        // handshake throws first and records nothing.
        super.startHandshake();
        stats.recordHandshake();
    }

    /**
     * Null-safe, so constructors can pass an address that may be absent.
     */
    private static String hostAddressOf(InetAddress address) {
        return (address != null) ? address.getHostAddress() : null;
    }

}
