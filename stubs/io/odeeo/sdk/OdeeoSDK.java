// Stand-in for the Odeeo audio ads SDK (io.odeeo.sdk.OdeeoSDK): pause state, start with an app key (no network) and
// the device's media volume.
package io.odeeo.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

public class OdeeoSDK {
    private static volatile boolean paused;
    private static volatile Context appContext;
    private static volatile String appKey;

    public static void onPause() {
        paused = true;
    }

    public static void onResume() {
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    /** Starts the SDK; false (not started) on an empty app key. */
    public static boolean initialize(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key == null ? null : key.trim())) return false;
        appContext = context.getApplicationContext();
        appKey = key;
        return true;
    }

    public static boolean isInitialized() {
        return appKey != null;
    }

    /** The media volume, 0..1 (0 before the SDK is started). */
    public static float getDeviceVolumeLevel() {
        Context c = appContext;
        AudioManager am = c == null ? null : (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return 0f;
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0f : am.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }
}
