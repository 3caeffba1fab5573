/*
 * Classifies how the app was opened, based on its launch Intent, and keeps the last segment of the
 * deep-link path. getOpenSource returns open_source and, when available, open_uri. It tries the
 * push sources first, then the URI schemes, and returns null when nothing matches. OneSignal opens
 * come from the public oneSignalPushFlag rather than from the Intent, and the branch that reports
 * one resets the flag. parseOpenAppUserInfo stores the path segment so it can be read later until
 * it is cleared.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class OpenSourceParser {
    /**
     * The flag is checked before the Umeng and local checks, so a set flag wins over a CM_TYPE
     * extra. It is reset only when its branch is reached: if a Firebase push is detected first,
     * the flag stays set and a later launch is reported as onesignal_push.
     */
    public static boolean oneSignalPushFlag;

    /**
     * A push counts as local when the CM_TYPE extra equals LOCAL_PUSH. A missing key leaves cmKey
     * empty, so the comparison is false.
     */
    private static boolean isLocalPush(Bundle extras) {
        if (extras == null)
            return false;
        String cmKey = "";
        if (extras.keySet().contains("CM_TYPE")) {
            cmKey = extras.getString("CM_TYPE", "");
        }
        String sValue = "LOCAL_PUSH";
        if (cmKey.equals(sValue)) {

            return true;
        }
        return false;
    }



    private static boolean isUmengPush(Bundle extras) {
        if (extras == null)
            return false;
        String cmKey = "";
        if (extras.keySet().contains("CM_TYPE")) {
            cmKey = extras.getString("CM_TYPE", "");
        }
        String sValue = "UM_PUSH_REMOTE";
        if (cmKey.equals(sValue)) {

            return true;
        }
        return false;
    }


    //  return key:"open_source" and "open_uri"
    public static Map<String, String> getOpenSource(Intent intent) {

        // Order matters: isOtherProtocol accepts any non-empty scheme, so it has to run after the
        // widget_open and https checks. Otherwise those intents would be reported as
        // other_protocal.
        Map<String, String> analytics_map = new HashMap<>();
        if (intent == null)
            return null;

        if (isFirebasePush(intent.getExtras())) {
            analytics_map.put("open_source", "push");
            analytics_map.put("open_uri", "firebase_push");
        } else if (oneSignalPushFlag) {
            analytics_map.put("open_source", "push");
            analytics_map.put("open_uri", "onesignal_push");
            oneSignalPushFlag = false;
        } else if (isUmengPush(intent.getExtras())) {
            analytics_map.put("open_source", "push");
            analytics_map.put("open_uri", "umeng_push");
        } else if (isLocalPush(intent.getExtras())){
            analytics_map.put("open_source", "push");
            analytics_map.put("open_uri", "local_push");

        } else if (isWidgetIntent(intent)) {
            analytics_map.put("open_source", "widget_open");
            Uri uri = intent.getData();
            if (uri != null)
                analytics_map.put("open_uri", uri.toString());
        } else if (isHttpsIntent(intent)) {
            analytics_map.put("open_source", "deep_link");
            Uri uri = intent.getData();
            if (uri != null)
                analytics_map.put("open_uri", uri.toString());
        } else if (isOtherProtocol(intent)) {
            analytics_map.put("open_source", "other_protocal");
            Uri uri = intent.getData();
            if (uri != null)
                analytics_map.put("open_uri", uri.toString());
        } else

            return null;
        return analytics_map;

    }

    private static boolean isOtherProtocol(Intent intent) {
        if (intent == null)
            return false;
        if (!TextUtils.isEmpty(intent.getScheme()))
            return true;

        return false;
    }

    private static String openAppUserInfo = "";


    /**
     * Keeps the last path segment of the Intent's data URI. Example: /invite/abc123 splits into
     * "", "invite", "abc123" and stores abc123, while a path of "/" splits into an empty array and
     * stores nothing. Early returns leave the previous value in place.
     */
    public static void parseOpenAppUserInfo(Intent intent) {

        try{
            if (null == intent) {
                Logger2.LogD("parseIntentData: Intent is null");
                return;
            }

            Uri uri = intent.getData();
            String action = intent.getAction();



            Logger2.LogD("parseIntentData: Data exists, action: " + (action == null ? "null" : action));

            if (null == uri || TextUtils.isEmpty(uri.getPath())) {
                Logger2.LogD("parseIntentData: Path is empty or null");
                return;
            }

            String path = uri.getPath();
            String[] pathSegments = path.split("/");

            if (pathSegments.length > 0) {
                openAppUserInfo = pathSegments[pathSegments.length - 1];
                Logger2.LogD("parseIntentData: openAppUserInfo=" + openAppUserInfo);
            } else {
                Logger2.LogD("parseIntentData: Path does not contain any segments");
            }
        }catch (Exception e){
            // The two-string overload uses the first argument as the log tag and the exception
            // message as the text; a null message logs nothing.
            Logger2.LogD("parseIntentData: Exception occurred", e.getMessage());
        }


    }


    private static boolean isHttpsIntent(Intent intent) {
        if (intent == null)
            return false;
        if ("https".equals(intent.getScheme()))
            return true;
        return false;
    }

    private static boolean isWidgetIntent(Intent intent) {
        if (intent == null)
            return false;
        if ("widget_open".equals(intent.getScheme()))
            return true;
        return false;
    }

    /**
     * A Firebase push is detected by the presence of the google.message_id extra key alone,
     * whatever its value.
     */
    private static boolean isFirebasePush(Bundle extras) {
        if (extras == null)
            return false;

        if (extras.keySet().contains("google.message_id")) {
            return true;
        }
        return false;
    }


    public static void clearOpenAppUserInfo() {
        openAppUserInfo = "";
    }

    public static String getOpenAppUserInfo() {
        return openAppUserInfo;
    }
}
