/*
 * The counterpart of MonitoredSSLSocket for the older org.apache.harmony.xnet OpenSSL provider,
 * used by WsSSLSocketFactory14. Every socket fills one ConnectionRecord: constructors set host
 * name and address, connect() measures the connect duration, startHandshake() records the
 * handshake, and the returned streams are wrapped so their traffic reports into the same record. A
 * socket layered over a plain socket takes that socket's connect timing from its
 * ReflectSocketImpl.
 */
package com.alberio.apm.agent.impl.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImpl;
import org.apache.harmony.xnet.provider.jsse.SSLParametersImpl;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MonitoredSSLSocketHarmony extends OpenSSLSocketImpl {

    private String host;
    private int port;
    /**
     * One record per socket, handed to each stream wrapper so reads, writes and timings end up
     * together.
     */
    private ConnectionRecord stats = new ConnectionRecord();

    private MonitoredSSLSocketHarmony(SSLParametersImpl sslParams, String[] enabledProtocols, String[] enabledCipherSuites)
            throws IOException {
        super(sslParams, enabledProtocols, enabledCipherSuites);
    }

    MonitoredSSLSocketHarmony(SSLParametersImpl sslParams) throws IOException {
        super(sslParams);
    }

    /**
     * With only a host string, the same value is used for name and address.
     */
    MonitoredSSLSocketHarmony(String host, int port, SSLParametersImpl sslParams) throws IOException {
        super(host, port, sslParams);
        this.host = host;
        stats.hostName = host;
        stats.hostAddress = host;
    }

    MonitoredSSLSocketHarmony(InetAddress address, int port, SSLParametersImpl sslParams) throws IOException {
        super(address, port, sslParams);
        this.host = hostAddressOf(address);
        // getHostName can trigger a reverse lookup if the InetAddress has no cached name.
        stats.hostName = address.getHostName();
        stats.hostAddress = host;
    }

    MonitoredSSLSocketHarmony(Socket socket, String host, int port, boolean autoClose, SSLParametersImpl sslParams)
            throws IOException {
        super(socket, host, port, autoClose, sslParams);
        this.host = host;
        stats.hostName = host;
        // Null when the wrapped socket is not connected, because Socket.getInetAddress returns
        // null then.
        stats.hostAddress = hostAddressOf(socket.getInetAddress());
        try {
            // Take over the connect timing already measured by the wrapped plain socket
            Field implField = Socket.class.getDeclaredField("impl");
            implField.setAccessible(true);
            Object socketImpl = implField.get(socket);
            // Timings are copied only when the plain socket's impl is a ReflectSocketImpl; any
            // other impl leaves them at their defaults. Reflection errors are printed and the
            // socket is still built.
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

    MonitoredSSLSocketHarmony(String host, int port, InetAddress inetAddress, int localPort, SSLParametersImpl sslParameters)
            throws IOException {
        super(host, port, inetAddress, localPort, sslParameters);
        this.host = host;
        stats.hostName = host;
        stats.hostAddress = host;
    }

    MonitoredSSLSocketHarmony(InetAddress address, int port, InetAddress inetAddress, int localPort,
                       SSLParametersImpl sslParameters) throws IOException {
        super(address, port, inetAddress, localPort, sslParameters);
        this.host = hostAddressOf(address);
        stats.hostName = address.getHostName();
        stats.hostAddress = host;
    }

    @Override
    public final void connect(SocketAddress endpoint) throws IOException {
        // Milliseconds from System.currentTimeMillis; for example 2000 to 2040 gives 40. A connect
        // that throws leaves connectDuration untouched.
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
        // Reuses an existing TimedInputStream so repeated calls don't nest wrappers; a null stream
        // is passed on as null.
        InputStream in = super.getInputStream();
        if (in == null) {
            return null;
        } else  if (in instanceof TimedInputStream) {
            return in;
        } else {
            return new TimedInputStream(in, stats);
        }
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        // Same rule for output: wrap once, pass a null stream through.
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
        // Recorded only when the handshake completes without an exception.
        super.startHandshake();
        stats.recordHandshake();
    }

    /**
     * Returns null for a null address instead of throwing.
     */
    private static String hostAddressOf(InetAddress address) {
      return (address != null) ? address.getHostAddress() : null;
    }
}
