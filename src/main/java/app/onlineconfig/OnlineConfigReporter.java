/*
 * Reports how the online config fetch turned out. A result code is forwarded to
 * UserGameHelperRoute right away once onGameFirstSceneLoad has marked the game as initialized;
 * before that, the code is held. Registered ConfigSuccessListener instances are called for
 * non-zero codes. It also sends analytics events for fetch start, success and failure, gated by
 * the AdsConfig flag read in isReport. OSS download statistics are linked to the current request
 * through the UUID given to setRequestUUID.
 */
package app.onlineconfig;

import app.AdsConfig;

import com.common.route.UserGameHelperRoute;

import config.ConfigSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics3.EventReporter;
import app.analytics3.RequestStatisticHelper;

public class OnlineConfigReporter {

    /**
     * Sent as relation_id with each OSS download event; it stays empty until setRequestUUID is
     * called.
     */
    private String requestUuid = "";
    private boolean gameInitialized = false;
    /**
     * -1 means no code is waiting. Only the latest code from before initialization is kept,
     * because each early callbackResult call overwrites it.
     */
    private int pendingResultCode = -1;
    private List<ConfigSuccessListener> configListeners;

    /**
     * The list is created on first registration. Null listeners are ignored, but the same listener
     * can be added twice and would then be called twice.
     */
    public synchronized void addConfigSuccessListener(ConfigSuccessListener listener) {
        if (listener == null) {
            return;
        }
        if (configListeners == null) {
            configListeners = new ArrayList<>(2);
        }
        configListeners.add(listener);
    }

    /**
     * Before the game is initialized, the code is parked in pendingResultCode and delivered later
     * by onGameFirstSceneLoad. Listener notification is independent of that and happens only when
     * errCode is non-zero.
     */
    public void callbackResult(int errCode) {
        if (gameInitialized) {
            OnlineConfigUtil.printGame("游戏已初始化，直接上报事件，code = " + errCode);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(errCode);
        } else {
            OnlineConfigUtil.printGame("游戏还未初始化，添加事件，code = " + errCode);
            pendingResultCode = errCode;
        }
        if (configListeners != null && !configListeners.isEmpty() && errCode != 0) {
            // Iterating a copy lets a listener remove itself inside onConfigSuccess without a
            // ConcurrentModificationException on the shared list.
            List<ConfigSuccessListener> configListenersCopy = new ArrayList<>(configListeners);

            for (ConfigSuccessListener listener : configListenersCopy) {
                listener.onConfigSuccess();
            }
        }

    }

    public void notifyOssDownloadEvent(boolean success, String ossHost, String ossKey, int
            count, int duration) {
        RequestStatisticHelper requestStatisticHelper = RequestStatisticHelper.getInstance();
        // When the "remotecfg" business id is not allowed to upload, nothing is sent.
        if (!requestStatisticHelper.canBizIdUpload("remotecfg")) {
            OnlineConfigUtil.print("OSS EVENT BLOCKED");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("host", ossHost);
        // The event goes out under bizid remotecfg_oss, with the OSS key carried in the uuid
        // field.
        map.put("bizid", "remotecfg_oss");
        map.put("uuid", ossKey);
        map.put("count", count);
        map.put("relation_id", requestUuid);
        map.put("request_status", success ? "success" : "fail");
        map.put("_duration_ms", duration);//事件持续时间

        RequestStatisticHelper.getInstance().sendRequestEventToServerByMap(map);
    }

    public void onGameFirstSceneLoad() {
        // The flag is set first so that later callbackResult calls report directly.
        // pendingResultCode is not reset, so calling this again re-sends the same stored code.
        gameInitialized = true;
        if (pendingResultCode != -1) {
            OnlineConfigUtil.printGame(pendingResultCode + "");
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(pendingResultCode);
        }
    }

    public synchronized void removeConfigSuccessListener(ConfigSuccessListener listener) {
        if (listener == null) {
            return;
        }
        if (configListeners != null) {
            configListeners.remove(listener);
        }
    }

    /**
     * Like reportStart and reportSuccess, this does nothing unless isReport is true. The event
     * name comes from StringDecryptor, and the "result" parameter tells the outcomes apart.
     */
    public void reportFailed() {
        if (!isReport()) {
            return;
        }
        OnlineConfigUtil.printGame("在线参数拉取失败，上报打点OnlineConfig2");
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("result", "failed");
        EventReporter.onNewEvent(crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                eventParams, new int[]{1});
    }

    public void reportStart() {
        if (!isReport()) {
            return;
        }
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("name", "start");
        EventReporter.onNewEvent(crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                eventParams, new int[]{1});
    }

    /**
     * configNum is sent as "count" next to result=success.
     */
    public void reportSuccess(int configNum) {
        if (!isReport()) {
            return;
        }
        OnlineConfigUtil.printGame("在线参数拉取成功，上报打点OnlineConfig2");
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("result", "success");
        eventParams.put("count", configNum);
        EventReporter.onNewEvent(crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                eventParams, new int[]{1});
    }

    public boolean isReport() {
        // The flag reads as false when the constant is absent, so reporting is off by default.
        return AdsConfig.getAdsContantValueBool("isReportOnlineConfigSyncResult", false);
    }

    public void setRequestUUID(String UUID) {
        this.requestUuid = UUID;
    }
}
