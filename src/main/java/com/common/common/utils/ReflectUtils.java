/*
 * Chains reflective field reads and writes. Each wrapper holds the class to search and the object
 * to act on, which is null for static access. field(name) reads a value and wraps it, so a path
 * such as reflect(obj).field("a").field("b").get() walks nested objects. field(name, value) writes
 * the value and returns the same wrapper.
 */
package com.common.common.utils;

import java.lang.reflect.Field;

/**
 * Small reflection helper: reflect(className) wraps a class (for its static fields) and
 * field(name) reads a field into a new wrapper, field(name, value) writes it.
 */
public class ReflectUtils {

    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) throws ClassNotFoundException {
        return new ReflectUtils(Class.forName(className), null);
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object.getClass(), object);
    }

    public ReflectUtils field(String name) throws ReflectiveOperationException {
        Object value = getField(name).get(object);
        // A null value is wrapped with Object.class, so a further field(name) on it ends in
        // NoSuchFieldException, not a NullPointerException.
        return new ReflectUtils(value == null ? Object.class : value.getClass(), value);
    }

    public ReflectUtils field(String name, Object value) throws ReflectiveOperationException {
        getField(name).set(object, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /**
     * Walks from the wrapped class up through its superclasses, so inherited private fields are
     * found too; interfaces are not searched. setAccessible lets private fields be read and
     * written.
     */
    private Field getField(String name) throws NoSuchFieldException {
        Class<?> t = type;
        while (t != null) {
            try {
                Field f = t.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                t = t.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
