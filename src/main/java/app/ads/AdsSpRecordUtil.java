/*
 * Persists ad show counters, interstitial load-status flags and the last rewarded video name in
 * shared preferences through SharedPreferencesUtil. Each add* method reads the stored count and
 * writes it back plus one, so counts survive restarts. The two video reward keys take
 * StatisticFilter's current video name when set and are reset to "" on close. Load-status flags
 * read as false until a setter writes them.
 */
package app.ads;

import android.text.TextUtils;

import app.analytics3.StatisticFilter;
import com.common.common.utils.SharedPreferencesUtil;
import manager.AdConfigManager;

public class AdsSpRecordUtil {

    /**
     * Preference keys; renaming one leaves values already stored under the old name unread.
     */
    private static final String GAME_INTERS_LOAD_STATUS = "game_inters_request_status";
    private static final String INTERS_LOAD_STATUS = "inters_request_status";
    private static final String INTERS4_LOAD_STATUS = "inters4_request_status";


    private static final String VIDEO1_SHOW_COUNT = "VIDEO1_SHOW_COUNT";
    private static final String INT1_SHOW_COUNT = "INT1_SHOW_COUNT";
    private static final String INT4_SHOW_COUNT = "INT4_SHOW_COUNT";

    private static final String TAG = "AdsSpRecordUtil ";

    /**
     * 统计插屏一的展示次数
     */
    public static void addInt1ShowCount() {
        // Updates the AdConfigManager count as well as the persisted one; the other add methods
        // touch only storage.
        AdConfigManager.getInstance().addCurrentInt1Count();
        // Read-then-write without a lock: two concurrent calls can both read n and both store n+1.
        SharedPreferencesUtil.getInstance().setInt(INT1_SHOW_COUNT, getInt1ShowCount() + 1);
    }
    public static void addInt4ShowCount() {

        SharedPreferencesUtil.getInstance().setInt(INT4_SHOW_COUNT, getInt4ShowCount() + 1);
    }
    public static void addVideo1ShowCount() {
        SharedPreferencesUtil.getInstance().setInt(VIDEO1_SHOW_COUNT, getVideo1ShowCount() + 1);
    }
    public static void clearVideoAdReward() {

        // "" marks no pending reward, the same value getVideoAdReward returns when the key was
        // never set.
        SharedPreferencesUtil.getInstance().setString(VIDEO_AD_REWARD, "");
    }
    private static final String VIDEO_AD_REWARD = "VIDEO_AD_REWARD";
    private static final String VIDEO_REWARD_STATUS = "VIDEO_REWARD_STATUS";
    /**
     * 记录视频广告关闭
     */
    public static void recordVideoAdClose() {
        // Both keys are reset, so after a close neither getter reports the video that just played.
        clearVideoAdReward();//广告关闭时，清除广告奖励值
        clearVideoRewardStatus();//清除视频奖励状态
    }
    public static void recordVideoAdReward() {
        String videoName = StatisticFilter.getInstance().getVideoName();
        // With no current video name the previous stored value stays in place rather than being
        // cleared.
        if (!TextUtils.isEmpty(videoName)) {
            SharedPreferencesUtil.getInstance().setString(VIDEO_AD_REWARD, videoName);
        }
    }
    public static void saveVideoRewardStatus() {
        String videoName = StatisticFilter.getInstance().getVideoName();
        if (!TextUtils.isEmpty(videoName)) {
            SharedPreferencesUtil.getInstance().setString(VIDEO_REWARD_STATUS, videoName);
        }

    }

    public static void clearVideoRewardStatus() {
        SharedPreferencesUtil.getInstance().setString(VIDEO_REWARD_STATUS, "");
    }


    public static boolean getGameIntersLoadStatus() {
        boolean b = SharedPreferencesUtil.getInstance().getBoolean(GAME_INTERS_LOAD_STATUS, false);
        return b;
    }

    /**
     * Sum of the two persisted interstitial counts; each defaults to 0, so an empty store gives 0.
     */
    public static int getInt1AndInt4ShowCount() {
        int counter = 0;
        counter += getInt1ShowCount();
        counter += getInt4ShowCount();
        return counter;
    }
    public static int getInt1ShowCount() {
        int count = SharedPreferencesUtil.getInstance().getInt(INT1_SHOW_COUNT, 0);
        return count;
    }
    public static int getInt4ShowCount() {
        int count = SharedPreferencesUtil.getInstance().getInt(INT4_SHOW_COUNT, 0);
        return count;
    }
    public static boolean getInters4LoadStatus() {
        boolean b = SharedPreferencesUtil.getInstance().getBoolean(INTERS4_LOAD_STATUS, false);
        return b;
    }
    public static boolean getIntersLoadStatus() {


        boolean b = SharedPreferencesUtil.getInstance().getBoolean(INTERS_LOAD_STATUS, false);
        return b;
    }
    public static int getVideo1ShowCount() {
        int count = SharedPreferencesUtil.getInstance().getInt(VIDEO1_SHOW_COUNT, 0);
        return count;
    }
    public static String getVideoAdReward() {
        return SharedPreferencesUtil.getInstance().getString(VIDEO_AD_REWARD, "");
    }
    public static String getVideoRewardStatus() {
        return SharedPreferencesUtil.getInstance().getString(VIDEO_REWARD_STATUS, "");
    }

    private static void log(String msg) {
        DauLogger.LogDByDebug(TAG + msg);
    }

    public static void setGameIntersLoadStatus(boolean value) {

        SharedPreferencesUtil.getInstance().setBoolean(GAME_INTERS_LOAD_STATUS, value);
    }
    public static void setInters4LoadStatus(boolean b) {
        SharedPreferencesUtil.getInstance().setBoolean(INTERS4_LOAD_STATUS, b);
    }
    public static void setIntersLoadStatus(boolean b) {
        SharedPreferencesUtil.getInstance().setBoolean(INTERS_LOAD_STATUS, b);
    }
}
