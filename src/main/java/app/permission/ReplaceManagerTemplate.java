/*
 * Resolves the permission manager singleton by reflection: getInstance loads the class named in
 * ReplaceClassName, invokes its static no-argument getInstance and casts the result to this type.
 * If any step throws, the error is printed and a lazily created base instance is returned instead.
 * That instance's getPermissions yields a fresh empty set.
 */
package app.permission;

import app.util.Logger2;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class ReplaceManagerTemplate {
    public static final String TAG = "ReplaceManagerTemplate";

    public static final String ReplaceManagerTest = "com.common.common.permission.ReplaceManagerTest";

    public static final String ReplaceManager = "com.common.common.permission.ReplaceManager";

    public static String ReplaceClassName = "com.common.common.permission.ReplaceManager";

    /**
     * Volatile so the double-checked fallback below publishes a fully constructed instance to
     * other threads.
     */
    public static volatile ReplaceManagerTemplate instance;

    /**
     * 获取单列对象
     */
    public static ReplaceManagerTemplate getInstance() {
        try {
            ReplaceClassName = ReplaceManager;
            Logger2.LogD(TAG, "ReplaceManager加载成功");
        } catch (Exception e) {
            ReplaceClassName = ReplaceManagerTest;
        }

        try {
            // 使用反射获取getInstance方法
            Class<?> clazz = Class.forName(ReplaceClassName);
            Method method = clazz.getMethod("getInstance");

            // 调用getInstance方法，获取单例对象
            Object object = method.invoke(null);

            // 将获取到的单例对象转换为ReplaceManagerTemplate类型
            ReplaceManagerTemplate replaceManagerTemplate = (ReplaceManagerTemplate) object;

            // 返回获取到的单例对象
            return replaceManagerTemplate;
        } catch (Exception e) {
            // 捕获异常，打印异常信息
            e.printStackTrace();
        }

        // 如果获取单例对象失败，则使用双重检查锁定方式获取单例对象
        if (instance == null) {
            synchronized (ReplaceManagerTemplate.class) {
                if (instance == null) {
                    instance = new ReplaceManagerTemplate();
                }
            }
        }

        // 返回获取到的单例对象
        return instance;
    }

    /**
     * Returns a new empty set on each call, so a caller can modify it without affecting later
     * results.
     */
    public Set<String> getPermissions() {
        return new HashSet<String>();
    }
}
