/*
 * Singleton that samples which users send certain analytics events and caches the current game,
 * mode, level, difficulty and video name. It also keeps the latest "trackable" event for
 * event-source attribution. onNewEventFilter is the main entry. For UI, element and game_behavior
 * events it returns the sampling decision and stops. For the other events it updates play counters
 * in shared preferences and refreshes the cached attributes, then returns true. Sampling compares
 * a per-user ratio, drawn once and persisted, with ratios from online config. The last-event
 * exclusion list comes from online config and is reloaded on app_home and app_run.
 */
package app.analytics3;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.UserAppHelper;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util.ScreenUtils;

import com.common.common.OnlineConfig;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import config.OnlineConfigManager;

import crypto.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.AppMetaData;

public class StatisticFilter {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private volatile static StatisticFilter mInstance = null;
    /**
     * 0 means not yet loaded; getUserRatio fills it from preferences or a random draw.
     */
    private int userRatio = 0;

    // 当前缓存的游戏事件溯源属性,
    // 用于事件溯源能力
    private String gameName;
    private String modeName;
    private int modeLevel;
    /**
     * -1 is also the value stored when a start event carries no usable mode_difficulty.
     */
    private int modeDifficulty = -1;
    private String videoName;
    // 最新一个事件的事件名
    private String latestEvent;
    // 最后一个事件的事件属性
    private HashMap<String, Object> latestProperties;

    private String mainGameName;

    // 用于缓存当前场景的事件的扩展属性
    private final HashMap<String, Object> gameEventExtraProperties = new HashMap<>(4);

    /**
     * This list and the pay, ad and app lists below name events that recordLatestEvent never
     * stores as the latest event.
     */
    private final List<String> gamingEvents = Arrays.asList(
            "gaming",
            "mode_gaming",
            "level_gaming",

            "app_run",
            "ui_open",
            "ui_close",
            "element_use",
            "game_background"
    );

    /**
     * Any event in this list refreshes videoName from its video_name property.
     */
    private final List<String> videoEvents = Arrays.asList(
            "video_show",
            "video_click",
            "video_play",
            "video_success",
            "video_unable",
            "",
            "video_fail"
    );

    private final List<String> payEvents = Arrays.asList(
            "pay_show",
            "pay_click",
            "pay_success",
            "pay_fail",
            "resume_request",         // 恢复激活调用
            "resume_success",         // 有恢复激活数据
            "subscriptions_cancel",   // 订阅取消
            "subscriptions_over",     // 订阅到期
            "subscriptions_renew"     // 订阅续费
    );

    private final List<String> adEvents = Arrays.asList(
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            "ads_revenue",
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            "ad_success_duration",
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            "inters_show_level",
            "inters_click_level",

            "video_click_level",
            "Insertads_all",
            "Insertads_select",
            "Insertads_show",
            "Insertads_nonet",
            "Insertads_nonet_permission",

            "stay_ad",
            "stay_ads_show",
            "stay_ads_click",
            "stay_ads_destory",
            "stay_receiver",
            "stay_service",
            "staty_activity",
            "stay_permission"
    );

    private final List<String> appEvents = Arrays.asList(
            "app_open",
            "start_act",
            "game_act",
            "app_home",
            "app_run_level",
            "app_close",
            "app_foreground",
            "app_background",
            "start_act_exception",
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            "app_permission_agree",
            "get_config",

            "ads_revenue",
            "ads_user_value"
    );

    // 最后一个事件的事件, 无需再次上传
    private List<String> lastEventFilter;
    // 用于判断配置是否更新
    private String lastFilterConfig = "";

    /**
     * Loading here means the online exclusion list applies from the first event.
     */
    private StatisticFilter() {
        loadLastEventFilter();
    }

    private void updateVideoName(String event, HashMap<String, Object> properties) {
        if (videoEvents.contains(event)) {
            videoName = ObjectConverter.ObjectToString(properties.get("video_name"));
        }
    }

    private void updateModeDifficulty(String event, HashMap<String, Object> properties) {
        if ("start".equals(event) || "mode_start".equals(event)
                || "game_start".equals(event) || "game_continue".equals(event)) {
            modeDifficulty = ObjectConverter.ObjectToIntDef(properties.get("mode_difficulty"), -1);
        }
    }

    public static StatisticFilter getInstance() {
        if (mInstance == null) {
            synchronized (StatisticFilter.class) {
                if (mInstance == null) {
                    mInstance = new StatisticFilter();
                }
            }
        }

        return mInstance;
    }

    private int incrementEventCount(String key, boolean isIncrease) {
        // Pre-increment means the returned count includes the current event; e.g. stored 3 gives 4
        // for a start event and 3 for a read-only call.
        int count = SharedPreferencesUtil.getInstance().getIntWithTag("GAME_PARAM", key, 0);
        if (isIncrease) {
            SharedPreferencesUtil.getInstance().setIntWithTag("GAME_PARAM", key, ++count);
        }
        logDebug(key + " count:" + count);
        return count;
    }

    private void recordLatestEvent(String eventKey, HashMap<String, Object> params) {
        // app_home 和 app_run 事件时重新加载lastEventFilter
        if ("app_home".equals(eventKey) ||
                "app_run".equals(eventKey)){
            // Reload happens before the exclusion checks; both app_home and app_run are themselves
            // in the excluded lists and are not stored.
            loadLastEventFilter();
        }

        if (gamingEvents.contains(eventKey)
                || payEvents.contains(eventKey)
                || adEvents.contains(eventKey)
                || appEvents.contains(eventKey)) {
            return;
        }

        // Stays null until online config supplies a non-empty list.
        if (lastEventFilter != null
                && lastEventFilter.contains(eventKey)) {
            Logger2.LogD("COM-StatisticFilter", "current event is filter by online filter, event = " + eventKey);
            return;
        }

        latestEvent = eventKey;
        // Keeps the caller's map object itself, so later changes to that map show through
        // getLatestProperties.
        latestProperties = params;
    }

    private void loadLastEventFilter() {
        String strTemp = OnlineConfigManager.getConfigParams("last_event_filter");

        // Skips rebuilding when the config is empty or matches the last parsed string.
        if (!TextUtils.isEmpty(strTemp)
                && !strTemp.equals(lastFilterConfig)
                && !TextUtils.isEmpty(strTemp)) {
            try {
                // Entries are split on commas and trimmed; e.g. "a, b" becomes [a, b].
                String[] last_event_filter = strTemp.split(",");
                List<String> list = new ArrayList<>(Arrays.asList(last_event_filter));
                for (int i = 0; i < list.size(); i++)
                    list.set(i, list.get(i).trim());
                lastEventFilter = list;
                lastFilterConfig = strTemp;
                Logger2.LogD("COM-StatisticFilter",
                        "在线参数下发的last event过滤列表为 = "
                        + lastEventFilter.toString()
        );
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public boolean AdReportFilter(){
        int mRatio = getUserRatio();
        int AdReportRatio = ObjectConverter.ObjectToIntDef(
                OnlineConfig.getOnlineConfigParams("AdReportRatio"), 0);
        logDebug("AdReportRatio,mRatio:" + mRatio + ",AdReportRatio:" + AdReportRatio);
        // A config ratio of 0 or missing disables the event; otherwise users whose ratio is at or
        // below it pass, e.g. user 30 with ratio 50 passes, user 60 does not.
        if (AdReportRatio == 0) {
            return false;
        }
        return mRatio <= AdReportRatio;
    }

    public boolean UIAndElementFilter(){
        int mRatio = getUserRatio();
        int UIAndElementRatio = ObjectConverter.ObjectToIntDef(
                OnlineConfig.getOnlineConfigParams("UIAndElementRatio"), 0);
        logDebug("UIAndElementFilter,mRatio:" + mRatio + ",UIAndElementRatio:" + UIAndElementRatio);
        if (UIAndElementRatio == 0) {
            return false;
        }
        return mRatio <= UIAndElementRatio;
    }


    public boolean buglyLoadAllInfoFilter() {
        int mRatio = getUserRatio();
        // With the bound fixed at 100, every user ratio from 1 to 100 passes.
        int BuglyLoadAllInfoRatio = 100;
        logDebug("buglyLoadAllInfoFilter,mRatio:" + mRatio + ",BuglyLoadAllInfoRatio:" + BuglyLoadAllInfoRatio);
        return mRatio <= BuglyLoadAllInfoRatio;
    }

    public boolean getGameBehaviorFilter(){
        int mRatio = getUserRatio();
        int GameBehaviorRatio = ObjectConverter.ObjectToIntDef(
                OnlineConfig.getOnlineConfigParams("GameBehaviorRatio"), 0);

        logDebug("GameBehaviorRatio,mRatio:" + mRatio + ",GameBehaviorRatio:" + GameBehaviorRatio);
        if (GameBehaviorRatio == 0) {
            return false;
        }
        return mRatio <= GameBehaviorRatio;
    }

    /**
     * Empty names are reported as "undefine"; modeLevel is sent as is, 0 until set.
     */
    public HashMap<String, Object> getGameProperties() {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(gameName)) {
            params.put("game_name", gameName);
        } else {
            params.put("game_name", "undefine");
        }

        if (!TextUtils.isEmpty(modeName)) {
            params.put("mode_name", modeName);
        } else {
            params.put("mode_name", "undefine");
        }

        params.put("mode_level", modeLevel);
        return params;
    }

    /**
     * 获取mainGameName
     * 有可能获取失败, 调用之前一定要判空
     */
    public String getMainGameName() {
        // A missing MAIN_GAME_NAME key yields ""; if the lookup throws, the field stays null and
        // the lookup is retried on the next call.
        if (mainGameName == null) {
            try {
                ApplicationInfo applicationInfo = AppMetaData.getMetaDataInfo(UserAppHelper.curApp());
                mainGameName = applicationInfo.metaData.get("MAIN_GAME_NAME") == null ? "" : ObjectConverter.ObjectToString(applicationInfo.metaData.get("MAIN_GAME_NAME"));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return mainGameName;
    }

    public int getUserRatio() {
        // The draw is persisted so the user keeps the same sampling bucket across launches.
        if (userRatio==0){
            userRatio = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.curApp(), "app_user_ratio", 0);
            if (userRatio == 0)
            {
                userRatio = ScreenUtils.getRandom(1, 100);
                SharedPreferencesUtil.getInstance().setInt(UserAppHelper.curApp(), "app_user_ratio", userRatio);
            }
        }
        return userRatio;
    }

    /**
     * UI, element and game_behavior events return the sampling result right away, skipping
     * counters and caching; all other events return true.
     */
    public boolean onNewEventFilter(String strRenameEventKey, HashMap<String, Object> eventParams, int... strRecodePlatform) {
        if (strRenameEventKey.equals("ui_open")
                || strRenameEventKey.equals("ui_close")
                || strRenameEventKey.equals("element_use")){
            return UIAndElementFilter();
        }else if("game_behavior".equals(strRenameEventKey)){
            return getGameBehaviorFilter();
        } else if (strRenameEventKey.equals("start") || strRenameEventKey.equals("gaming")) {
            // String.valueOf turns a missing game_name into the text "null", which then becomes
            // the counter key.
            String strGameName = String.valueOf(eventParams.get("game_name"));
            boolean isGaming = strRenameEventKey.equals("start");
            // "start" increments the per-game counter; "gaming" only reads it.
            eventParams.put("total_count", incrementEventCount(strGameName, isGaming));

            if (isGaming) {
                // Switching to another game clears the cached mode and level so they don't carry
                // over.
                if (gameName != null && !gameName.equals(strGameName)) {
                    modeName = "";
                    modeLevel = 0;
                }
                gameName = strGameName;
            }
        }

        // 挑战次数累计, key=游戏名_模式
        if (strRenameEventKey.equals("mode_start") || strRenameEventKey.equals("mode_gaming")) {
            String strGameName = String.valueOf(eventParams.get("game_name"));
            String strModeName = String.valueOf(eventParams.get("mode_name"));
            // Key is game and mode joined by "_", e.g. "g1" and "easy" give "g1_easy".
            String key = TextUtils.isEmpty(strGameName) ? "" : strGameName + "_" + strModeName;
            boolean isModeStart = strRenameEventKey.equals("mode_start");
            eventParams.put("total_count", incrementEventCount(key, isModeStart));
            if (isModeStart) {
                // A different mode resets the cached level to 0.
                if (modeName != null && !modeName.equals(strModeName)) {
                    modeLevel = 0;
                }
                gameName = strGameName;
                modeName = strModeName;
            }
        }

        // 游戏次数累计, key=游戏名_模式_关卡
        if (strRenameEventKey.equals("game_start")
                || strRenameEventKey.equals("level_gaming")
                || strRenameEventKey.equals("game_continue")) {
            String strGameName = String.valueOf(eventParams.get("game_name"));
            String strModeName = String.valueOf(eventParams.get("mode_name"));
            int strLevel = ObjectConverter.ObjectToIntDef(eventParams.get("mode_level"), 0);
            // Builds game_mode_level, e.g. "g1", "easy", 3 give "g1_easy_3"; an empty mode gives
            // "g1_3".
            String key = TextUtils.isEmpty(strGameName) ? "" : strGameName + "_";
            key += !TextUtils.isEmpty(strModeName) ? strModeName + "_" : "";
            key += strLevel;
            boolean isGameStart = strRenameEventKey.equals("game_start");
            eventParams.put("total_count", incrementEventCount(key, isGameStart));
            // 事件溯源点: 进入游戏
            if (strRenameEventKey.equals("game_start") || strRenameEventKey.equals("game_continue")) {
                // 同一个业务, 事件溯源字段使用 gameName  模式名 + 关卡
                gameName = strGameName;
                modeName = strModeName;
                modeLevel = strLevel;
            }
        }

        // video事件缓存广告名
        updateVideoName(strRenameEventKey, eventParams);
        // 缓存难度
        updateModeDifficulty(strRenameEventKey, eventParams);

        // 只有平台 1 上报的事件才会缓存
        if (EventReporter.containsPlatform(1, strRecodePlatform)) {
            recordLatestEvent(strRenameEventKey, eventParams);
        }
        return true;
    }

    public void setGameEventExtraProperties(String properties) {
        gameEventExtraProperties.clear();
        // Clearing first means empty, "{}" or unparsable input leaves no extra properties.
        if (TextUtils.isEmpty(properties) || "{}".equals(properties)) {
            return;
        }

        try {
            // Gson maps JSON numbers to Double when the target type is Object.
            Map<String, Object> params = new Gson().fromJson(properties, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (params == null || params.isEmpty()) {
                return;
            }
            gameEventExtraProperties.putAll(params);
        } catch (Exception e) {
            logDebug("parse properties failed, properties: " + properties);
        }
    }

    private void logDebug(String log) {
        Logger2.LogD("COM-StatisticFilter", log);
    }

    public HashMap<String, Object> getGameEventExtraProperties() {
        // Returns the live map, so callers see later replacements and can modify it.
        return gameEventExtraProperties;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getLatestEvent() {
        return latestEvent;
    }

    public HashMap<String, Object> getLatestProperties() {
        return latestProperties;
    }

    public int getModeDifficulty() {
        return modeDifficulty;
    }

    public int getModeLevel() {
        return modeLevel;
    }

    public void setModeLevel(int modeLevel) {
        this.modeLevel = modeLevel;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getVideoName() {
        return videoName;
    }
}
