/*
 * Puts a MonitoredSocketImplFactory into Socket's static SocketImplFactory slot so that plain
 * sockets across the process are monitored, and can take it out again. install runs
 * AgentBootstrap.init and the factory setup once, marking itself installed even when setup fails.
 * uninstall clears the slot only while it still holds the monitoring factory.
 */
package com.alberio.apm.agent.impl.socket;

import android.os.Build;

import com.alberio.apm.agent.impl.utils.AgentBootstrap;
import com.alberio.apm.agent.impl.utils.ReflectionUtils;
import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.SocketImpl;
import java.net.SocketImplFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Hooks socket creation process-wide through Socket's static SocketImplFactory. The volatile
 * installed flag keeps install from running twice until uninstall clears it.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsSocketMonitor {

    private static volatile boolean installed;

    /**
     * Despite its name this installs the factory. If the slot already holds the monitoring
     * factory, it returns true and changes nothing; if it holds another factory, that factory is
     * wrapped and written back by reflection; if it is empty, the default SocketImpl class is
     * wrapped and set through the public setter. Reflection or setter failures return false.
     */
    private static boolean isSocketFactoryInstalled() {
        SocketImplFactory socketFactory;
        try {
            Field factoryField = ReflectionUtils.findFieldOfType(Socket.class, SocketImplFactory.class);
            socketFactory = (SocketImplFactory) ReflectionUtils.getFieldValue(factoryField, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Class<? extends SocketImpl> socketImplCls = null;
        if (socketFactory == null) {
            socketImplCls = defaultSocketImplClass();
        } else if (socketFactory instanceof MonitoredSocketImplFactory) {
            return true;
        }
        // Socket.setSocketImplFactory refuses once a factory is set, so an existing factory can
        // only be replaced by writing the static field directly.
        if (socketFactory != null) {
            SocketImplFactory wrapper = new MonitoredSocketImplFactory(socketFactory);
            try {
                Field factoryField = ReflectionUtils.findFieldOfType(Socket.class, SocketImplFactory.class);
                factoryField.setAccessible(true);
                factoryField.set(null, wrapper);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        SocketImplFactory wrapper = new MonitoredSocketImplFactory(socketImplCls);
        try {
            // Allowed here only because the slot was empty; a factory set by another thread in the
            // meantime makes this throw a SocketException, which returns false.
            Socket.setSocketImplFactory(wrapper);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void removeSocketFactory() {
        SocketImplFactory socketFactory;
        try {
            Field factoryField = ReflectionUtils.findFieldOfType(Socket.class, SocketImplFactory.class);
            factoryField.setAccessible(true);
            socketFactory = (SocketImplFactory) ReflectionUtils.getFieldValue(factoryField, null);
            if (socketFactory instanceof MonitoredSocketImplFactory) {
                factoryField.set(null, null);
            }
            return;
        } catch (Exception e){
            e.printStackTrace();
            return;
        }
    }


    /**
     * Builds a throwaway unconnected Socket only to read the class of its SocketImpl. It runs
     * before the monitoring factory is set, so it sees the platform's own impl class, not a
     * wrapped one; any reflection error gives null.
     */
    static private Class<? extends SocketImpl> defaultSocketImplClass() {
        SocketImpl sockImpl = null;
        try {
            Field socketImplField = ReflectionUtils.findFieldOfType(Socket.class, SocketImpl.class);
            sockImpl = (SocketImpl) ReflectionUtils.getFieldValue(socketImplField, new Socket());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return sockImpl != null ? sockImpl.getClass() : null;
    }

    private static void wrapHttpsSocketFactory() {
        final SSLSocketFactory defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        if (Build.VERSION.SDK_INT < 19
                && !(defaultSocketFactory instanceof WsSSLSocketFactory14)) {
            HttpsURLConnection.setDefaultSSLSocketFactory(new WsSSLSocketFactory14(defaultSocketFactory));
        } else if (Build.VERSION.SDK_INT < 27
                && !(defaultSocketFactory instanceof WsSSLSocketFactory)) {
            HttpsURLConnection.setDefaultSSLSocketFactory(new WsSSLSocketFactory(defaultSocketFactory));
        }

    }

    public static void install() {
        // A repeat call returns at once; the finally block sets the flag even after an exception,
        // so a failed install is not retried until uninstall clears it.
        if (installed) {
            return;
        }
        try {
            AgentBootstrap.init();
            // The result is only logged; false means the monitoring factory was not installed.
            boolean status = isSocketFactoryInstalled();
            ApmLog.w("[WSAPM]", "install socket status " + status);
        } catch (final Exception e) {
            e.printStackTrace();
            ApmLog.e("[WSAPM]", "install warning: " + e.getMessage());
        } finally {
            installed = true;
        }
    }

    /**
     * Clears the static factory only when it is the monitoring factory, so a foreign factory stays
     * untouched. Setting the field to null also drops any factory that MonitoredSocketImplFactory
     * was wrapping.
     */
    public static void uninstall() {
        // The flag is cleared and success is logged even when the reflective clear throws, so a
        // later install() will try again.
        if (installed) {
            SocketImplFactory socketImplFactory = null;
            try {
                Field factoryField = ReflectionUtils.findFieldOfType(Socket.class, SocketImplFactory.class);
                factoryField.setAccessible(true);
                socketImplFactory = (SocketImplFactory) ReflectionUtils.getFieldValue(factoryField, null);
                if (socketImplFactory instanceof MonitoredSocketImplFactory) {
                    factoryField.set(null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApmLog.e("[WSAPM]", "uninstall success");
            installed = false;
        }
    }
}
