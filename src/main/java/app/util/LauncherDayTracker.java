/*
 * Counts app launches and works out which day of use it is, storing every counter in shared
 * preferences under decrypted keys. The singleton loads the launch count for the current version
 * when it is built, and records this launch as the latest launch time. addeUserLauncher then
 * raises the per-version count and the count for the current launcher day. getLauncherDays turns
 * the stored first-play time, kept in seconds, into a day number that starts at 1, and caches it
 * in milliseconds for getPlainLaunchDay24h, so it must run first. isPlainLaunchDayEnable gates the
 * two plain-day counters, which go up by one each time a call sees a later day.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import app.UserAppHelper;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.utils.SharedPreferencesUtil;
import crypto.StringDecryptor;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import util.DateUtils;

public class LauncherDayTracker {
    /**
     * Volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see a reference to an object that is not fully built.
     */
    private static volatile LauncherDayTracker instance;
    private int launcherCount;
    private int todayLaunchCount;
    /**
     * Only getLauncherDays sets this. While it is 0, getPlainLaunchDay24h treats every call as day
     * 1.
     */
    private long firstLaunchMillis;
    /**
     * Becomes true when a launch finds the counter for its day at zero. Nothing on this instance
     * sets it back to false.
     */
    private boolean firstLaunchEveryDay;
    /**
     * A null in this field or the next three means the value has not yet been read from
     * preferences.
     */
    private Integer plainLaunchDay24h;
    private Integer plainLaunchDays;
    private Integer firstPlainLaunchDay;
    private Integer maxPlainLaunchDay;
    private long appLastLaunchTime;
    /**
     * Cleared only in memory, by isPlainLaunchDayEnable, so a new process starts out enabled
     * again.
     */
    private boolean plainLaunchEnabled;

    private LauncherDayTracker() {
        launcherCount = 0;
        todayLaunchCount = 0;
        firstLaunchEveryDay = false;
        appLastLaunchTime = 0;
        plainLaunchEnabled = true;

        String versionName = UserAppHelper.getVersionName(UserAppHelper.curApp());
        launcherCount = UserAppHelper.getSharePrefParamIntValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + versionName, 0);
        // Runs during construction so that appLastLaunchTime holds the previous session's time
        // before the stored value is overwritten.
        saveAppLastLaunchTime();
    }

    public static LauncherDayTracker getInstance() {
        if (instance == null) {
            synchronized (LauncherDayTracker.class) {
                if (instance == null) {
                    instance = new LauncherDayTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Raises the launch count kept for this version name, so a new version starts again from 1. It
     * then records the launch against the current launcher day.
     */
    public void addeUserLauncher(Context ctx) {
        String versionName = UserAppHelper.getVersionName(ctx);
        String key = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + versionName;
        int count = UserAppHelper.getSharePrefParamIntValue(key, 0);
        count++;
        UserAppHelper.setSharePrefParamIntValue(key, count);
        launcherCount = count;
        recordLauncherDay(ctx);
        if (Logger2.showLog) {
            UserAppHelper.LogD("COM-AppLuncherDay", versionName + "" + launcherCount + "" + todayLaunchCount + "");
        }
    }

    public int getPlainLaunchDay24h(int realDay) {
        if (!isPlainLaunchDayEnable(realDay)) {
            return 0;
        }
        // Whole 24h periods since the first launch, starting at day 1
        int curDay = 1;
        if (firstLaunchMillis != 0) {
            // Counts whole 24-hour periods since the first launch, plus one. For example, 50 hours
            // elapsed gives 50 / 24 = 2, so the result is day 3.
            curDay = (int) ((System.currentTimeMillis() - firstLaunchMillis) / (24 * 60 * 60 * 1000));
            curDay++;
            // A clock set before the first launch makes the difference negative. Integer division
            // plus one can then reach 0 or less, so the result is clamped to 1.
            if (curDay <= 0) {
                curDay = 1;
            }
        }

        // On the first call ever, the current 24-hour day is stored as the last day that was seen.
        if (firstPlainLaunchDay == null) {
            int iVaule = SharedPreferencesUtil.getInstance().getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
            if (iVaule == -1) {
                SharedPreferencesUtil.getInstance().setInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), curDay);
                firstPlainLaunchDay = curDay;
            } else {
                firstPlainLaunchDay = iVaule;
            }
        }

        // The counter starts at 1 when nothing has been stored yet.
        if (plainLaunchDay24h == null) {
            int iVaule = SharedPreferencesUtil.getInstance().getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
            if (iVaule == -1) {
                SharedPreferencesUtil.getInstance().setInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                iVaule = 1;
            }
            plainLaunchDay24h = iVaule;
        }

        // The counter rises by one for each later day seen, however many days were skipped. A jump
        // from day 1 to day 5 adds 1, so it counts the days on which this was called.
        if (curDay > firstPlainLaunchDay) {
            firstPlainLaunchDay = curDay;
            SharedPreferencesUtil.getInstance().setInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), curDay);
            plainLaunchDay24h++;
            SharedPreferencesUtil.getInstance().setInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), plainLaunchDay24h);
        }
        return plainLaunchDay24h;
    }

    public int getPlainLaunchDays(int realDay) {
        if (!isPlainLaunchDayEnable(realDay)) {
            return 0;
        }

        // Uses the same lazy load as getPlainLaunchDay24h, starting at 1.
        if (plainLaunchDays == null) {
            int iVaule = SharedPreferencesUtil.getInstance().getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
            if (iVaule == -1) {
                SharedPreferencesUtil.getInstance().setInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                iVaule = 1;
            }
            plainLaunchDays = iVaule;
        }

        // maxPlainLaunchDay is not null here, because isPlainLaunchDayEnable only returns true
        // after loading or seeding it. Going from realDay 2 to 7 adds only one day.
        if (realDay > maxPlainLaunchDay) {
            maxPlainLaunchDay = realDay;
            SharedPreferencesUtil.getInstance().setInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), realDay);
            plainLaunchDays++;
            SharedPreferencesUtil.getInstance().setInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), plainLaunchDays);
        }
        return plainLaunchDays;
    }

    /**
     * Keeps one counter per launcher day from OnlineConfig. A stored zero before the increment
     * marks the first launch of that day.
     */
    private void recordLauncherDay(Context ctx) {
        int launcherDays = OnlineConfig.getLauncherDays(ctx);
        String key = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + launcherDays;
        int count = UserAppHelper.getSharePrefParamIntValue(key, 0);
        todayLaunchCount = count;
        if (count == 0) {
            firstLaunchEveryDay = true;
        }

        count++;
        UserAppHelper.setSharePrefParamIntValue(key, count);
        todayLaunchCount = count;
    }

    public int getLauncherDays(Context ctx) {
        if (ctx == null) {
            ctx = UserAppHelper.curApp();
        }
        if (ctx == null) {
            return 0;
        }

        // First play time is stored in seconds
        long firstLaunch = 0;
        // Game apps keep the first-play time in seconds. If none is stored, it stays 0, and the
        // method returns day 1 below.
        if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
            firstLaunch = (long) GameUserDefaults.getInstance(ctx).getIntValue("user_firstPlayTime", 0) * 1000;
        } else {
            firstLaunch = UserAppHelper.getSharePrefParamIntValue("user_firstPlayTime", 0);
            // When a bundled oldVersion.txt asset exists, the value is copied over from the game
            // store so that earlier installs keep their start date.
            if (firstLaunch == 0 && assetExists("oldVersion.txt")) {
                firstLaunch = GameUserDefaults.getInstance(ctx).getIntValue("user_firstPlayTime", 0);
                UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) firstLaunch);
            }
            if (firstLaunch == 0) {
                // If there is still no value, now becomes the first-play time. This means the
                // non-game path never reaches the zero branch below.
                firstLaunch = System.currentTimeMillis() / 1000;
                UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) firstLaunch);
            }
            firstLaunch *= 1000;
        }

        firstLaunchMillis = firstLaunch;

        // Only game apps with no stored first-play time can reach this point. It counts as day 1
        // and persists nothing.
        if (firstLaunch == 0) {
            if (Logger2.showLog) {
                long curTime = System.currentTimeMillis();
                String gmtTimeZone = "Asia/Shanghai";
                TimeZone tz = TimeZone.getTimeZone(gmtTimeZone);
                SimpleDateFormat sdf = util.DateUtils.getSecondDataFormat();
                String curStamp = util.DateUtils.date2TimeStamp(curTime, sdf, tz);
                UserAppHelper.LogD("COM-AppLuncherDay", String.format(Locale.ENGLISH, "首次运行，记录时间:%s", curStamp));
            }

            return 1;
        } else if (firstLaunch > 0) {
            long curTime = System.currentTimeMillis();
            if (Logger2.showLog) {
                String gmtTimeZone = "Asia/Shanghai";
                TimeZone tz = TimeZone.getTimeZone(gmtTimeZone);
                SimpleDateFormat sdf = util.DateUtils.getSecondDataFormat();
                String firstStamp = util.DateUtils.date2TimeStamp(firstLaunch, sdf, tz);
                String curStamp = util.DateUtils.date2TimeStamp(curTime, sdf, tz);
                UserAppHelper.LogD("COM-AppLuncherDay", String.format(Locale.ENGLISH, "获取启动日期，首次运行时间:%s, 当前时间:%s", firstStamp, curStamp));
            }

            // The day of first launch is day 1. For example, an interval of 2 days returns 3.
            int day = util.DateUtils.getIntervalDay(firstLaunch, curTime);
            day++;
            return day;
        }

        // Reached only if the stored first-play value is negative.
        return 0;
    }

    /**
     * Tracking starts only if the first check happens on realDay 1. Any other first day turns
     * tracking off for this process, and both plain-day getters then return 0.
     */
    public boolean isPlainLaunchDayEnable(int realDay) {
        if (!plainLaunchEnabled) {
            return false;
        }
        if (maxPlainLaunchDay == null) {
            int iVaule = SharedPreferencesUtil.getInstance().getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
            if (iVaule == -1) {
                if (realDay == 1) {
                    SharedPreferencesUtil.getInstance().setInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), realDay);
                    iVaule = realDay;
                    maxPlainLaunchDay = iVaule;
                } else {
                    plainLaunchEnabled = false;
                    return false;
                }
            } else {
                maxPlainLaunchDay = iVaule;
            }
        }
        return true;
    }

    public void saveAppLastLaunchTime() {
        String key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        appLastLaunchTime = SharedPreferencesUtil.getInstance().getLong(key, 0);
        long curTime = System.currentTimeMillis();
        // The stored time moves only forward. If the clock goes backwards, the later value is
        // kept.
        if (curTime > appLastLaunchTime) {
            SharedPreferencesUtil.getInstance().setLong(key, curTime);
        }
        Logger2.LogD("COM-AppLuncherDay", "appLastLaunchTime.>" + appLastLaunchTime + "<..curTime..>" + curTime);
    }

    public long getAppLastLaunchTime() {
        return appLastLaunchTime;
    }

    public int getUserLauncherCount() {
        return launcherCount;
    }

    public boolean isFirstLuncherEveryDay() {
        return firstLaunchEveryDay;
    }

    /**
     * Returns the per-version count only when OnlineConfig does not report an install version;
     * otherwise it returns 0.
     */
    public int getUpdateUserLauncherCount() {
        if (!OnlineConfig.isInstallVersion(UserAppHelper.curApp())) {
            return launcherCount;
        }
        return 0;
    }

    /**
     * Both checks go to AppInstallInfo, and both must hold.
     */
    public boolean isFirstLuncherInLife() {
        boolean test1 = AppInstallInfo.getInstance().isInstallVersion(UserAppHelper.curApp());
        boolean test2 = AppInstallInfo.getInstance().isFirstLaunch(UserAppHelper.curApp());
        return test1 && test2;
    }

    /**
     * Returns seconds, not milliseconds, using the same sources as getLauncherDays and 0 for a
     * null context.
     */
    public static int getFirstPlayTime(Context ctx) {
        if (ctx != null) {
            int firstPlay = 0;
            if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
                firstPlay = GameUserDefaults.getInstance(ctx).getIntValue("user_firstPlayTime", 0);
                // In game apps this current-time fallback is not written back here.
                if (firstPlay == 0) {
                    firstPlay = (int) (System.currentTimeMillis() / 1000);
                }
            } else {
                firstPlay = UserAppHelper.getSharePrefParamIntValue("user_firstPlayTime", 0);
                if (firstPlay == 0 && assetExists("oldVersion.txt")) {
                    firstPlay = GameUserDefaults.getInstance(ctx).getIntValue("user_firstPlayTime", 0);
                    UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", firstPlay);
                }
                if (firstPlay == 0) {
                    firstPlay = (int) (System.currentTimeMillis() / 1000);
                    UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", firstPlay);
                }
            }
            return firstPlay;
        }
        return 0;
    }

    /**
     * Returns at least 1 for a non-null context. Outside game apps it migrates and seeds the
     * stored value in the same way as getFirstPlayTime.
     */
    public static int getPlayTimes(Context ctx) {
        if (ctx != null) {
            if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
                int times = GameUserDefaults.getInstance(ctx).getIntValue("user_playTimes", 0);
                return times != 0 ? times : 1;
            } else {
                int times = UserAppHelper.getSharePrefParamIntValue("user_playTimes", 0);
                if (times == 0 && assetExists("oldVersion.txt")) {
                    times = GameUserDefaults.getInstance(ctx).getIntValue("user_playTimes", 0);
                    UserAppHelper.setSharePrefParamIntValue("user_playTimes", times);
                }

                if (times == 0) {
                    times = 1;
                    UserAppHelper.setSharePrefParamIntValue("user_playTimes", times);
                }
                return times;
            }

        }
        return 0;
    }

    /**
     * Any exception while opening the asset is taken to mean it is absent. It is logged, and false
     * is returned.
     */
    private static boolean assetExists(String fileName) {
        AssetManager am = UserAppHelper.curApp().getAssets();
        try {
            InputStream is = am.open(fileName);
            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.LogD("COM-AppLuncherDay", fileName + "");
        }
        return false;
    }
}
