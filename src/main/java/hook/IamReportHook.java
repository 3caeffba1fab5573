package hook;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Guards IActivityManager.reportSizeConfigurations: on some Android 7 builds the system throws
 * "ActivityRecord not found" from it and the app crashes while starting an activity. The
 * activity-manager binder proxy is wrapped so that exception from that one call is dropped.
 */
public class IamReportHook {

    private static final String TAG = "COM-IamReportHook";

    public static void hookReportSize() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Class<?> amn = Class.forName("android.app.ActivityManagerNative");
            Field gDefault = amn.getDeclaredField("gDefault");
            gDefault.setAccessible(true);
            Object singleton = gDefault.get(null);
            Class<?> singletonClass = Class.forName("android.util.Singleton");
            Field mInstance = singletonClass.getDeclaredField("mInstance");
            mInstance.setAccessible(true);
            Method get = singletonClass.getDeclaredMethod("get");
            get.setAccessible(true);
            final Object real = get.invoke(singleton);
            if (real == null || Proxy.isProxyClass(real.getClass())) {
                return;
            }
            Class<?> iam = Class.forName("android.app.IActivityManager");
            Object proxy = Proxy.newProxyInstance(iam.getClassLoader(), new Class<?>[]{iam}, new InvocationHandler() {
                @Override
                public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                    try {
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        if ("reportSizeConfigurations".equals(method.getName())) {
                            Log.w(TAG, "reportSizeConfigurations failed: " + e.getCause());
                            return null;
                        }
                        throw e.getCause();
                    }
                }
            });
            mInstance.set(singleton, proxy);
        } catch (Throwable e) {
            Log.w(TAG, "hook failed: " + e);
        }
    }
}
