/*
 * Keeps the process-wide Context and a lazily created singleton that exposes three native methods,
 * and loads the native libraries for the current app type. appContext must be assigned before
 * getAppEnv or getAppMain is called, because getAppEnv first calls getAppMain, which throws when
 * no context is set. initStaticLibrary must also have run before any native method is called, or
 * that call fails with UnsatisfiedLinkError.
 */
package com.common;

import app.UserAppHelper;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import app.util.ScreenUtils;

import com.common.common.AppType;

@Keep
public class UserAppEnv {

    public static UserAppEnv appJni = null;

    public final static String TAG = "COM-UserAppEnv";

    public native String sendAndRecvByClient(String targetId, String targetName, String msgTag, int code);

    public native boolean sendDataByClient(String targetId, String targetName, String msgTag, int code);

    public native Object jniCall(String action, Object arg);

    /**
     * Synchronized so two threads cannot both create an instance. getAppMain is called only for
     * its check, so this throws before any instance exists if appContext was never set.
     */
    public synchronized static UserAppEnv getAppEnv() {
        getAppMain();
        if (null == appJni) {
            appJni = new UserAppEnv();
        }
        return appJni;
    }

    /**
     * Assigned from outside this class; it must hold a context before getAppEnv or getAppMain is
     * used.
     */
    public static Context appContext;
    public static Context getAppMain() {
        if (null == appContext) {
            throw new RuntimeException("Com Application is Null");
        }
        return appContext;
    }

    /**
     * Unlike getAppMain, this returns null instead of throwing when no context has been set.
     */
    public static AssetManager getAssetManager() {
        if (null == appContext) {
            return null;
        }
        return appContext.getAssets();
    }

    /**
     * SDK builds load c++_shared before sdk; other builds load appJni. Any link failure becomes a
     * RuntimeException, so startup stops here instead of failing at the first native call.
     */
    public static void initStaticLibrary(Context context) {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            try {
                ScreenUtils.loadArmV7Library(context, "c++_shared");
                ScreenUtils.loadArmV7Library(context, "sdk");
            } catch (UnsatisfiedLinkError e) {
                throw new RuntimeException("WARNING: Could not load library!");
            }
        } else {
            try {
                ScreenUtils.loadArmV7Library(context, "appJni");
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                throw new RuntimeException("WARNING: Could not load library!");
            }
        }
    }
}
