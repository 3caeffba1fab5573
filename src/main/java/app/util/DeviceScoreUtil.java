/*
 * Rates the device hardware on a small integer scale and describes it as JSON, caching both in
 * static fields and in shared preferences. The preference keys are suffixed with the app version
 * code, so each app version measures at most once per install. The score adds points for core
 * count, total RAM and maximum CPU frequency, subtracts a penalty for some chipset names, then
 * integer-divides by 9. readCpuMaxFreq tries three sources in turn. A failed computation stores
 * -1, which later calls return as the cached result.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;

import util.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceScoreUtil {
    /**
     * -255 means "no score yet", both for the static cache and as the preferences default.
     */
    private static final int DEFAULT_SCORE = -255;
    /**
     * Set by cpuFreqScore from its frequency reading; stays -1 when the score came from a cache.
     */
    private static int cpuMaxFreq;
    private static int deviceScore;
    private static String devicePerformanceJson;

    static {
        devicePerformanceJson = "";
        deviceScore = -255;
        cpuMaxFreq = -1;
    }

    private static int cpuCoreScore() {
        int N = DevicesUtils.getCPUCoreNum();
        logDebug("..获取CPU核数.>" + N);
        return N >= 8 ? 10 : 0;
    }

    private static int cpuFreqScore() {
        int cpuClock = readCpuMaxFreq();
        cpuMaxFreq = cpuClock;
        // -1 means no frequency source worked; it is passed through so loadDeviceScore sets the
        // score to -1. Readings are in kHz, so for example 2840000 passes the 2800000 check and
        // scores 40.
        if (cpuClock == -1) {
            return -1;
        }
        if (cpuClock >= 2995000) {
            return 50;
        }
        if (cpuClock >= 2800000) {
            return 40;
        }
        if (cpuClock >= 2450000) {
            return 30;
        }
        if (cpuClock >= 2340000) {
            return 20;
        }
        if (cpuClock >= 2000000) {
            return 10;
        }
        return 0;
    }

    private static int extractFirstNumber(String source) {
        // Returns the first run of digits, e.g. 6768 from "mt6768", or -1 when the string has
        // none.
        Matcher matcher = Pattern.compile("\\d+").matcher(source);
        if (matcher.find()) {
            String number = matcher.group(0);
            if (!TextUtils.isEmpty(number)) {
                return Integer.parseInt(number);
            }
        }
        return -1;
    }

    /**
     * Scans only the first read of up to 1024 bytes, matching field at the start of the buffer and
     * after each newline byte (10). On a match, parseNumberAt reads the first number after the
     * field name. Returns -1 when no line matches or the number does not parse.
     */
    private static int findValueInStream(String field, FileInputStream stream) {
        byte[] buf = new byte[1024];
        int i;
        try {
            int n = stream.read(buf);
            for (i = 0; i < n; i++) {
                if (buf[i] == 10 || i == 0) {
                    if (buf[i] == 10) {
                        i++;
                    }
                    for (int j = i; j < n; j++) {
                        int fieldIdx = j - i;
                        if (buf[j] != field.charAt(fieldIdx)) {
                            break;
                        }
                        if (fieldIdx == field.length() - 1) {
                            return parseNumberAt(buf, j);
                        }
                    }
                }
            }
        } catch (IOException e) {
        } catch (NumberFormatException e2) {
            return -1;
        }
        return -1;
    }

    public static boolean hasUpdateScore(Context context) {
        // True once any score, including -1, has been stored for the current version code.
        return SharedPreferencesUtil.getInstance().getInt(context, "Device_score_" + VersionProvider.getInstance().getVersionCode(context), DEFAULT_SCORE) != DEFAULT_SCORE;
    }

    public static long loadAvailRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availMem = memoryInfo.availMem;
        logDebug("..获取当前设备可用运行内存.>" + availMem);
        return availMem;
    }

    /**
     * Served from the static copy, then from preferences, and only otherwise measured, serialized
     * with Gson and stored.
     */
    public static String loadDevicePerformanceJson(Context context) {
        if (!TextUtils.isEmpty(devicePerformanceJson)) {
            return devicePerformanceJson;
        }
        String str = "Device_performance_" + VersionProvider.getInstance().getVersionCode(context);
        String performance = SharedPreferencesUtil.getInstance().getString(context, str, "");
        devicePerformanceJson = performance;
        if (!TextUtils.isEmpty(performance)) {
            return devicePerformanceJson;
        }
        // Dividing bytes by 2^30 gives GiB, rounded to two decimals half up; 8589934592 bytes
        // becomes 8.00.
        double loadTotalRam = ((double) loadTotalRam(context)) / 1.073741824E9d;
        double loadUsedRam = ((double) loadUsedRam(context)) / 1.073741824E9d;
        double loadAvailRam = ((double) loadAvailRam(context)) / 1.073741824E9d;
        BigDecimal bigTotal = BigDecimal.valueOf(loadTotalRam).setScale(2, RoundingMode.HALF_UP);
        BigDecimal bigUsed = BigDecimal.valueOf(loadUsedRam).setScale(2, RoundingMode.HALF_UP);
        BigDecimal bigAvail = BigDecimal.valueOf(loadAvailRam).setScale(2, RoundingMode.HALF_UP);
        HashMap<String, Object> obj = new HashMap<>();
        obj.put("cpu_core_num", Integer.valueOf(DevicesUtils.getCPUCoreNum()));
        // Reads the frequency again without updating cpuMaxFreq.
        obj.put("cpu_max_freq", Integer.valueOf(readCpuMaxFreq()));
        obj.put("os_version", Integer.valueOf(Build.VERSION.SDK_INT));
        obj.put("device_ram", Float.valueOf(bigTotal.floatValue()));
        obj.put("device_used_ram", Float.valueOf(bigUsed.floatValue()));
        obj.put("device_free_ram", Float.valueOf(bigAvail.floatValue()));
        devicePerformanceJson = JsonUtils.gson.toJson(obj);
        logDebug("performance json..>" + devicePerformanceJson);
        SharedPreferencesUtil.getInstance().setString(context, str, devicePerformanceJson);
        return devicePerformanceJson;
    }

    public static int loadDeviceScore(Context context) {
        return loadDeviceScore(context, true);
    }

    public static long loadTotalRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        logDebug("..当前设备总运行内存.>" + totalMem);
        return totalMem;
    }

    public static long loadUsedRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Used memory is derived as total minus currently available, so it changes from call to
        // call.
        long usedMem = memoryInfo.totalMem - memoryInfo.availMem;
        logDebug("..获取当前设备已使用运行内存.>" + usedMem);
        return usedMem;
    }

    private static void logDebug(String message) {
        Logger2.LogD("COM-DeviceScoreUtil", message);
    }

    /**
     * Skips non-digit bytes until the first digit run and parses it. A newline before any digit
     * returns -1, as does reaching the buffer end. The String constructor with a high byte of 0
     * maps each byte to one char.
     */
    private static int parseNumberAt(byte[] buf, int startPos) {
        for (int i = startPos; i < buf.length; i++) {
            if (buf[i] == 10) {
                return -1;
            }
            if (!Character.isDigit(buf[i])) {
                continue;
            } else {
                int start = i;
                i++;
                while (i < buf.length && Character.isDigit(buf[i])) {
                    i++;
                }
                return Integer.parseInt(new String(buf, 0, start, i - start));
            }
        }
        return -1;
    }

    private static int readCpuMaxFreq() {
        int value = -1;
        try {
            int N = DevicesUtils.getCPUCoreNum();
            int freq = -1;
            // Method 1 takes the highest cpuinfo_max_freq over all cores, since cores may differ.
            // Unreadable files are skipped, and a bad number on one core only drops that core.
            for (int i = 0; i < N; i++) {
                File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
                if (file.exists() && file.canRead()) {
                    byte[] buf = new byte[128];
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        if (stream.read(buf) > 0) {
                            int kk = 0;
                            // Reads the leading digits; if the file starts with a non-digit,
                            // parseInt of "" throws and that core is ignored.
                            while (Character.isDigit(buf[kk])) {
                                kk++;
                            }
                            int clock = Integer.parseInt(new String(buf, 0, kk));
                            if (clock > freq) {
                                freq = clock;
                            }
                        }
                    } catch (NumberFormatException e) {
                    } finally {
                        stream.close();
                    }
                }
            }
            if (freq == -1) {
                logDebug("..cpu 频率获取方案1失败，采用方案2..>");
                FileInputStream fstream = new FileInputStream("/proc/cpuinfo");
                try {
                    // Method 2 multiplies "cpu MHz" by 1000 to match the kHz unit of method 1,
                    // e.g. 2400 becomes 2400000. A -1 result gives -1000, which leaves freq at -1.
                    int mhz = findValueInStream("cpu MHz", fstream);
                    if (mhz * 1000 > freq) {
                        freq = mhz * 1000;
                    }
                } finally {
                    fstream.close();
                }
            }
            if (freq == -1) {
                logDebug("..cpu 频率获取方案2失败，采用方案3..>");
                FileInputStream fstream2 = null;
                InputStreamReader inputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    fstream2 = new FileInputStream("/sys/devices/system/cpu/cpufreq/all_time_in_state");
                    inputStream = new InputStreamReader(fstream2);
                    bufferedReader = new BufferedReader(inputStream);
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        // Method 3 takes the first tab-separated column of each data line,
                        // skipping the header line starting with "freq", and keeps the largest.
                        if (!TextUtils.isEmpty(line) && !line.startsWith("freq")) {
                            int lineFreq = Integer.parseInt(line.split("\t")[0]);
                            if (lineFreq > freq) {
                                freq = lineFreq;
                            }
                        }
                    }
                } catch (NumberFormatException e1) {
                    logDebug("..方式3 获取cpu 频率最大值失败>" + e1.toString());
                } finally {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fstream2 != null) {
                        fstream2.close();
                    }
                }
            }
            logDebug("..cpu 频率最大值..>" + freq);
            value = freq;
        } catch (IOException e2) {
            logDebug("..获取cpu 频率最大值失败>" + e2.toString());
        }
        return value;
    }

    public static int loadDeviceScore(Context context, boolean upload) {
        logDebug("loadDeviceScore...start>");
        // Checks the static cache first, then the stored value for this version code; only with
        // neither is the hardware measured.
        if (deviceScore != DEFAULT_SCORE) {
            return deviceScore;
        }
        String key = "Device_score_" + VersionProvider.getInstance().getVersionCode(context);
        try {
            deviceScore = SharedPreferencesUtil.getInstance().getInt(context, key, DEFAULT_SCORE);
            if (deviceScore != DEFAULT_SCORE) {
                return deviceScore;
            }
            int nScore = cpuCoreScore();
            int mScore = totalRamScore(context);
            int hScore = cpuFreqScore();
            // A failed frequency reading makes the whole score -1, regardless of cores and RAM.
            if (hScore == -1) {
                deviceScore = -1;
            } else {
                String hardwareVal;
                int totalScore = (nScore + mScore) + hScore;
                // The chipset penalty applies only to a positive total. Names containing "mt" lose
                // 10 when their first number is below 6833. Otherwise names containing "helio" or
                // "hi" always lose 10, and otherwise "kirin" names lose 10 below 960.
                if (totalScore > 0) {
                    hardwareVal = hardware().toLowerCase(Locale.ROOT);
                    logDebug("hardware " + hardwareVal + " totalScore before reduce..>" + totalScore);
                    if (!TextUtils.isEmpty(hardwareVal)) {
                        int modelNumber;
                        if (hardwareVal.contains("mt")) {
                            modelNumber = extractFirstNumber(hardwareVal);
                            if (modelNumber != -1 && modelNumber < 6833) {
                                totalScore -= 10;
                            }
                        } else if (hardwareVal.contains("helio") || hardwareVal.contains("hi")) {
                            totalScore -= 10;
                        } else if (hardwareVal.contains("kirin")) {
                            modelNumber = extractFirstNumber(hardwareVal);
                            if (modelNumber != -1 && modelNumber < 960) {
                                totalScore -= 10;
                            }
                        }
                    }
                }
                // Integer division: 8 cores (10), 8 GiB (30) and 3000000 kHz (50) give 90, so
                // "kirin990" scores 10, while "mt6768" scores (90 - 10) / 9 = 8.
                int i = totalScore / 9;
                deviceScore = i;
                logDebug("lastScore..>" + i + "\ntotalScore after reduce..>" + totalScore + "\ncpuScore..>" + nScore
                        + "\ntotalRamScore..>" + mScore + "\ncpuMaxFreq..>" + hScore);
            }
        } catch (Exception e) {
            // Any exception also stores -1, so later calls return -1 without measuring again.
            deviceScore = -1;
        }
        // Reached after every computation, failed ones included, so the result is persisted for
        // this version code.
        SharedPreferencesUtil.getInstance().setInt(context, key, deviceScore);
        return deviceScore;
    }

    /**
     * Total RAM thresholds are 8 GiB (30), 7 GiB (20) and 4 GiB (10); a device reporting 6 GiB
     * scores 10.
     */
    private static int totalRamScore(Context context) {
        long totalRam = loadTotalRam(context);
        if (totalRam >= 8589934592L) {
            return 30;
        }
        if (totalRam >= 7516192768L) {
            return 20;
        }
        if (totalRam >= 4294967296L) {
            return 10;
        }
        return 0;
    }

    /**
     * Returns -1 until cpuFreqScore has run in this process.
     */
    public static int getCpuMax() {
        return cpuMaxFreq;
    }

    public static String hardware() {
        return Build.HARDWARE;
    }
}
