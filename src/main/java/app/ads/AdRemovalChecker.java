package app.ads;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * The remove-ads purchase state ("1" once the game reports the remove-ads product as bought, "" after
 * a restore of ads). While it holds, interstitials, banners, hot splash, native in-game and
 * audio-over ads stay off; rewarded video stays on unless remove-video-ads was bought too.
 */
public class AdRemovalChecker {
    private static final String KEY_REMOVE_ADS = "key_remove_ads";
    private static final String KEY_REMOVE_VIDEO_ADS = "key_remove_video_ads";

    public static boolean isOpenRemoveAds() {
        return "1".equals(SharedPreferencesUtil.getInstance().getString(KEY_REMOVE_ADS, ""));
    }

    public static void setRemoveAds(boolean removed) {
        SharedPreferencesUtil.getInstance().setString(KEY_REMOVE_ADS, removed ? "1" : "");
    }

    public static boolean isOpenRemoveVideoAds() {
        return "1".equals(SharedPreferencesUtil.getInstance().getString(KEY_REMOVE_VIDEO_ADS, ""));
    }

    public static void setRemoveVideoAds(boolean removed) {
        SharedPreferencesUtil.getInstance().setString(KEY_REMOVE_VIDEO_ADS, removed ? "1" : "");
    }
}
