/*
 * Detects whether the screen has a display cutout and how large it is, keeping the size in the
 * singleton and writing it and the cutout rectangle to shared preferences. getNotchInfo(Context,
 * CompleteCallback) is the entry point, and a cached positive size is reported at once. On API 28+
 * the cutout is read from the window insets in a Runnable posted to the decor view, so the
 * callback runs later. On API 26–27 a chain of vendor probes picks a size method and answers
 * synchronously, and below that the current size is reported. getNotchHeight and getNotchInfo()
 * read back the stored values, which can outlive the process.
 */
package app.util;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.common.common.utils.SharedPreferencesUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import app.UserAppHelper;

public class NotchScreenHelper {
    private static final String TAG = "COM-NotchInScreen";

    /**
     * Set true only when a probe finds a cutout, and never reset. On API 28+ it is set
     * asynchronously, so read it after the callback.
     */
    public boolean hasNotch = false;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile NotchScreenHelper instance;

    //刘海区域尺寸
    private int notchSize = 0;

    // 获取华为刘海区域尺寸
    private void getNotchSizeHuawei(Context context) {
        // Index 1 of the reflected result becomes the size. If the reflective call fails,
        // notchSize is left unchanged.
        Logger2.LogD(TAG,"getNotchSizeHuawei");
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            int[] ret = (int[]) get.invoke(HwNotchSizeUtil);
            notchSize = ret[1];
        } catch (Exception e) {
            Logger2.LogD(TAG,"huawei getNotchSize Exception");
        }
    }

    // 获取OPPO刘海区域尺寸
    private void getNotchSizeOppo(Context context) {
        Logger2.LogD(TAG,"getNotchSizeOppo");
        // OPPO's notch is as high as the status bar
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is missing, and the size then falls back to 0.
        notchSize = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    // 获取小米刘海区域尺寸
    private void getNotchSizeXiaomi(Context context) {
        Logger2.LogD(TAG, "getNotchSizeXiaomi");
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        // Only index 1 is read, so the size equals the status bar height.
        int[] ret = new int[]{0,statusBarHeight, 0, 0};
        notchSize = ret[1];
    }

    // vivo 刘海高度取固定值 27dp
    private void getNotchSizeVivo(Context context) {
        Logger2.LogD(TAG,"getNotchSizeVivo");
        // The width goes into the array, but only index 1 becomes notchSize: the pixel value
        // dip2px returns for 27.
        int width = ScreenUtils.getScreenWidth(context);
        int notchWidth = ScreenUtils.dip2px(context, 27f);
        int[] ret = new int[]{width, notchWidth, 0, 0};
        notchSize = ret[1];
    }

    // 检查刘海屏目前官方提供 Display.Cutout类。
    @TargetApi(28)
    private void getNotchSizeGoogle(Context context, final CompleteCallback callback) {
        Logger2.LogD(TAG,"开始调用Google函数获取异形屏参数");
        final Context context1 = context;
        // The cast throws for a non-Activity context before anything is posted and outside the
        // try, so the callback never fires in that case.
        final Activity activity = (Activity) context;
        final View decorView = activity.getWindow().getDecorView();
        // Posting defers the read to the UI thread queue. getRootWindowInsets is null while the
        // view is detached, which throws into the catch below.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                try {
                    // DisplayCutout is reached by reflection. A null cutout leaves notchSize and
                    // hasNotch as they were.
                    Object displayCutout = rootWindowInsets.getClass().getMethod("getDisplayCutout").invoke(rootWindowInsets);
                    if (displayCutout != null) {
                        Class<?> displayCutoutClz = Class.forName("android.view.DisplayCutout");
                        List<Rect> rects = (List<Rect>) displayCutoutClz.getMethod("getBoundingRects").invoke(displayCutout);
                        if (rects != null && rects.size() != 0) {
                            hasNotch = true;
                            Logger2.LogD(TAG,rects.size() + "");
                            // Only SCREEN_ORIENTATION_PORTRAIT counts as portrait, and every other
                            // requested value uses the width. For a first rect of 400, 0, 680, 90
                            // (left, top, right, bottom), portrait gives 90 and otherwise 280.
                            if(((Activity) context1).getRequestedOrientation() == SCREEN_ORIENTATION_PORTRAIT){
                                Logger2.LogD(TAG,"竖屏状态，下高度-上高度");
                                notchSize = rects.get(0).bottom - rects.get(0).top;
                            } else{
                                Logger2.LogD(TAG,"");
                                notchSize = rects.get(0).right - rects.get(0).left;
                            }
                            saveNotchHeight(notchSize);
                            // Only the first rect is stored, as "left:top:right:bottom", e.g.
                            // "400:0:680:90".
                            saveNotchInfo(rects.get(0).left+":"+rects.get(0).top+":"+rects.get(0).right+":"+rects.get(0).bottom);
                            for (Rect rect : rects) {
                                Logger2.LogD(TAG, String.format(Locale.ENGLISH, "rect:{%d, %d, %d, %d}", rect.left, rect.top, rect.right, rect.bottom));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this sits in finally, the callback fires once whether the cutout was
                    // found, absent or the reflection failed. In the last two cases it passes
                    // whatever notchSize held before.
                    if (callback != null) {
                        callback.onComplete(notchSize);
                    }
                }
            }
        });
    }

    //判断是否存在刘海
    @SuppressLint("NewApi")
    private boolean hasNotchInScreenOppo(Context context) {
        Logger2.LogD(TAG,"hasNotchInScreenOppo");
        // True only when the package manager reports this system feature.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    //判断是否存在刘海
    private boolean hasNotchInScreenXiaomi(Context context) {
        Logger2.LogD(TAG,"hasNotchInScreenXiaomi");
        // True only when the reader yields 1; its default 0 means no notch.
        int result = SystemPropertyReader.getInt("", 0);
        return result == 1;
    }

    //判断是否存在刘海
    private boolean hasNotchInScreenHuawei(Context context) {
        Logger2.LogD(TAG,"hasNotchInScreenHuawei");
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A missing class or method leaves ret false, and a result ObjectToBooleanDef cannot
            // convert gets the false default passed to it.
            ret = ObjectConverter.ObjectToBooleanDef(get.invoke(HwNotchSizeUtil),false);
        } catch (Exception e) {
            UserAppHelper.LogD(TAG, "huawei hasNotchInScreen Exception");
        }finally {
            UserAppHelper.LogD(TAG, "huawei hasNotchInScreen:" + ret);
        }
        return ret;
    }

    private boolean hasNotchInScreenVivo(Context context) {
        Logger2.LogD(TAG,"hasNotchInScreenVivo");
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The result is turned into text and parsed, so only "true" in any letter case counts.
            // Failures leave ret false.
            ret = Boolean.parseBoolean(ObjectConverter.ObjectToString(get.invoke(FtFeature, 0x00000020)));
        } catch (Exception e) {
            UserAppHelper.LogD(TAG, "vivo hasNotchInScreen Exception");
        }finally {
            UserAppHelper.LogD(TAG, "vivo hasNotchInScreen:" + ret);
        }
        return ret;
    }


    /**
     * The first caller creates the instance. The constructor ignores the context, so later callers
     * get the same object whatever context they pass.
     */
    public static NotchScreenHelper getInstance(Context context) {
        //双重校验锁

        if (instance == null) {
            synchronized (NotchScreenHelper.class) {
                if (instance == null) {
                    //为null，则创建
                    instance = new NotchScreenHelper(context);
                }
            }
        }
        return instance;
    }

    private NotchScreenHelper(Context context) {
    }

    @SuppressLint("NewApi")
    public void getNotchInfo(Context context, final CompleteCallback callback) {
        // notchSize is shared instance state where 0 means nothing found yet. A device without a
        // notch re-runs detection and rewrites preferences on every call, while a positive size is
        // reused.
        if (notchSize > 0) {
            if (callback != null) {
                callback.onComplete(notchSize);
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Logger2.LogD(TAG,"NotchInScreen---大于28");
            //原生android9.0系统获取刘海屏参数
            getNotchSizeGoogle(context, callback);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The probes run in this order and the first match chooses the size method. If none
            // matches, notchSize keeps its current value.
            if (hasNotchInScreenHuawei(context)) {
                Logger2.LogD(TAG,"");
                getNotchSizeHuawei(context);
                hasNotch = true;
            } else if (hasNotchInScreenOppo(context)) {
                Logger2.LogD(TAG,"NotchInScreen---oppo");
                getNotchSizeOppo(context);
                hasNotch = true;
            } else if (hasNotchInScreenVivo(context)) {
                Logger2.LogD(TAG,"NotchInScreen---vivo");
                getNotchSizeVivo(context);
                hasNotch = true;
            } else if (hasNotchInScreenXiaomi(context)) {
                Logger2.LogD(TAG,"");
                getNotchSizeXiaomi(context);
                hasNotch = true;
            }

            // This path has no rectangle, so it stores "0:0:0:0" and the size, even 0, then
            // answers the callback synchronously.
            saveNotchHeight(notchSize);
            saveNotchInfo("0:0:0:0");
            Logger2.LogD(TAG, String.format(Locale.ENGLISH, "rect:{%d, %d, %d, %d}", 0, 0, 0, 0));

            if (callback != null) {
                callback.onComplete(notchSize);
            }
        } else {
            // Below API 26 nothing is probed or saved.
            if (callback != null) {
                callback.onComplete(notchSize);
            }
        }
    }

    private void saveNotchHeight(int notchHeight){
        Logger2.LogD(TAG,""+notchHeight);
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // Stored under "app_notch_height" through the shared SharedPreferencesUtil instance.
        sharedPreferencesUtil.setInt("app_notch_height", notchHeight);
    }

    public int getNotchHeight(){
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // Returns the last stored value, or 0 if none, which may come from an earlier run rather
        // than from this process.
        return sharedPreferencesUtil.getInt("app_notch_height", 0);
    }

    private void saveNotchInfo(String notchInfo){
        Logger2.LogD(TAG,""+notchInfo);
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        sharedPreferencesUtil.setString("app_notch_info", notchInfo);
    }

    public String getNotchInfo(){
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // Empty when nothing was saved. The API 26–27 path stores "0:0:0:0".
        return sharedPreferencesUtil.getString("app_notch_info", "");
    }

}
