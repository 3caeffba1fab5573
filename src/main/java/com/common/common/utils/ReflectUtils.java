package com.common.common.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by name through reflection: reflect(className) wraps a class (for its
 * static fields), field(name) wraps that field's value, field(name, value) sets it.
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

    public ReflectUtils field(String name) throws ReflectiveOperationException {
        Object value = getField(name).get(object);
        return new ReflectUtils(value == null ? Object.class : value.getClass(), value);
    }

    public ReflectUtils field(String name, Object value) throws ReflectiveOperationException {
        getField(name).set(object, value);
        return this;
    }

    public Object get() {
        return object;
    }

    private Field getField(String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
