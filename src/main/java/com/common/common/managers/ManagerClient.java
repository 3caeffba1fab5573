/*
 * Global registry that maps an interface to its implementation. registerManager builds the named
 * class by reflection and caches a dynamic proxy over it. getManager returns the cached object or,
 * if none, builds and caches the class named after the interface plus Test, throwing if that is
 * also absent. Each cache access is synchronized on the map.
 */
package com.common.common.managers;

import androidx.annotation.Keep;

import app.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@Keep
public class ManagerClient {

    public static final String TAG = "COM-Client";

    private static final Map<Class<?>, Object> managerCache = new HashMap<>();

    /**
     * 获取对应的管理者
     */
    public static <T> T getManager(Class<T> clazz) {
        // Dynamic proxies can only implement interfaces, so classes are rejected up front.
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be interface");
        }

        synchronized (managerCache) {
            Object manager = managerCache.get(clazz);
            if (manager == null) {
                //如果没有注册，直接构建测试类  {类名}Test
                manager = newInstance(clazz.getName() + "Test");
                Logger2.LogD(TAG, clazz.getName() + "的实现类还未注册或者没有被打入");
                if (manager == null) {
                    //没有注册，也没有工程测试类，问题相当的严重
                    throw new IllegalArgumentException(clazz.getName() + " miss Test class");
                }

                // The Test instance is cached without a proxy and returned until registerManager
                // replaces it.
                managerCache.put(clazz, manager);
            }

            // Unchecked cast: an object that does not implement clazz fails with
            // ClassCastException at the caller.
            return (T) manager;
        }
    }

    private static Object newInstance(String className) {
        Object object;
        try {
            Class<?> myclass = Class.forName(className);
            // Needs a public no-argument constructor; any failure here, including one thrown by
            // the constructor, is logged and gives null.
            Constructor<?> cons = myclass.getConstructor();
            object = cons.newInstance();
        } catch (Exception e) {
            Logger2.LogD(TAG, className + "没有配置 newInstance");
            return null;
        }
        return object;
    }

    /**
     * 注册实现类
     */
    public static <T> void registerManager(Class<T> clazz, String className) {
        Logger2.LogD(className + "正在注册");
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be interface");
        }
        synchronized (managerCache) {
            Object manager = newInstance(className);
            // When construction fails, any existing entry is left unchanged.
            if (manager != null) {
                Object proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new CommonInvocationHandler(manager));
                managerCache.put(clazz, proxy);
                Logger2.LogD(TAG, className + "注册成功");
            } else {
                Logger2.LogD(TAG, className + "没有配置");
            }

        }
    }


    /**
     * 取消注册
     */
    public static <T> void unregisterManager(Class<T> clazz) {
        synchronized (managerCache) {
            // After removal, the next getManager falls back to the Test class.
            managerCache.remove(clazz);
        }
    }
}
