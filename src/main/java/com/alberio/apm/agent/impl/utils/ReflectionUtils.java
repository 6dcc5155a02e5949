/*
 * Field lookups that search a class and then each superclass in turn, seeing declared fields of
 * any visibility, plus a reader that forces access.
 */
package com.alberio.apm.agent.impl.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * The named field of the class or of its nearest superclass that declares it.
     */
    public static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        // getDeclaredFields sees private fields but not inherited ones, hence the walk up the
        // chain. A subclass field shadows a same-named field higher up.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
        }
        throw new NoSuchFieldException(name + " in " + cls.getName());
    }

    /**
     * The first field, up the class chain, whose type is the given type.
     */
    public static Field findFieldOfType(Class<?> cls, Class<?> type) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // The type must match exactly, so fields declared as a subtype or supertype are
                // skipped. With several matches, the order getDeclaredFields reports decides which
                // is returned.
                if (field.getType() == type) {
                    return field;
                }
            }
        }
        throw new NoSuchFieldException(type.getName() + " in " + cls.getName());
    }

    /**
     * receiver is null for a static field.
     */
    public static Object getFieldValue(Field field, Object receiver) throws IllegalAccessException {
        // Access is forced on every read, so callers need not do it. On API 28 and later, hidden
        // platform fields may still be refused unless AgentBootstrap.init has run.
        field.setAccessible(true);
        return field.get(receiver);
    }
}
