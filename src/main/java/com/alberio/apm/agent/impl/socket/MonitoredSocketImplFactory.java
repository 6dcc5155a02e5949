/*
 * Makes the SocketImpl for each new Socket while monitoring is on. The inner impl comes from one
 * of two sources fixed at construction: a factory that was installed before, or a no-argument
 * constructor of an impl class reached by reflection. Each constructor sets exactly one of
 * delegate and implClass, and createSocketImpl checks the delegate first.
 */
package com.alberio.apm.agent.impl.socket;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Constructor;
import java.net.SocketImpl;
import java.net.SocketImplFactory;

/**
 * Socket's factory while monitoring: every SocketImpl it makes is a ReflectSocketImpl around the
 * one the previous factory, or the platform's own impl class, would have made.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MonitoredSocketImplFactory implements SocketImplFactory {
    private final SocketImplFactory delegate;
    private final Class<? extends SocketImpl> implClass;

    public MonitoredSocketImplFactory(SocketImplFactory delegate) {
        this.delegate = delegate;
        this.implClass = null;
    }

    /**
     * implClass is null when the platform's impl class could not be probed; java.net's
     * PlainSocketImpl is used then.
     */
    public MonitoredSocketImplFactory(Class<? extends SocketImpl> implClass) {
        this.delegate = null;
        this.implClass = implClass;
    }

    @Override
    public SocketImpl createSocketImpl() {
        if (delegate != null) {
            return new ReflectSocketImpl(delegate.createSocketImpl());
        }
        try {
            // With no probed class, the platform class is looked up by name on every call, so if
            // that lookup fails it fails on each socket through the IllegalStateException below.
            Class<?> cls = implClass != null ? implClass : Class.forName("java.net.PlainSocketImpl");
            Constructor<?> constructor = cls.getDeclaredConstructor();
            // The constructor is taken with getDeclaredConstructor and may not be public, so
            // access is forced before newInstance.
            constructor.setAccessible(true);
            return new ReflectSocketImpl((SocketImpl) constructor.newInstance());
        } catch (Exception e) {
            // Any reflection failure becomes an unchecked exception, because createSocketImpl
            // declares no checked ones.
            throw new IllegalStateException("cannot create the platform SocketImpl", e);
        }
    }
}
