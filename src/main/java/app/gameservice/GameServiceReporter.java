/*
 * Sends Google Play Games login and achievement analytics through AnalyticsFacade from one lazily
 * created instance. All login events go under game_service_login with an action value, and
 * failures also carry an error message. Achievement events carry the id, and incremental ones also
 * carry a running total that is kept in SharedPreferences for each user and achievement.
 */
package app.gameservice;

import app.util.AnalyticsFacade;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * GPS 埋点统一入口
 *
 */

public class GameServiceReporter {

    /**
     * The field is volatile so that the double-checked getInstance below sees a fully built
     * instance.
     */
    private static volatile GameServiceReporter instance;

    private GameServiceReporter() {
        // private constructor for singleton
    }

    public static GameServiceReporter getInstance() {
        if (instance == null) {
            synchronized (GameServiceReporter.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new GameServiceReporter();
                }
            }
        }
        return instance;
    }

    // ==================== 登录相关埋点 ====================

    /**
     * 上报登录请求埋点
     */
    public void reportLoginShow() {
        HashMap<String, Object> properties = new HashMap<>(1);
        properties.put("action", "show");

        AnalyticsFacade.onNewEvent("game_service_login", properties);
    }

    /**
     * 上报登录成功埋点
     */
    public void reportLoginSuccess() {
        HashMap<String, Object> properties = new HashMap<>(1);
        properties.put("action", "success");

        AnalyticsFacade.onNewEvent("game_service_login", properties);
    }

    /**
     * 上报用户取消登录埋点
     */
    public void reportLoginCancel() {
        HashMap<String, Object> properties = new HashMap<>(1);
        properties.put("action", "cancel");

        AnalyticsFacade.onNewEvent("game_service_login", properties);
    }

    /**
     * 上报登录失败埋点
     *
     * @param errorMsg 错误信息
     */
    public void reportLoginFailed(String errorMsg) {
        HashMap<String, Object> properties = new HashMap<>(2);
        properties.put("action", "failed");
        // A null message is reported as Unknown error, not as a null value.
        properties.put("error_msg", errorMsg != null ? errorMsg : "Unknown error");

        AnalyticsFacade.onNewEvent("game_service_login", properties);
    }

    // ==================== 成就相关埋点 ====================

    /**
     * 上报成就解锁埋点
     *
     * @param type          成就类型（0=一次完成, 1=累积）
     * @param achievementId 成就ID
     * @param userId        用户ID
     * @param increment     累积步数
     */
    public void reportAchievementUnlock(int type, String achievementId, String userId, int increment) {
        HashMap<String, Object> properties = new HashMap<>(4);
        properties.put("name", achievementId);
        properties.put("action", "unlock");

        // Only type 1 with a positive increment counts as incremental. Anything else, including
        // type 1 with 0 steps, is reported as type 0 with no value. The stored total starts at 0
        // and is read, added to and written back. For example, a stored 3 plus an increment of 2
        // stores 5 and reports 5.
        if (type == 1 && increment > 0) {
            properties.put("type", "1");
            // 成就进度存储（累加）
            String key = "achievement_value_" + userId + "_" + achievementId;
            int totalValue = SharedPreferencesUtil.getInstance().getInt(key, 0);
            totalValue += increment;
            SharedPreferencesUtil.getInstance().setInt(key, totalValue);

            properties.put("value", totalValue);
            AnalyticsFacade.onNewEvent("achievement", properties);
        } else {
            properties.put("type", "0");
            AnalyticsFacade.onNewEvent("achievement", properties);
        }
    }

}
