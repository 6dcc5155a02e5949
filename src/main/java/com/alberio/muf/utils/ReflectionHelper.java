/*
 * Finds and calls methods, and reads or writes fields, by name, making each member accessible
 * before use. On API level 28 and above, the static initializer fetches Class's own forName,
 * getMethod, getDeclaredMethod, getDeclaredMethods and getDeclaredField as Method objects, and the
 * helpers route lookups through them with Method.invoke. On older levels those handles stay null
 * and the helpers call Class directly. Public entry points resolve a member with findMethod or
 * findField, call setAccessible(true), then invoke, get or set it.
 */
package com.alberio.muf.utils;

import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@ModuleAnnotation("jetified-MUF.jar")
public class ReflectionHelper {
    private static Method forNameMethod;
    private static Method getMethodMethod;
    private static Method getDeclaredMethodMethod;
    private static Method getDeclaredMethodsMethod;
    private static Method getDeclaredFieldMethod;
    /**
     * Becomes false only when a handle lookup fails on API 28 and above. Handles fetched before
     * the failing one keep their values, so later lookups may mix the reflective and direct paths.
     */
    private static boolean supported = true;

    static{
        if (Build.VERSION.SDK_INT >= 28)
            try {
                forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
                getMethodMethod = Class.class.getDeclaredMethod("getMethod", String.class, Class[].class);
                getDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                getDeclaredMethodsMethod = Class.class.getDeclaredMethod("getDeclaredMethods");
                getDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            } catch (Throwable ex) {
                ex.printStackTrace();
                supported = false;
            }
    }

    public static Object invokeStatic(Class<?> cls, String methodName, Object[] args, Class<?>...types)
            throws Exception {
        Object ret = null;
        // Calling invokeStatic(cls, "m", args) with no trailing types passes an empty array, not
        // null, so this branch runs and looks for a method with no parameters. The else branch,
        // which ignores args, runs only when null is passed explicitly for types.
        if (types != null) {
            Method method = findMethod(cls, methodName, types);
            method.setAccessible(true);
            ret = method.invoke(null, args);
        } else {
            Method method = findMethod(cls, methodName);
            method.setAccessible(true);
            ret = method.invoke(null);
        }
        return ret;
    }

    static Object getFieldValue(Object reciever, Class<?> cls, String fName)
            throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // The class is taken separately from the receiver so that a field declared in a superclass
        // can be read by passing that superclass; findField does not search parents.
        Field field = findField(cls, fName);
        field.setAccessible(true);
        return field.get(reciever);
    }

    public static Object getFieldValue(Object reciever, String fName) throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        // Only fields declared directly on the runtime class are found. On the handle path, a
        // missing field arrives as an InvocationTargetException that wraps the
        // NoSuchFieldException.
        Class<?> cls = reciever.getClass();
        Field field = findField(cls, fName);

        field.setAccessible(true);
        return field.get(reciever);
    }

    public static Object invokeMethod(final Object receiver, String methodName, Object[] args, Class<?>...types) throws Exception {

        Class<?> cls = null;
        // When a Class is passed, that class is searched and the Class object is given to invoke
        // as the receiver. Method.invoke ignores the receiver for static methods, so static
        // methods can be called this way.
        if (receiver instanceof  Class<?>) {
            cls = (Class<?>) receiver;
        } else {
            cls = receiver.getClass();
        }

        Object ret = null;
        if (types != null) {
            Method method = findMethod(cls, methodName, types);
            method.setAccessible(true);
            ret = method.invoke(receiver, args);
        } else {
            Method method = findMethod(cls, methodName);
            method.setAccessible(true);
            ret = method.invoke(receiver);
        }
        return ret;
    }


    private static Method lookupMethod(Class<?> cls, String name, Class<?>... types)
            throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        // getMethod returns only public methods, inherited ones included. On the handle path, a
        // missing method surfaces as an InvocationTargetException.
        if (getMethodMethod != null)
            return (Method)getMethodMethod.invoke(cls, name, types);
        else
            return cls.getMethod(name, types);
    }

    public static void setFieldValue(Object receiver, String fName, Object val)
            throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        Class<?> cls = receiver.getClass();
        Field field = findField(cls, fName);
        field.setAccessible(true);
        field.set(receiver, val);
    }

    public static boolean isSupported() {
        return supported;
    }

    private static Field findField(Class<?> cls, String fName)
            throws NoSuchFieldException, InvocationTargetException, IllegalAccessException {
        Field field = null;
        if (getDeclaredFieldMethod != null)
            field = (Field)getDeclaredFieldMethod.invoke(cls, fName);
        else
            field = cls.getDeclaredField(fName);

        return field;
    }

    public static Method findMethod(Class<?> cls, String methodName, Class<?>...types)
            throws  NoSuchMethodException {
        Method method = null;
        // The search runs in order: a public lookup, then a lookup of any access declared on cls,
        // then a recursive search of the superclass. Example: for a private method declared in
        // parent B and looked up from child C, both lookups fail on C; the recursion reaches B,
        // where getMethod fails and getDeclaredMethod succeeds. Failures in the first step are
        // printed but do not stop the search.
        try {
            method = lookupMethod(cls, methodName, types);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (method == null)
            try {
                method = cls.getDeclaredMethod(methodName, types);
            } catch (Exception ex) {}

        if (method == null) {
            Class<?> superCls = cls.getSuperclass();
            // Reached once Object has been searched, or for an interface, whose superclass is
            // null. The exception carries no message.
            if (superCls == null) {
                throw new NoSuchMethodException();
            } else {
                method = findMethod(superCls, methodName, types);
            }
        }
        return method;
    }

    /**
     *  This method can't find public method which defined in super classes
     */
    public static Method findDeclaredMethod(Class<?> cls, String methodName, Class<?>...types)
            throws NoSuchMethodException {
        Method method = null;
        // On the handle path, a missing method is unwrapped and rethrown as NoSuchMethodException,
        // while any other failure is printed and null is returned, so callers must check for null.
        // The direct path lets every exception propagate.
        if (getDeclaredMethodMethod != null) {
            try {
                 method = (Method) getDeclaredMethodMethod.invoke(cls, methodName, types);
            } catch (InvocationTargetException ex) {
                if (ex.getCause() instanceof NoSuchMethodException)
                    throw (NoSuchMethodException) ex.getCause();
                ex.printStackTrace();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else {
            method = cls.getDeclaredMethod(methodName, types);
        }

        return method;
    }

    static Class<?> forName(String className) throws InvocationTargetException, IllegalAccessException, ClassNotFoundException {
        if (forNameMethod != null)
            return (Class<?>)forNameMethod.invoke(null, className);
        else
            return Class.forName(className);
    }

    public static Method[] getDeclaredMethods(Class<?> cls) throws NoSuchMethodException {
        Method[] methods = null;
        if (getDeclaredMethodsMethod != null) {
            try {
                // The null argument stands in for the varargs array, so the method is called with
                // no arguments. Any failure is printed and null is returned.
                methods = (Method[]) getDeclaredMethodsMethod.invoke(cls, null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        } else {
            methods = cls.getDeclaredMethods();
        }
        return methods;
    }
}
