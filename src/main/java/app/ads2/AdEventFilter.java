/*
 * Suppresses some ad analytics events and folds their parameters into others. onNewEventFilter
 * drops three event kinds and caches the parameters of two of them in static maps. convertEvent
 * renames a convertible event with result code 4 to video_play and merges the cached video_play
 * parameters into it. On video_success it merges either the cached filtered-event parameters or
 * those saved at conversion. The static caches are shared by every caller, so results depend on
 * the order events arrive, and in an SDK project both methods pass everything through.
 */
package app.ads2;

import app.AdsConfig;

import android.text.TextUtils;

import app.util.AnalyticsFacade;
import app.util.Logger2;
import crypto.StringDecryptor;

import java.util.HashMap;

public class AdEventFilter {

    private static String logTag = "AdShowEventFilter";

    private static String convertibleEvent = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    private static String filteredCachedEvent = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static String videoPlayEvent = "video_play";
    private static String apiAdEvent = "api_ad";

    private static String videoSuccessEvent = "video_success";

    private static int targetEventCode = 4;

    private static HashMap<String, Object> videoPlayParams = new HashMap<>();
    private static HashMap<String, Object> pendingConvertedParams = new HashMap<>();
    private static HashMap<String, Object> filteredEventParams = new HashMap<>();

    /**
     * Read once at class load, so later configuration changes are not seen.
     */
    private static boolean isSdkProject = AdsConfig.getAdsContantValueBool("SDK_PROJECT", false);

    /**
     * Returns the id to report and may modify params in place, so params must be reported after
     * this call.
     */
    public static String convertEvent(String new_event, HashMap<String, Object> params) {
        if (isSdkProject) {
            Logger2.LogD(logTag, "curr project is sdk ");
            return new_event;
        }

        if (TextUtils.equals(convertibleEvent, new_event)) {

            if (params != null) {
                //仅当结果码为 4 时，才转换为 video_play 事件
                Integer objResut = (Integer) params.get("");
                if (objResut != null && objResut.intValue() == targetEventCode) {
                    if (params.containsKey("")) {
                        params.remove("");
                    }

                    if (params.containsKey("")) {
                        params.remove("");
                    }

                    // The snapshot is taken before the merge. Example: cached video_play {a=1} and
                    // params {x=2} give pending {x=2}, then params {x=2, a=1}; cached values
                    // overwrite same-named keys.
                    cachePendingConvertedParams(params);
                    params.putAll(videoPlayParams);//放入 缓存的 video_play
                    videoPlayParams.clear();//清除缓存

                    Logger2.LogD(logTag, "convert event_id form " + new_event + "" + videoPlayEvent);
                    new_event = videoPlayEvent;
                }
            }


        } else if (TextUtils.equals(videoSuccessEvent, new_event)) {
            //处理video_success的转换。
            if (params != null) {
                if (filteredEventParams.containsKey("")) {
                    filteredEventParams.remove("");
                }
                // These keys are removed before the emptiness test, so a cache holding only them
                // counts as empty; each branch then consumes the cache it used.
                filteredEventParams.remove("mode_level");

                // 如果没有缓存的被过滤事件参数，则提交之前在结果码为 4 时存储的参数
                if (filteredEventParams.isEmpty() == true) {
                    params.putAll(pendingConvertedParams);
                    pendingConvertedParams.clear();;
                } else {
                    params.putAll(filteredEventParams);
                    filteredEventParams.clear();
                }
            }

            // Runs even when params is null. Leftover video_play data means no code-4 event has
            // consumed it since it was stored, so one is sent directly, and the cache is left as
            // it is.
            if (videoPlayParams.isEmpty() == false) {
                //主动补发一次可转换的事件
                HashMap<String, Object> outparams = new HashMap<>();
                outparams.put("", targetEventCode);
                AnalyticsFacade.onNewEvent(convertibleEvent, outparams, new int[]{1});
            }
        }

        return new_event;
    }

    //返回true，则不上报该事件
    public static boolean onNewEventFilter(String event_id, HashMap<String, Object> params) {
        if (isSdkProject) {
            Logger2.LogD(logTag, "curr project is sdk ");
            return false;//如果是SDK项目，则不进行过滤，直接上报
        }

        if (TextUtils.equals(apiAdEvent, event_id)) {
            return true;
        } else if (TextUtils.equals(filteredCachedEvent, event_id)) {
            cacheFilteredEventParams(params);
            return true;
        } else if (TextUtils.equals(videoPlayEvent, event_id)) {
            cacheVideoPlayParams(params);
            return true;
        }
        return false;
    }

    private static void cacheVideoPlayParams(HashMap<String, Object> params) {
        if (params != null) {
            videoPlayParams.clear();
            videoPlayParams.putAll(params);
        }
    }

    private static void cacheFilteredEventParams(HashMap<String, Object> params) {
        if (params != null) {
            filteredEventParams.clear();
            filteredEventParams.putAll(params);
        }
    }

    private static void cachePendingConvertedParams(HashMap<String, Object> params) {
        if (params != null) {
            pendingConvertedParams.clear();
            pendingConvertedParams.putAll(params);
        }
    }

}
