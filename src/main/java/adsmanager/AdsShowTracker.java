package adsmanager;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which zone actually serves a show: a zone may show the ad cached by another zone (shared cache
 * pool), e.g. an interstitial filled by a video zone. AdsManagerImp records it at each show.
 */
public class AdsShowTracker {
    private static final AdsShowTracker INSTANCE = new AdsShowTracker();
    private final Map<String, String> showCodes = new ConcurrentHashMap<>();
    private volatile long userVideoTime;

    public static AdsShowTracker getInstance() {
        return INSTANCE;
    }

    /** The zone asked for (requested) is served by the zone shown (shown). */
    public void setCurrentShowAdsCode(String requested, String shown) {
        if (requested != null && shown != null) showCodes.put(shown, requested);
    }

    /** The zone the game asked for when the given zone's ad is on screen. */
    public String getCurrentShowAdsCode(String adzCode) {
        String code = adzCode == null ? null : showCodes.get(adzCode);
        return TextUtils.isEmpty(code) ? adzCode : code;
    }

    /** An interstitial request that a video zone serves. */
    public boolean isIntToVideo(String adzCode) {
        String requested = getCurrentShowAdsCode(adzCode);
        return adzCode != null && adzCode.startsWith("VIDEO") && requested != null && requested.startsWith("INT");
    }

    /** A video request that an interstitial zone serves. */
    public boolean isVideoToInt(String adzCode) {
        String requested = getCurrentShowAdsCode(adzCode);
        return adzCode != null && adzCode.startsWith("INT") && requested != null && requested.startsWith("VIDEO");
    }

    public void setUserVideoTime(long time) {
        userVideoTime = time;
    }

    /** The player asked for a video within the last 30 s. */
    public boolean isUserVideoTimer() {
        return System.currentTimeMillis() - userVideoTime < 30000;
    }
}
