/*
 * Looks up fields and methods by name through reflection and calls them, forcing access where
 * needed. invokeMethod does the lookup and the call for the other invoke helpers. It reports
 * exceptions thrown inside the target to CrashHandler2 and returns null when the call fails, and
 * the int variants unbox the result.
 */
package com.welbelio;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@ModuleAnnotation("location")
public final class ReflectUtils {
    public static Object getStaticField(String objStr, String field) throws Exception {
        Class<?> cls = Class.forName(objStr);
        // getField finds only public fields, including inherited ones, and get ignores its
        // argument for a static field.
        Field declaredField = cls.getField(field);
        declaredField.setAccessible(true);
        return declaredField.get(cls);
    }

    public static int getStaticIntField(String objStr, String field) throws Exception {
        return (Integer) getStaticField(objStr, field);
    }

    public static Object invokeInstanceMethod(Object obj, String str, Object... objArr) {
        try {
            return invokeMethod(obj, obj.getClass(), str, objArr);
        } catch (Throwable th) {
            // A failed lookup, such as a missing method, also ends here as null, the same result
            // as a method that returned null.
            return null;
        }
    }

    public static int invokeIntMethod(Object obj, String str, Object... objArr) throws Exception {
        return (Integer) invokeInstanceMethod(obj, str, objArr);
    }

    public static Object invokeStaticMethod(String objStr, String str, Object[] objArr, Class<?>[] cls) throws Exception {
        Method declaredMethod = Class.forName(objStr).getDeclaredMethod(str, cls);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod.invoke((Object) null, objArr);
    }

    public static Object invokeMethod(Object receiver, Class<?> cls, String str, Object... args) throws Exception {
        Object result;
        // Integer, Boolean and Double are swapped for their primitives, so f(3, true) looks up
        // f(int, boolean). Other wrappers stay boxed, so a Long argument does not match a long
        // parameter.
        Class[] clsArr = new Class[args.length];
        int length = args.length;
        for (int i = 0; i < length; i++) {
            clsArr[i] = args[i].getClass();
            if (clsArr[i] == Integer.class) {
                clsArr[i] = Integer.TYPE;
            }
            if (clsArr[i] == Boolean.class) {
                clsArr[i] = Boolean.TYPE;
            }
            if (clsArr[i] == Double.class) {
                clsArr[i] = Double.TYPE;
            }
        }
        // getDeclaredMethod searches only cls itself, not its superclasses.
        Method method2 = cls.getDeclaredMethod(str, clsArr);
        if (!method2.isAccessible()) {
            method2.setAccessible(true);
        }
        try {
            result = method2.invoke(receiver, args);
        } catch (Throwable e) {
            try {
                if (e instanceof InvocationTargetException) {
                    // Only exceptions thrown by the target method are reported; access or argument
                    // errors just yield null.
                    CrashHandler2.report(((InvocationTargetException) e).getTargetException(), "Reflect", "invokeMethod " + String.valueOf(str));
                }
            } catch (Throwable e2) {
            }
            result = null;
        }
        return result;
    }
}
