/*
 * Sends a JSON config's text to Unity through UnitySendMessage, found by reflection. A null
 * config, a missing Unity player class or any error during the call each make it a silent no-op.
 */
package unity;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class UnityConfigBridge {
    public static void setConfigCallback(JSONObject json) {
        if(json == null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = cls.getMethod("UnitySendMessage", new Class[]{String.class, String.class, String.class});
            method.invoke(cls, "TikTokInnerManager", "UpdateConfigFromNative", json.toString());
        } catch(Throwable e) {
        }
    }
}
