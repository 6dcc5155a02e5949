/*
 * Mirrors WsSSLSocketFactory for the older org.apache.harmony.xnet provider: it wraps another
 * SSLSocketFactory and creates MonitoredSSLSocketHarmony sockets. Construction extracts the
 * delegate's SSLParametersImpl by reflection, or the provider default if that fails, and each new
 * socket gets its own clone of those parameters. Cipher-suite queries are answered by the
 * delegate.
 */
package com.alberio.apm.agent.impl.socket;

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

import org.apache.harmony.xnet.provider.jsse.SSLParametersImpl;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsSSLSocketFactory14 extends SSLSocketFactory {
  	
  	/**
  	 * Template from the delegate or the provider default; each created socket receives a clone of
  	 * it.
  	 */
  	private final SSLParametersImpl sslParameters;

    private final SSLSocketFactory delegate;

    public WsSSLSocketFactory14(SSLSocketFactory delegate) {
        this.delegate = delegate;
        this.sslParameters = getSSLParametersImpl(delegate);
    }

    /**
     * Calls the non-public clone through reflection; if that fails, the uncloned template is
     * returned and becomes shared between sockets.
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
  	 * Invokes the static getDefault with a null receiver; the result stays null when the method is
  	 * missing or throws.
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
     * The field is found by type, not by name, on the delegate's class. Exceptions are printed,
     * other Throwables such as Errors are swallowed, and in both cases the default parameters are
     * used.
     */
    private static SSLParametersImpl getSSLParametersImpl(SSLSocketFactory sslSocketFactory) {
        SSLParametersImpl sslParameters = null;
      	try {
          if(sslSocketFactory != null) {
                Field sslParamField = ReflectionUtils.findFieldOfType(sslSocketFactory.getClass(), SSLParametersImpl.class);
              	sslParameters = (SSLParametersImpl) ReflectionUtils.getFieldValue(sslParamField, sslSocketFactory);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
      	if(sslParameters == null){
          sslParameters = getDefaultSSlParametersImpl();
        }
      	return sslParameters;
  	}

    @Override
    public Socket createSocket() throws IOException {
        // Each overload clones the template first, so no two sockets hold the same parameters
        // object unless cloning failed.
        return new MonitoredSSLSocketHarmony(getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return new MonitoredSSLSocketHarmony(host, port, getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return new MonitoredSSLSocketHarmony(host, port, localHost, localPort, getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return new MonitoredSSLSocketHarmony(host, port,  getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        return new MonitoredSSLSocketHarmony(host, port, localHost, localPort,
                getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps an already open socket; autoClose decides whether closing this socket also closes
        // the underlying one.
        return new MonitoredSSLSocketHarmony(socket, host, port,
                autoClose, getCloneSSLParametersImpl(sslParameters));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher-suite answers come straight from the delegate.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    public SSLSocketFactory getDelegate() {
        // Returns the wrapped factory unchanged.
        return delegate;
    }
}
