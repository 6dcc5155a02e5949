/*
 * An SSLSocketFactory that wraps another factory so that every socket it creates is a
 * MonitoredSSLSocket. The constructor pulls the SSLParametersImpl out of the delegate by
 * reflection, falling back to the platform default, and each createSocket call passes a fresh
 * clone of that template so sockets don't share one settings object. Only the cipher-suite queries
 * go to the delegate; the delegate never creates sockets itself.
 */
package com.alberio.apm.agent.impl.socket;

import com.android.org.conscrypt.SSLParametersImpl;
import com.alberio.apm.agent.impl.utils.ReflectionUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocketFactory;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsSSLSocketFactory extends SSLSocketFactory {
  	
  	/**
  	 * Template read once in the constructor; sockets receive clones of it, never this object
  	 * directly, unless cloning fails.
  	 */
  	private final SSLParametersImpl sslParameters;

    private final SSLSocketFactory delegate;

    public WsSSLSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
        this.sslParameters = getSSLParametersImpl(delegate);
    }

    /**
     * clone is reached by reflection, which needs setAccessible. On any failure the template
     * itself is returned, so sockets then share one parameters instance.
     */
    private static SSLParametersImpl getCloneSSLParametersImpl(SSLParametersImpl sslParameters){
      try {
          Method cloneMethod = SSLParametersImpl.class.getDeclaredMethod("clone");
          cloneMethod.setAccessible(true);
          return (SSLParametersImpl) cloneMethod.invoke(sslParameters);
      } catch (NoSuchMethodException e) {
          e.printStackTrace();
      } catch (IllegalAccessException e) {
          e.printStackTrace();
      } catch (InvocationTargetException e) {
          e.printStackTrace();
      } catch (Throwable e){

      }
      return sslParameters;
    }

  	/**
  	 * getDefault is static, so it is invoked with a null receiver; this returns null if the lookup
  	 * or the call fails.
  	 */
  	private static SSLParametersImpl getDefaultSSlParametersImpl(){
      SSLParametersImpl sslParameters = null;
      try {
          Method newMethod = SSLParametersImpl.class.getDeclaredMethod("getDefault");
          newMethod.setAccessible(true);
          sslParameters = (SSLParametersImpl) newMethod.invoke(null);
      } catch (NoSuchMethodException e) {
          e.printStackTrace();
      } catch (IllegalAccessException e) {
          e.printStackTrace();
      } catch (InvocationTargetException e) {
          e.printStackTrace();
      } catch (Throwable e){

      }
      return sslParameters;
    }
  
    /**
     * ReflectionUtils locates a field of type SSLParametersImpl on the delegate's class and reads
     * its value. A null delegate or any error leaves the result null, which triggers the default
     * below.
     */
    private static SSLParametersImpl getSSLParametersImpl(SSLSocketFactory sslSocketFactory) {
        SSLParametersImpl sslParameters = null;
      	try {
          if(sslSocketFactory != null) {
                Field sslParamField = ReflectionUtils.findFieldOfType(sslSocketFactory.getClass(), SSLParametersImpl.class);
              	sslParameters = (SSLParametersImpl) ReflectionUtils.getFieldValue(sslParamField, sslSocketFactory);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
      	if(sslParameters == null){
          sslParameters = getDefaultSSlParametersImpl();
        }
      	return sslParameters;
  	}

    @Override
    public Socket createSocket() throws IOException {
        // Every overload follows one pattern: a fresh clone per socket, then the matching
        // MonitoredSSLSocket constructor.
        return new MonitoredSSLSocket(getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return new MonitoredSSLSocket(host, port, 			getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return new MonitoredSSLSocket(host, port, localHost, localPort,
                getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return new MonitoredSSLSocket(host, port, 	getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        return new MonitoredSSLSocket(host, port, localHost, localPort,
                getCloneSSLParametersImpl(sslParameters));
    }

    /**
     * Layers TLS over an existing socket; with autoClose true, closing the SSL socket also closes
     * the one it wraps.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return new MonitoredSSLSocket(socket, host, port,
                autoClose, getCloneSSLParametersImpl(sslParameters));
    }

    /**
     * Cipher-suite lists come from the delegate, not from the extracted parameters.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Exposes the wrapped factory so callers can reach or restore the original.
     */
    public SSLSocketFactory getDelegate() {
        return delegate;
    }
}
