/*
 * Reads and sets the current activity window's brightness as a percentage from 1 to 100.
 * getScreenBrightness prefers the window's own brightness, otherwise scales the system brightness
 * setting by the device maximum, and uses 50 when neither gives a positive value.
 * setScreenBrightness clamps the percentage and hands a fraction to setWindowBrightness, which
 * writes it into the window's layout params.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.WindowManager;

public class BaseAdController {

    /**
     * Reads the platform integer resource by name; a missing resource (id 0) or any exception
     * gives 255.
     */
    private static int getSystemMaxBrightness() {
        try {
            Resources system = Resources.getSystem();
            int resId = system.getIdentifier("config_screenBrightnessSettingMaximum",
                    "integer", "android");
            if (resId != 0) {
                int brightnessMax = system.getInteger(resId);
                return brightnessMax;
            }
        } catch (Exception e) {
            // fall back to the default maximum
        }
        return 255;
    }

    public static int getScreenBrightness(Activity activity) {
        float nowBrightnessValue = activity.getWindow().getAttributes().screenBrightness;
        // -1 means the window has no brightness override, so the system setting is used instead.
        if (nowBrightnessValue == -1) {
            try {
                int outer = android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                // A setting above the maximum leaves the value at -1. Example: setting 128 with
                // maximum 255 gives about 0.502, returned as 50.
                if (outer <= getSystemMaxBrightness()) {
                    nowBrightnessValue = ((outer * 1.0f / getSystemMaxBrightness()));
                }
            } catch (Exception e) {
            }
        }
        // A missing, zero or negative value becomes 0.5, which is returned as 50.
        if (nowBrightnessValue == -1 || nowBrightnessValue <= 0) {
            nowBrightnessValue = 0.5f;
        }
        // Truncates, so 0.999 gives 99.
        return (int) (nowBrightnessValue * 100);
    }

    private static void setWindowBrightness(Activity activity, float brightness) {
        Logger2.LogD("COMBrightnessUtil", "changeBrightness:" + brightness);
        // Clamped to 0.01..1, so the window is never set to 0 or to the -1 "no override" value.
        if (brightness < 0.01f) {
            brightness = 0.01f;
        } else if (brightness > 1f) {
            brightness = 1f;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        // The change to the params only takes effect once they are passed back through
        // setAttributes.
        activity.getWindow().setAttributes(lp);
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        // Clamps to 1..100 before dividing: 150 becomes 1.0 and 0 becomes 0.01.
        if (brightness < 1) {
            brightness = 1;
        }
        if (brightness > 100) {
            brightness = 100;
        }
        setWindowBrightness(activity, brightness / 100f);
    }
}
