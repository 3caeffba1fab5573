/*
 * Runs a delayed, rate-limited device check and sends the results as one analytics event. run
 * waits 30 seconds. uploadEvent then does nothing unless three days have passed since the stored
 * report time. Otherwise it gathers root/Magisk, VPN, proxy, PackageInfo.CREATOR and
 * PackageManager results, sends them as "threat_report" and stores the new time. The root and
 * Magisk checks share the detectedThreatPath field: each file or /proc hit writes its path there,
 * checkRootStatus caches that path in SharedPreferences, and uploadEvent sends it as "msg".
 */
package com.common.tasks;

import app.UserAppHelper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import app.analytics3.EventReporter;
import app.gameconfig.NetworkChecker;
import app.util.Logger2;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.tasker.ConditionalTask;

import app.thread.CacheTask;
import app.thread.ThreadPools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 安全检测任务
 * 定期检测Root和Magisk状态并上报威胁事件
 */
public class ThreatMonitorTask extends ConditionalTask {
    private static final String TAG = "ThreatMonitorTask";

    private static final String SP_BIZ_TAG = "threat_detection";
    private static final String SP_KEY_LAST_REPORT_TIME = "last_report_time";
    private static final String SP_KEY_DETECTED_THREAT_PATH = "detected_threat_path";

    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which is three days; the trailing L makes the last
     * multiplication long, though the value would also fit in an int.
     */
    private static final long REPORT_INTERVAL_MILLIS = 3 * 24 * 60 * 60 * 1000L;

    /**
     * Base64 text that decode turns into a '|'-separated list of paths, which checkSuFilesExist
     * checks in list order.
     */
    private static final String SU_PATHS = "L3N5c3RlbS9iaW4vc3V8L3N5c3RlbS94YmluL3N1fC9zYmluL3N1fC9zYmluL2RhZW1vbnN1fC9zYmluL2Jhbmtfc3BhfC9zYmluL2JhbmswMzAxfC9zYmluL2JhbmtmcmVlfC9zYmluL2ZyZWViYW5rfC9zYmluL2ZyZWVyb290fC9zYmluL3NwYXBhX3N1fC9zYmluX29yaWd8L3N5c3RlbS8uYmFzaC8uc3N1fC9zeXN0ZW0vYXBwL1N1cGVyVXNlci5hcGt8L3N5c3RlbS9iaW4vLjIyMi8uc3V8L3N5c3RlbS9iaW4vLmV4dC8uc3V8L3N5c3RlbS9iaW4vLmdvb2Qtam9iLy5zdXwvc3lzdGVtL2Jpbi8uc3BhcGEvLnN1fC9zeXN0ZW0veGJpbi9zdWdvdGV8L2RhdGEvZGF0YS9iaW4vc3V8L2RhdGEvZGF0YS9pbi9zdXwvZGF0YS9kYXRhL24vYnN0ay9zdXwvZGF0YS9kYXRhL3hiaW4vc3V8L3Jlcy9zdXwvZGF0YS9sb2NhbC9iaW4vc3V8L2RhdGEvbG9jYWwvc3V8L2RhdGEvbG9jYWwveGJpbi9zdXwvc3lzdGVtL3N1fC9kYXRhL3N1fC9zdS9iaW4vc3V8L3N1L2Jpbi9zdXNofC9zeXN0ZW0vYmluL2ZhaWxzYWZlL3N1fC9zeXN0ZW0vc2Jpbi9zdXwvc3lzdGVtL3NkL3hiaW4vc3V8L3N5c3RlbS94YmluL25veHN1fC92ZW5kb3IvYmluL3N1fC9zeXN0ZW0vZXRjLy5pbnN0YWxsZWRfc3VfZGFlbW9ufC9zeXN0ZW0vZXRjLy5oYXNfc3VfZGFlbW9ufC9zeXN0ZW0veGJpbi9zdWdvdGUtbWtzaHwvc3lzdGVtL3hiaW4vc3Vwb2xpY3l8L3N5c3RlbS9ldGMvaW5pdC5kLzk5U3VwZXJTVURhZW1vbnwvc3lzdGVtLy5zdXBlcnN1fC9wcm9kdWN0L2Jpbi9zdXwvYXBleC9jb20uYW5kcm9pZC5ydW50aW1lL2Jpbi9zdXwvYXBleC9jb20uYW5kcm9pZC5hcnQvYmluL3N1fC9zeXN0ZW1fZXh0L2Jpbi9zdXwvc3lzdGVtL3hiaW4vYnN0ay9zdXwvc3lzdGVtL2FwcC9TdXBlclVzZXIvU3VwZXJVc2VyLmFwa3wvc3lzdGVtL3hiaW4vbXVfYmFrfC9vZG0vYmluL3N1fC92ZW5kb3IveGJpbi9zdXwvc3lzdGVtL2Jpbi8uZXh0L3N1fC9zeXN0ZW0vdXNyL3dlLW5lZWQtcm9vdC9zdXwvY2FjaGUvc3V8L2Rldi9zdXwvc3lzdGVtL2Jpbi9jcGhfc3V8L2Rldi9jb20ua291c2hpa2R1dHRhLnN1cGVydXNlci5kYWVtb258L3N5c3RlbS94YmluL2RhZW1vbnN1fC9zYmluLy5taWFuanV8L3NiaW4vbnZzdXwvc3lzdGVtL2Jpbi8uaGlkL3N1fC9zeXN0ZW0vYWRkb24uZC85OS1tYWdpc2suc2g=";

    /**
     * Decoded the same way, and checked first by checkMagiskExists before its fixed-path and
     * mounts checks.
     */
    private static final String MAGISK_PATHS = "L3NiaW4vbWFnaXNraW5pdHwvY2FjaGUvLmRpc2FibGVfbWFnaXNrfC9kZXYvbWFnaXNrL2ltZ3wvc2Jpbi8ubWFnaXNrfC9jYWNoZS9tYWdpc2subG9nfC9kYXRhL2FkYi9tYWdpc2t8L3N5c3RlbS9ldGMvaW5pdC9tYWdpc2t8L3N5c3RlbS9ldGMvaW5pdC9tYWdpc2sucmM=";

    /**
     * Holds the last path that any file or /proc check matched; it stays empty until a match and
     * is never reset, so an earlier hit survives a later check that finds nothing.
     */
    private String detectedThreatPath = "";

    /**
     * 上报威胁事件
     * 检查上次上报时间，如果距离上次上报间隔3天及以上，则重新上报
     */
    private void uploadEvent() {
        long currentTimeMillis = System.currentTimeMillis();
        // A missing key yields 0, so the first run always passes the interval check, because the
        // current time minus 0 is far above three days.
        long lastSuccessReportTime = SharedPreferencesUtil.getInstance().getLongWithTag(SP_BIZ_TAG, SP_KEY_LAST_REPORT_TIME, 0L);
        // Example: a last report at 1,000,000 and now 200,000,000 gives 199,000,000 < 259,200,000,
        // so nothing is checked or sent; a stored time later than the current clock gives a
        // negative difference and also skips.
        if (currentTimeMillis - lastSuccessReportTime < REPORT_INTERVAL_MILLIS) {
            Logger2.LogD(TAG, "距离上次上报时间不足3天，跳过本次上报");
            return;
        }
        // Must run before the map is built, because this call is what fills detectedThreatPath for
        // the msg entry.
        boolean rootCheck = checkRootStatus();
        boolean isVpnActive = NetworkChecker.getInstance().isVpnActive(app.UserAppHelper.curApp());
        boolean isProxy = isProxy(app.UserAppHelper.curApp());
        boolean isApkPackageInfoCreatorHooked = checkApkPackageInfoCreator();
        boolean isPmProxy = checkPMProxy();

        HashMap<String, Object> map = new HashMap<>();
        map.put("root_check", rootCheck);// 是否开启Root或Magisk存在
        map.put("is_vpn_active", isVpnActive);// 是否开启VPN
        map.put("is_proxy", isProxy);// 是否使用代理
        map.put("is_package_info_creator_hooked", isApkPackageInfoCreatorHooked);// 是否Apk包信息签名方法被替换
        map.put("is_pm_proxy", isPmProxy);// 是否使用packageManager代理
        map.put("msg", detectedThreatPath);// root路径
        EventReporter.onNewEvent("threat_report", map, new int[]{1});
        // The time is stored only after the event call, so if anything before this point throws,
        // the old time stays and the report is tried again on the next run.
        SharedPreferencesUtil.getInstance().setLongWithTag(SP_BIZ_TAG, SP_KEY_LAST_REPORT_TIME, currentTimeMillis);
        Logger2.LogD(TAG, "威胁检测事件已上报，" + map);
    }
    
    /**
     * 检查PackageInfo的CREATOR是否被篡改
     * 用于检测Apk包签名方法是否被Hook
     * @return true=疑似被篡改, false=正常
     */
    private boolean checkApkPackageInfoCreator() {
        try {
            // getField finds only public fields, static ones included; the static value is then
            // read with a null receiver.
            Field field = PackageInfo.class.getField("CREATOR");
            field.setAccessible(true);
            Object obj = field.get(null);
            if (obj == null) {
                Logger2.LogD(TAG, "PackageInfo.CREATOR is null, skipping check.");
                return false;
            }
            // A class loaded by the boot loader gives a null class loader here, which falls
            // through to the null branch and returns false.
            ClassLoader classLoader = obj.getClass().getClassLoader();
            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
            if (classLoader != null && systemClassLoader != null) {
                String name = systemClassLoader.getClass().getName();
                String name2 = classLoader.getClass().getName();
                // Only the loaders' class names are compared: a CREATOR whose loader has the same
                // class as the system loader is reported as replaced.
                if (name.equals(name2)) {
                    Logger2.LogD(TAG, "Apk签名验证失败！Apk签名方法被替换!");
                    return true;
                }
                return false;
            }
            Logger2.LogD(TAG, "ClassLoader is null, skipping check.");
            return false;
        } catch (Throwable e) {
            Logger2.LogD(TAG, "checkApkPackageInfoCreator error: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * 检查PackageManager是否被代理
     * 用于检测PackageManager是否被Hook
     * @return true=可能被代理, false=正常
     */
    private boolean checkPMProxy() {
        try {
            PackageManager packageManager = app.UserAppHelper.curApp().getPackageManager();
            // getDeclaredField searches only the runtime class itself, not its superclasses, so a
            // class without its own mPM field throws and ends in the catch.
            Field declaredField = packageManager.getClass().getDeclaredField("mPM");
            declaredField.setAccessible(true);
            // A null mPM value makes getClass throw a NullPointerException, which the catch also
            // turns into false.
            String name = declaredField.get(packageManager).getClass().getName();
            // Only the standard Binder proxy class, or an empty name, counts as normal; any other
            // class name is reported as proxied.
            if (name.isEmpty() || "android.content.pm.IPackageManager$Stub$Proxy".equals(name)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger2.LogD(TAG, "checkPMProxy error: " + e.getMessage());
            return false;
        }
    }

    /**
     * 检查Root状态
     * 首先检查SharedPreferences缓存，避免重复检测
     * 如果没有缓存则实际检测su文件/Magisk，并将威胁路径或magisk路径缓存到SharedPreferences
     * @return true=存在Root或Magisk威胁, false=正常
     */
    private boolean checkRootStatus() {
        String savedThreatPath = SharedPreferencesUtil.getInstance().getStringWithTag(SP_BIZ_TAG, SP_KEY_DETECTED_THREAT_PATH, "");
        // Any non-empty cached path returns true at once, so once a path is recorded, every later
        // run reports root without touching the file system.
        if (!savedThreatPath.isEmpty()) {
            Logger2.LogD(TAG, "缓存中存在威胁路径，直接判定为Root: " + savedThreatPath);
            this.detectedThreatPath = savedThreatPath;
            return true;
        }
        // The su list is checked before Magisk; the non-empty test keeps an empty string from
        // being cached, since an empty value reads as "no cache" on the next run.
        if (checkSuFilesExist() && !detectedThreatPath.isEmpty()) {
            SharedPreferencesUtil.getInstance().setStringWithTag(SP_BIZ_TAG, SP_KEY_DETECTED_THREAT_PATH, detectedThreatPath);
            Logger2.LogD(TAG, "Root威胁路径已缓存: " + detectedThreatPath);
            return true;
        }
        // The Magisk result is returned even when no path was cached.
        boolean magiskExists = checkMagiskExists();
        if (magiskExists && !detectedThreatPath.isEmpty()) {
            SharedPreferencesUtil.getInstance().setStringWithTag(SP_BIZ_TAG, SP_KEY_DETECTED_THREAT_PATH, detectedThreatPath);
            Logger2.LogD(TAG, "Magisk威胁路径已缓存: " + detectedThreatPath);
        }
        return magiskExists;
    }

    /**
     * 解码Base64字符串并分割路径列表
     * @param base64Str Base64编码的路径字符串，多个路径用|分隔
     * @return 解码后的路径数组
     */
    private String[] decode(String base64Str) {
        // Flag 0 is Base64.DEFAULT; the pipe is escaped because split takes a regular expression,
        // and the bytes are turned into text with the platform default charset.
        return new String(Base64.decode(base64Str, 0)).split("\\|");
    }

    /**
     * 检查多个文件是否存在
     * 遍历路径数组，检查每个路径是否存在，检测到即返回true
     * @param paths 文件路径数组
     * @param type 检测类型名称，用于日志记录
     * @return true=任意一个文件存在, false=所有文件都不存在
     */
    private boolean checkFilesExist(String[] paths, String type) {
        // Stops at the first existing path, so list order decides which path is recorded; an empty
        // array returns false.
        for (String path : paths) {
            if (checkSingleFile(path, type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查单个文件是否存在
     * 检测到文件存在时记录路径，便于后续上报和缓存
     * @param path 文件或目录路径
     * @param type 检测类型名称，用于日志记录
     * @return true=文件存在, false=文件不存在或检测失败
     */
    private boolean checkSingleFile(String path, String type) {
        try {
            File file = new File(path);
            // File.exists may throw SecurityException; the catch below logs it and counts the path
            // as absent.
            if (file.exists()) {
                // Overwrites any earlier value, so the most recent hit is the one reported and
                // cached.
                detectedThreatPath = path;
                Logger2.LogD(TAG, "检测到" + type + ": " + detectedThreatPath);
                return true;
            }
        } catch (Exception e) {
            Logger2.LogE(TAG, "检查" + type + "路径时发生异常: " + path + ", 错误: " + e.getMessage());
        }
        return false;
    }

    /**
     * 检查Root文件是否存在
     * 通过检测Root相关文件路径来判断
     * @return true=检测到Root相关文件, false=未检测到
     */
    private boolean checkSuFilesExist() {
        Logger2.LogD(TAG, "开始Root检测...");
        String[] paths = decode(SU_PATHS);
        boolean found = checkFilesExist(paths, "Root文件");
        if (!found) {
            Logger2.LogD(TAG, "未检测到Root文件");
        }
        return found;
    }

    /**
     * 检查Magisk相关文件和挂载信息
     * @return true=检测到Magisk相关文件, false=未检测到
     */
    private boolean checkMagiskExists() {
        Logger2.LogD(TAG, "开始Magisk检测...");
        String[] paths = decode(MAGISK_PATHS);
        // The first hit returns and fixes detectedThreatPath, so the decoded list takes precedence
        // over the hidelist path and the mounts scan.
        if (checkFilesExist(paths, "Magisk文件")) return true;
        if (checkSingleFile("/sbin/.core/img/.core/hidelist", "Magisk隐藏列表")) return true;
        if (checkProcMounts()) return true;
        Logger2.LogD(TAG, "未检测到Magisk");
        return false;
    }

    /**
     * 检查/proc/self/mounts文件是否包含Magisk特征
     * Magisk在挂载文件系统时会在mounts中留下痕迹
     * @return true=检测到Magisk特征, false=未检测到
     */
    private boolean checkProcMounts() {
        // A match records "/proc/self/mounts" itself as the threat path, not the mount line that
        // matched.
        return checkProcFile("/proc/self/mounts", ".magisk");
    }

    /**
     * 检查/proc文件系统中的特定内容
     * 读取/proc下的文件逐行查找特征字符串
     * 用于检测运行时环境中的Root/Magisk痕迹
     * @param path /proc下的文件路径，如/proc/self/mounts
     * @param keyword 要查找的特征字符串，如.magisk
     * @return true=找到特征, false=未找到
     */
    private boolean checkProcFile(String path, String keyword) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));
            String line;
            while ((line = br.readLine()) != null) {
                // Plain substring match on each line; the first matching line ends the scan.
                if (line.contains(keyword)) {
                    detectedThreatPath = path;
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.LogE(TAG, "读取" + path + "时发生异常: " + e.getMessage());
        } finally {
            try {
                // Closing in finally releases the reader on the early return and after read errors
                // as well.
                if (br != null) br.close();
            } catch (IOException e) {
                Logger2.LogE(TAG, "关闭" + path + "读取器时发生异常: " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * 检测代理是否开启
     * @param context 上下文对象
     * @return true=开启了代理, false=未开启
     */
    private boolean isProxy(Context context) {
        String property = System.getProperty("http.proxyHost");
        String property2 = System.getProperty("http.proxyPort");
        // A missing port property becomes -1, which counts as no proxy.
        int parseInt = Integer.parseInt(property2 == null ? "-1" : property2);
        // Example: host set with port "8888" returns true; host set with no port returns false,
        // and so does an empty host with any port.
        if (TextUtils.isEmpty(property) || parseInt == -1) {
            return false;
        }
        return true;
    }

    /**
     * 任务执行入口
     * 延迟30秒后执行威胁检测和上报
     */
    @Override
    public void run() {
        // The main-looper Handler only supplies the 30,000 ms delay; the checks themselves run
        // inside a CacheTask handed to ThreadPools.runCache.
        new Handler(Looper.getMainLooper()).postDelayed(() -> ThreadPools.runCache(new CacheTask("ThreatMonitorTask") {
            @Override
            public void execute() {
                uploadEvent();
            }
        }), 30000L);
    }
}
