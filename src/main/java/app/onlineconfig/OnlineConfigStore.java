/*
 * Keeps the online config in memory and in SharedPreferences under the onlineSp2 tag: the main
 * JSON goes under onlineJson2 and the A/B JSON under onlineJsonAb, both passed through
 * OnlineConfigUtil encoding. Readers parse the stored JSON lazily on first access.
 * saveNewDataToCache and getOldAndSaveToCache write fresh data, stamp the app version as
 * _cur_req_ver, and re-parse so memory matches storage. It also anchors a server timestamp to
 * SystemClock.elapsedRealtime to estimate current server time, holds the request hash, and keeps
 * per-key retry counters only in the in-memory A/B map.
 */
package app.onlineconfig;

import app.UserAppHelper;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.util.VersionProvider;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics3.EventFilterManager;

public class OnlineConfigStore {

    /**
     * These three keys come from StringDecryptor when the class loads. They are the
     * SharedPreferences keys for the server time, its elapsed-realtime anchor and the server time
     * string.
     */
    private static final String localServerTimeKey = crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String elapsedTimeKey = crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String serverTzKey = crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Holds the A/B keys in JSON order. getAdKeyList returns this same list object, so callers see
     * later refills and clears.
     */
    private List<String> adKeyList = new ArrayList<>(4);

    /**
     * Stays null until parseAbConfig first reaches a JSON object. Besides the A/B values it also
     * holds "<key>_RETRY_COUNT" entries added at runtime.
     */
    private ConcurrentHashMap<String, String> abConfigMap;

    /**
     * Null means the stored config has not been loaded yet; getAllOnlineConfigParams and
     * getConfigParams check this to trigger a lazy load.
     */
    private ConcurrentHashMap<String, String> onlineConfigMap;

    private volatile boolean hasLoadedAtLaunch = false;

    /**
     * For input {"a":"1","b":2}, adKeyList becomes [a, b] and the map becomes a->"1", b->"2".
     * Empty input, non-object JSON, or a nested value that getAsString rejects all fall through to
     * clearing both collections.
     */
    private void parseAbConfig(String jsonValue) {
        try {
            if (!TextUtils.isEmpty(jsonValue)) {
                JsonParser parser = new JsonParser();
                JsonObject abConfigJsonObject = parser.parse(jsonValue).getAsJsonObject();
                if (abConfigJsonObject != null) {
                    // A new map replaces the old one rather than clearing it, so a reference
                    // obtained earlier from getAdValueMap keeps the previous contents.
                    abConfigMap = new ConcurrentHashMap(4);
                    adKeyList.clear();
                    for (String key : abConfigJsonObject.keySet()) {
                        adKeyList.add(key);
                        abConfigMap.put(key, abConfigJsonObject.get(key).getAsString());
                    }
                    OnlineConfigUtil.print(abConfigMap.toString());
                    return;
                }
            }
        } catch (Exception e) {
            OnlineConfigUtil.print("解析AB配置出现异常");
        }
        if (abConfigMap != null) {
            abConfigMap.clear();
        }
        if (null != adKeyList) {
            adKeyList.clear();
        }
    }

    private void saveToStorage(String configKey, String configJson) {
        String encodeConfigJson = OnlineConfigUtil.encodeData(configJson);
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", configKey, encodeConfigJson);
    }

    private Long localServerTime;
    private Long elapsedRealtimeBase;

    /**
     * The value is read from preferences only once; 0 means no anchor was stored.
     */
    private long getElapsedBaseTime() {
        if (elapsedRealtimeBase == null) {
            elapsedRealtimeBase = SharedPreferencesUtil.getInstance().getLong(UserAppHelper.curApp(), elapsedTimeKey, 0);
        }
        return elapsedRealtimeBase;
    }

    /**
     * Empty input or "{}" leaves the current map untouched, while a parse or cast failure empties
     * it. Primitive values are stored as their string form and other values as JSON text, so
     * {"n":5,"o":{"x":1}} gives n->"5" and o->"{\"x\":1}". The A/B JSON and AdsTestConfig are
     * processed on every call.
     */
    private void parseAndCacheConfig(String localJson, String abLocalJson) {
        if (onlineConfigMap == null) {
            onlineConfigMap = new ConcurrentHashMap();
        }
        if (!TextUtils.isEmpty(localJson) && !"{}".equals(localJson)) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = (JsonObject) parser.parse(localJson);
                onlineConfigMap.clear();
                for (String key : jsonObject.keySet()) {
                    String result = "";
                    JsonElement jsonElement = jsonObject.get(key);
                    if (jsonElement != null && jsonElement.isJsonPrimitive()) {
                        result = jsonElement.getAsString();
                    } else if (jsonElement != null) {
                        result = jsonElement.toString();
                    }
                    if (result != null && key != null) {
                        onlineConfigMap.put(key, result);
                    }
                }

                // event filter
                EventFilterManager.getInstance().parseEventFilter(jsonObject.get("nds_event_filter"));
            } catch (Exception e) {
                onlineConfigMap.clear();
            }
        }
        parseAbConfig(abLocalJson);
        // After this point onlineConfigMap is never null, which the public getters depend on.
        AdsTestConfig.loadOssMap(onlineConfigMap);
    }

    private static String readFromStorage(String configKey) {
        // A missing entry is read as "" before decoding.
        return OnlineConfigUtil.decodeData(SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", configKey, ""));
    }

    public List<String> getAdKeyList() {
        return adKeyList;
    }

    public Map<String, String> getAdValueMap() {
        return abConfigMap;
    }

    /*
     * +++++++++++++++++++++++++++++++++++++++++++++++++++
     * + 外部接口与外部使用部分											+
     * +++++++++++++++++++++++++++++++++++++++++++++++++++
     */
    public HashMap<String, String> getAllOnlineConfigParams() {
        if (onlineConfigMap == null) {
            parseAndCacheConfig(readFromStorage("onlineJson2"), readFromStorage("onlineJsonAb"));
        }
        // Callers get a copy, so changing it does not touch the cached config.
        HashMap<String, String> copy = new HashMap<>(onlineConfigMap);
        return copy;
    }

    /**
     * Returns "" when the key is absent or when loading throws.
     */
    public String getConfigParams(String key) {
        String recvVal = "";
        try {
            if (onlineConfigMap == null) {
                parseAndCacheConfig(readFromStorage("onlineJson2"), readFromStorage("onlineJsonAb"));
            }
            if (onlineConfigMap.containsKey(key)) {
                recvVal = onlineConfigMap.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recvVal;
    }

    private String exactServerTime;

    public void saveNewDataToCache(Context context, JsonObject dataJson, JsonObject abDataJson) {
        // This mutates the caller's JsonObject by adding the version stamp before it is stored.
        dataJson.addProperty("_cur_req_ver", VersionProvider.getInstance().getVersionName(context));
        String dataJsonStr = dataJson.toString();
        saveAbData(abDataJson);
        saveToStorage("onlineJson2", dataJsonStr);
        // A null abDataJson is parsed as "", which clears the in-memory A/B state to match the
        // empty stored value.
        parseAndCacheConfig(dataJsonStr, null == abDataJson ? "" : abDataJson.toString());
        OnlineConfigUtil.print("请求缓存不生效，保存下发的参数配置");
    }

    public void saveAbData(JsonObject abDataJson) {
        if (null != abDataJson) {
            OnlineConfigUtil.print(abDataJson + "");
            saveToStorage("onlineJsonAb", abDataJson.toString());
        } else {
            saveToStorage("onlineJsonAb", "");
        }
    }

    public String getExactServerTime() {
        // The value is cached after the first read, and an empty stored value is reported as null.
        if (exactServerTime == null) {
            exactServerTime = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), serverTzKey, "");
        }
        return TextUtils.isEmpty(exactServerTime) ? null : exactServerTime;
    }

    public void setServerTZ(JsonElement time) {
        if (time != null) {
            String st = time.getAsString();
            if (st != null) {
                exactServerTime = st;
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), serverTzKey, exactServerTime);
            }
        }
    }

    /**
     * Example: server time 1,000,000 was stored when elapsedRealtime was 50,000; at
     * elapsedRealtime 80,000 this returns 80,000 - 50,000 + 1,000,000 = 1,030,000. A return of 0
     * means no usable anchor.
     */
    public long getDynamicServerTime() {
        long t = getLocalServerTime();
        if (t == 0) return 0;

        long now = SystemClock.elapsedRealtime();
        long b = getElapsedBaseTime();
        // elapsedRealtime restarts at boot, so an anchor above the current value is stale. Such an
        // anchor, or a missing one, wipes the stored pair.
        if (b == 0 || b > now) {
            resetDynamicTime();
            return 0;
        }

        now = now - b + t;
        return now;
    }

    public long getLocalServerTime() {
        if (localServerTime == null) {
            localServerTime = SharedPreferencesUtil.getInstance().getLong(UserAppHelper.curApp(), localServerTimeKey, 0);
        }
        return localServerTime;
    }

    public void notifyLoadedOnlineConfigAtLaunch() {
        hasLoadedAtLaunch = true;
        OnlineConfigUtil.print("通知在线参数已经拿到" + ", " + "结果:" + hasLoadedAtLaunch);
    }

    public boolean getHasLoadedOnlineConfigAtLaunch() {
        return hasLoadedAtLaunch;
    }

    /**
     * This needs abConfigMap to exist already. A non-numeric stored value makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getRetryCount(String key) {
        String retryCountKey = key + "_RETRY_COUNT";
        String valueString = abConfigMap.get(retryCountKey);
        if (valueString != null) {
            int valueInt = Integer.parseInt(valueString);
            return valueInt;
        } else {
            return 0;
        }
    }

    /**
     * The given value is stored as-is rather than incremented, and it lives only in memory.
     */
    public void plusRetryCount(String key, String retryCountVal) {
        String retryCountKey = key + "_RETRY_COUNT";
        abConfigMap.put(retryCountKey, retryCountVal);
    }

    public void resetDynamicTime() {
        // Both cached fields are set to 0 instead of null, so the getters skip rereading
        // preferences afterwards.
        elapsedRealtimeBase = localServerTime = 0L;
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), localServerTimeKey, 0);
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), elapsedTimeKey, 0);
    }

    /**
     * The server time and the current elapsedRealtime are stored together as a pair;
     * getDynamicServerTime counts forward from them.
     */
    public void setDynamicTime(JsonElement time) {
        if (time != null) {
            localServerTime = time.getAsLong();
            elapsedRealtimeBase = SystemClock.elapsedRealtime();
            SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), localServerTimeKey,
                    localServerTime);
            SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), elapsedTimeKey,
                    elapsedRealtimeBase);
        }
    }

    /**
     * This reuses the stored main config under the new version stamp with new A/B data. If the
     * stored JSON is empty or not an object, the parse or cast throws before saveAbData runs, so
     * nothing is saved.
     */
    public void getOldAndSaveToCache(Context context, JsonObject abDataJson) {
        String oldOnlineJson = readFromStorage("onlineJson2");

        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject oldOnlineJsonObject = (JsonObject) jsonParser.parse(oldOnlineJson);
            String versionName = VersionProvider.getInstance().getVersionName(context);
            oldOnlineJsonObject.addProperty("_cur_req_ver", versionName);

            String dataJson = oldOnlineJsonObject.toString();
            saveAbData(abDataJson);
            saveToStorage("onlineJson2", dataJson);
            parseAndCacheConfig(dataJson, abDataJson == null ? "" : abDataJson.toString());

            OnlineConfigUtil.print("请求缓存生效中，缓存参数配置 = " + dataJson);
        } catch (Exception e) {
            OnlineConfigUtil.print("请求缓存生效中，本地配置合并版本号失败, exception:" + e.getMessage());
        }
    }

    private String onlineParamHash;

    /**
     * An empty stored hash leaves the in-memory value as it was, which is null if saveHashKey was
     * never called.
     */
    public void loadStorageRequestHash() {
        String tempHash = SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", "REQUEST_HASH_KEY", "");
        if (!TextUtils.isEmpty(tempHash)) {
            onlineParamHash = tempHash;
            OnlineConfigUtil.print("getCachedRequestHash hashValue:" + tempHash);
        }
    }

    public void saveHashKey(String data) {
        onlineParamHash = data;
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", "REQUEST_HASH_KEY", data);
    }

    public String getOnlineParamHashCode() {
        return onlineParamHash;
    }

    /**
     * This drops the key and its retry counter. The async flag only decides whether the remaining
     * A/B map is written back; the write happens on the calling thread.
     */
    public void removeEvent(String eventKey, boolean async) {
        abConfigMap.remove(eventKey);
        adKeyList.remove(eventKey);
        String errCount = eventKey + "_RETRY_COUNT";
        abConfigMap.remove(errCount);

        if (async) {
            Map<String, String> abRzt = new HashMap<>(abConfigMap);
            // Counters are stripped from the copy so they never reach storage; the live map keeps
            // them.
            abRzt.keySet().removeIf(key -> key.endsWith("_RETRY_COUNT"));

            Gson gson = new Gson();
            String ucIns = gson.toJsonTree(abRzt).getAsJsonObject().toString();
            saveToStorage("onlineJsonAb", ucIns);
        }
    }
}
