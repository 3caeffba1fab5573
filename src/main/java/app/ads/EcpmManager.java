/*
 * Tracks recent eCPM values for ad types 1 (interstitial) and 4 (video), stores the average of the
 * newest N values in SharedPreferences, and maps that average onto configured "low,high" level
 * ranges. saveEcpmValue feeds values in and counts each move between two known levels.
 * getSpEcpmValue empties the in-memory list, drops an expired stored average, and sets the current
 * level from the stored average. resetEcpmUpdateTimesAndReportNewEvent closes a cycle per type,
 * reports ecpm_up_time and resets the change counts; its first call only arms counting.
 */
package app.ads;

import android.text.TextUtils;

import manager.AdConfigManager;
import app.util.AnalyticsFacade;
import app.util.ObjectConverter;
import app.util.ScreenUtils;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EcpmManager {
    private static final String TAG = "AdsValue";


    private static volatile EcpmManager mInstance;

    /**
     * Newest-first lists of raw eCPM values, created only for types 1 and 4. Other types have no
     * list and are ignored by saveEcpmValue.
     */
    private HashMap<Integer, List<Double>> ecpmMap = new HashMap<>();

    //记录到 SharedPreferences 中的真实显示过的广告ECPM，拼接 IntEcpm Value/ VideoEcpm
    private final String KEY_ECPM = "key_ecpm";
    /**
     * The ad type is appended to each key, giving for example key_ecpm1 and key_ecpm_time4. The
     * value "0" doubles as the empty marker for stored averages.
     */
    private final String KEY_ECPM_KEEP_TIME = "key_ecpm_time";
    private final String KEY_ECPM_DEFAULT_VALUE = "0";
    // ECPM 周期性上报事件
    private final String KEY_NEW_EVENT = "ecpm_up_time";

    //当前的 ECPM 区间字符串
    private String currentIntEcpmLevel = "";
    /**
     * An empty string means no level has matched yet. Otherwise the value is one of the configured
     * range entries.
     */
    private String currentVideoEcpmLevel = "";

    /**
     * ECPM区间升降变化次数
     */
    private int intEcpmUpdateTimes = 0;
    private int videoEcpmUpdateTimes = 0;

    /**
     * 开始统计到结束的周期次数
     */
    private int intTimeCount = 0;
    private int videoTimeCount = 0;

    /**
     * 标识：首次调用后才开始计数
     */
    private boolean isUpdateTimeCount = false;

    //=======================================================================================
    private EcpmManager() {
        // The per-type lists must exist before any value is saved; construction runs under the
        // getInstance lock.
        init();
    }

    public static EcpmManager getInstance() {
        if (mInstance == null) {
            synchronized (EcpmManager.class) {
                if (mInstance == null) {
                    mInstance = new EcpmManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    private void init() {
        //为插屏(1)和视频(4)分别创建缓存 ECPM 值的列表
        ecpmMap.put(1, new ArrayList<>());
        ecpmMap.put(4, new ArrayList<>());
    }

    /**
     * Within this class, only the first resetEcpmUpdateTimesAndReportNewEvent call sets this flag.
     */
    public void setUpdateTimeCount(boolean updateTimeCount) {
        isUpdateTimeCount = updateTimeCount;
    }

    private boolean isUpdateTimeCount() {
        return isUpdateTimeCount;
    }

    /**
     * ecpmMap集合 add ECPM值
     */
    public void saveEcpmValue(int adzType, double v) {
        // Skips types whose day count, sample count or level list is not configured.
        if (!needCalculatAdsEcpm(adzType)) {
            return;
        }
        List<Double> list = ecpmMap.get(adzType);
        if (list == null) {
            return;
        }
        // Zero values are never stored, so they do not dilute the average.
        if (v == 0) {
            return;
        }
        //计算ECPMS的平均值、上报值
        list.add(0, v);
        int ecpmTimes = AdConfigManager.getInstance().getCalculationTimes(adzType);
        int size = list.size();
        // Nothing is averaged until N values are collected. With N=3 and values 0.002, 0.004 and
        // 0.003, the sum 0.009 times 1000, divided by 3, gives 3.0.
        if (size >= ecpmTimes && ecpmTimes != 0) {
            double ecpmV = 0;
            for (int i = 0; i < ecpmTimes; i++) {
                ecpmV += list.get(i);
            }
            //存储ECPMS的平均值到 SP 中，KEY_ECPM 为 key 以 AdType 为后缀，值是拼接后 AdType 对应的 EcpmValue 值
            String spEcpmValue = SharedPreferencesUtil.getInstance().getString(KEY_ECPM + adzType, KEY_ECPM_DEFAULT_VALUE);
            //记录开始时间，在达到配置统计周期前，时间已获取就不再刷新
            if (KEY_ECPM_DEFAULT_VALUE.equals(spEcpmValue)) {
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferencesUtil.getInstance().setString(KEY_ECPM_KEEP_TIME + adzType, ObjectConverter.ObjectToString(currentTimeMillis));
            }
            ecpmV = (ecpmV * 1000) / (double) ecpmTimes;
            // A level change is counted before the new average is saved.
            if (isEcpmLevelsUpdate(adzType, ecpmV)) {
                addEcpmUpdateTimes(adzType);
            }
            //平均ECPM
            SharedPreferencesUtil.getInstance().setString(KEY_ECPM + adzType, ObjectConverter.ObjectToString(ecpmV));
        }
    }

    /**
     * 获取到SP 中被缓存下来的 AdType 的 ECPM 值
     */
    public String getSpEcpmValue(int adzType) {
        // Order matters: clearing the list restarts averaging from fresh values, and an expired
        // average is reset to "0" before it is read.
        clearShowCacheVale(adzType);
        isBeyondResetPeriod(adzType);
        String spEcpmValue = SharedPreferencesUtil.getInstance().getString(KEY_ECPM + adzType, KEY_ECPM_DEFAULT_VALUE);
        // Sets the current level straight from the stored average, without counting it as a
        // change.
        String newLevel = findBestNewEcpmLevel(adzType, ObjectConverter.ObjectToDouble(spEcpmValue));
        setCurrentEcpmLevel(adzType, newLevel);
        return spEcpmValue;
    }

    /*
     * 首次调用只开启计数，之后每次调用为插屏和视频各计一个周期并上报
     * */
    public void resetEcpmUpdateTimesAndReportNewEvent() {
        // The first call only arms counting, so a partial first period is never reported.
        if (!isUpdateTimeCount()) {
            setUpdateTimeCount(true);
            return;
        }
        resetEcpmUpdateTimesAndReportNewEvent(1);
        resetEcpmUpdateTimesAndReportNewEvent(4);
    }

    private void resetEcpmUpdateTimesAndReportNewEvent(int adzType) {
        // The cycle count goes up before the report, so the first reported _cycle is 1. Change
        // counts are cleared only after they have been sent.
        addTimeCount(adzType);
        adsOnNewEvent(adzType);
        resetEcpmUpdateTimes(adzType);
    }
    //==================================以下是内部辅助方法======================================

    /**
     * 清理缓存的 List
     */
    private void clearShowCacheVale(int adzType) {
        List<Double> list = ecpmMap.get(adzType);
        if (list == null) {
            return;
        }
        list.clear();
    }

    /**
     * 达到配置计算的有效天数将清空数据，并重新开始计算
     */
    private void isBeyondResetPeriod(int adzType) {
        // A missing start time defaults to the current time, so the interval is measured from now
        // to now.
        long spEcpmKeepTime = ObjectConverter.ObjectToLong(SharedPreferencesUtil.getInstance().getString(KEY_ECPM_KEEP_TIME + adzType, ObjectConverter.ObjectToString(System.currentTimeMillis())));
        long currentTimeMillis = System.currentTimeMillis();
        long intervalDay = ScreenUtils.getIntervalDay(spEcpmKeepTime, currentTimeMillis);
        // On expiry, only the stored average and the cycle count are reset. The start time stays
        // until the next average is saved while the stored value is "0".
        if (intervalDay >= AdConfigManager.getInstance().getCalculationDays(adzType)) {
            clearSpEcpmValue(adzType);
            resetTimeCount(adzType);
        }
    }

    /**
     * 清理 SP 的 ECPM Value 值
     */
    private void clearSpEcpmValue(int adzType) {
        SharedPreferencesUtil.getInstance().setString(KEY_ECPM + adzType, KEY_ECPM_DEFAULT_VALUE);
    }

    /**
     * 判断配置的天数、次数和区间是否有效
     */
    private boolean needCalculatAdsEcpm(int adzType) {
        // A zero day count, a zero sample count, or a null or empty level list disables both
        // averaging and reporting for the type.
        if (AdConfigManager.getInstance().getCalculationDays(adzType) == 0)
            return false;
        if (AdConfigManager.getInstance().getCalculationTimes(adzType) == 0)
            return false;
        List<String> ecpmLevels = AdConfigManager.getInstance().getEcpmLevels(adzType);
        return ecpmLevels != null && ecpmLevels.size() != 0;
    }


    /**
     * AdzType -> setLevelType
     */
    private void setCurrentEcpmLevel(int adzType, String newLevel) {
        // Types other than 1 and 4 are ignored.
        if (adzType == 1) {
            setCurrentIntEcpmLevel(newLevel);
        } else if (adzType == 4) {
            setCurrentVideoEcpmLevel(newLevel);
        }
    }

    /**
     * 计算出符合区间的字符串
     */
    private String findBestNewEcpmLevel(int adzType, double newValue) {
        List<String> ecpmLevels = AdConfigManager.getInstance().getEcpmLevels(adzType);
        String newLevel = "";
        if (ecpmLevels == null || ecpmLevels.size() == 0)
            return newLevel;
        for (String level : ecpmLevels) {
            if (TextUtils.isEmpty(level)) {
                continue;
            }
            // Each entry has the form "low,high". Entries with fewer than two parts, or with low
            // not below high, are skipped; extra parts are ignored.
            String[] split = level.split(",");
            if (split.length < 2) {
                continue;
            }
            if (ObjectConverter.ObjectToDouble(split[0]) < ObjectConverter.ObjectToDouble(split[1])) {
                // The lower bound is exclusive, the upper bound inclusive, and the first match
                // wins. With "0,5" and "5,10", 5.0 maps to "0,5", 7.2 maps to "5,10", and 0 or 12
                // map to "".
                if (newValue > ObjectConverter.ObjectToDouble(split[0]) &&
                        newValue <= ObjectConverter.ObjectToDouble(split[1])) {
                    return level;
                }
            }
        }
        return newLevel;
    }

    /**
     * ECPM 所在区间是否发生变化
     */
    private boolean isEcpmLevelsUpdate(int adzType, double newValue) {
        String currentLevel = getCurrentEcpmLevel(adzType);
        String newLevel = findBestNewEcpmLevel(adzType, newValue);
        // A move from or to no level is adopted without counting. For example, "" to "0,5" counts
        // nothing, and then "0,5" to "5,10" counts 1.
        if (TextUtils.isEmpty(currentLevel) || TextUtils.isEmpty(newLevel)) {
            setCurrentEcpmLevel(adzType, newLevel);
            return false;
        }
        if (currentLevel.equals(newLevel)) {
            return false;
        }
        setCurrentEcpmLevel(adzType, newLevel);
        return true;
    }

    /**
     * 获取当前区间
     */
    private String getCurrentEcpmLevel(int adzType) {
        if (adzType == 1) {
            return getCurrentIntEcpmLevel();
        } else if (adzType == 4) {
            return getCurrentVideoEcpmLevel();
        }
        // Unknown types have no current level.
        return "";
    }

    /**
     * 区间数值变化计数
     */
    private void addEcpmUpdateTimes(int adzType) {
        // Only types 1 and 4 keep a change counter; other types are ignored.
        if (adzType == 1) {
            int i = getIntEcpmUpdateTimes();
            i++;
            setIntEcpmUpdateTimes(i);
        }
        if (adzType == 4) {
            int i = getVideoEcpmUpdateTimes();
            i++;
            setVideoEcpmUpdateTimes(i);
        }
    }


    //======================上报新事件========================================
    //周期计数
    private void addTimeCount(int adzType) {
        // Cycle numbers keep growing across reports and drop back to 0 only on an unreported cycle
        // or when the day window expires.
        if (adzType == 1) {
            int i = getIntTimeCount();
            i++;
            setIntTimeCount(i);
        }
        if (adzType == 4) {
            int i = getVideoTimeCount();
            i++;
            setVideoTimeCount(i);
        }
    }

    /**
     * return the count of level changes in the current period
     */
    private int getEcpmUpdateTimes(int adzType) {
        if (adzType == 1) {
            return getIntEcpmUpdateTimes();
        } else if (adzType == 4) {
            return getVideoEcpmUpdateTimes();
        }
        return 0;
    }

    /**
     * ecpm区间数值在最近一个统计周期内的变化
     */
    private void adsOnNewEvent(int adzType) {
        //上报事件
        if (needCalculatAdsEcpm(adzType)) {
            // Reports only when the type is configured and already has a level. The event carries
            // this cycle's change count, the cycle number, and getConfigRateSpaceTime as
            // interval_time.
            String currentEcpmLevel = getCurrentEcpmLevel(adzType);
            if (!TextUtils.isEmpty(currentEcpmLevel)) {
                int ecpmUpdateTimes = getEcpmUpdateTimes(adzType);
                int timeCount = getTimeCount(adzType);
                HashMap<String, Object> params = new HashMap<>();
                params.put("count", ecpmUpdateTimes);
                params.put("adz_type", adzType);
                params.put("_cycle", timeCount);
                params.put("interval_time", AdConfigManager.getInstance().getConfigRateSpaceTime());
                int[] needParams = {1};
                AnalyticsFacade.onNewEvent(KEY_NEW_EVENT, params, needParams);
                // Returning here keeps the cycle count. Falling through instead resets it to 0, so
                // the next reported cycle starts again at 1.
                return;
            }
        }
        //此时无需上报，将此轮次作为空轮次，清理之前的时间
        resetTimeCount(adzType);
    }

    private int getTimeCount(int adzType) {
        if (adzType == 1) {
            return getIntTimeCount();
        } else if (adzType == 4) {
            return getVideoTimeCount();
        }
        // Unknown types report cycle 0.
        return 0;
    }


    //================SET GET

    private int getIntEcpmUpdateTimes() {
        return intEcpmUpdateTimes;
    }

    private int getVideoEcpmUpdateTimes() {
        return videoEcpmUpdateTimes;
    }

    private void resetEcpmUpdateTimes(int adzType) {
        setEcpmUpdateTimes(adzType, 0);
    }

    private void resetTimeCount(int adzType) {
        setTimeCount(adzType, 0);
    }

    private int getIntTimeCount() {
        return intTimeCount;
    }

    private int getVideoTimeCount() {
        return videoTimeCount;
    }

    private String getCurrentIntEcpmLevel() {
        return currentIntEcpmLevel;
    }

    private String getCurrentVideoEcpmLevel() {
        return currentVideoEcpmLevel;
    }

    private void setCurrentIntEcpmLevel(String currentIntEcpmLevel) {
        this.currentIntEcpmLevel = currentIntEcpmLevel;
    }

    private void setCurrentVideoEcpmLevel(String currentVideoEcpmLevel) {
        this.currentVideoEcpmLevel = currentVideoEcpmLevel;
    }

    private void setIntEcpmUpdateTimes(int intEcpmUpdateTimes) {
        this.intEcpmUpdateTimes = intEcpmUpdateTimes;
    }

    private void setVideoEcpmUpdateTimes(int videoEcpmUpdateTimes) {
        this.videoEcpmUpdateTimes = videoEcpmUpdateTimes;
    }

    private void setIntTimeCount(int intTimeCount) {
        this.intTimeCount = intTimeCount;
    }

    private void setVideoTimeCount(int videoTimeCount) {
        this.videoTimeCount = videoTimeCount;
    }

    /**
     * Writes the change counter of type 1 or 4; other types are ignored.
     */
    private void setEcpmUpdateTimes(int adzType, int resetCount) {

        if (adzType == 1) {
            setIntEcpmUpdateTimes(resetCount);
        }
        if (adzType == 4) {
            setVideoEcpmUpdateTimes(resetCount);
        }
    }

    /**
     * Uses the same per-type dispatch as setEcpmUpdateTimes, but for cycle counts.
     */
    private void setTimeCount(int adzType, int resetCount) {
        if (adzType == 1) {
            setIntTimeCount(resetCount);
        }
        if (adzType == 4) {
            setVideoTimeCount(resetCount);
        }
    }
}
