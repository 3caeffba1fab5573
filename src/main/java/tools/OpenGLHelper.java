/*
 * Reads the OpenGL ES version the device supports from ActivityManager's configuration info; it
 * returns "" on any failure.
 */
package tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * OpenGL ES version the device supports, as "major.minor" (e.g. "3.2"); "" when unknown.
 */
public class OpenGLHelper {
    public static String getOpenGLESType(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
            if (info == null || info.reqGlEsVersion == 0) {
                return "";
            }
            // reqGlEsVersion holds the major version in its upper 16 bits and the minor in its
            // lower 16, so 0x00030002 gives "3.2".
            return (info.reqGlEsVersion >> 16) + "." + (info.reqGlEsVersion & 0xffff);
        } catch (Exception e) {
            return "";
        }
    }
}
