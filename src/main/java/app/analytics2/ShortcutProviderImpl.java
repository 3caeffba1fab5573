/*
 * Publishes two launcher shortcuts, one tagged retention and one tagged feedback, and turns their
 * launches into analytics events or a feedback screen. On a launcher that supports pinned
 * shortcuts, init builds the shortcuts on a cache thread when they are enabled. It also registers
 * a listener that re-checks the online enable_shortcut value after each config load and creates or
 * removes them. Each shortcut opens the app's launch activity with a ShortcutAction extra.
 * judgeIsGotoFeedback reads that extra back, and the upload methods report only intents that still
 * carry it.
 */
package app.analytics2;

import app.AdsConfig;
import app.UserAppHelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import config.ConfigSuccessListener;
import config.OnlineConfigManager;
import app.thread.CacheTask;
import app.thread.ThreadPools;
import app.util.AnalyticsFacade;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util3.ListFactory;

import com.common.common.OnlineConfig;
import com.common.route.shortcut.ShortcutProvider;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.List;

import park.car.parking.games.master.mania.R;

public class ShortcutProviderImpl implements ShortcutProvider {

    /**
     * Sends the app_shortcut event with action retention and the launcher type as type.
     */
    private void reportRetentionEvent(String type){
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("action", "retention");
        params.put("type", type);
        AnalyticsFacade.onNewEvent("app_shortcut", params);
    }

    /**
     * 创建快捷方式的 Intent（唯一区分用户操作）
     * @param context 上下文
     * @param actionFlag 用户操作标识（保留/反馈）
     * @return 启动目标 Activity 的 Intent
     */
    private Intent createShortcutIntent(Context context, String actionFlag) {
        // 获取应用主启动 Activity 的 Intent
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch activity there is nothing to target. The null result makes
        // createDynamicShortcuts skip both shortcuts.
        if (intent == null) {
             Logger2.LogD("IProvider", "未找到应用主启动Activity，无法创建快捷方式");
            return null;
        }

        // 设置 Intent 启动模式（重要！确保目标 Activity 被正确拉起/复用）
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        // 用 Intent 的 Extras 透传用户操作标识（唯一区分用户操作）
        intent.putExtra("ShortcutAction", actionFlag); // actionFlag为"retention"/"feedback"
        return intent;
    }

    /**
     * Decides whether shortcuts are enabled. A passed value wins; if it is empty, the online
     * enable_shortcut value is read. If that is empty too, the ads constant ENABLE_SHORTCUT
     * decides. Otherwise only the text "1" enables. For example, a null argument with online "0"
     * returns, and an empty online value with the ads flag true proceeds.
     */
    private void createDynamicShortcuts(Context context, String value) {
        boolean isAdsEnableShortcut = AdsConfig.getAdsContantValueBool("ENABLE_SHORTCUT", false);
        if (TextUtils.isEmpty(value)) {
            value = ObjectConverter.ObjectToStringDef(OnlineConfig.getOnlineConfigParams("enable_shortcut"), "");
        }
        if (TextUtils.isEmpty(value)) {
            if (!isAdsEnableShortcut) {
                return;
            }
        } else {
            if (!TextUtils.equals(value, "1")) {
                return;
            }
        }
        // Building the intents, labels and icons happens on a cache-pool thread, not on the
        // caller's thread.
        ThreadPools.runCache(new CacheTask("shortcut") {
            @Override
            public void execute() {
                Intent retentionIntent = createShortcutIntent(context, "retention");
                Intent feedbackIntent = createShortcutIntent(context, "feedback");
                // Both intents are required; if either is missing, neither shortcut is published.
                if (retentionIntent == null || feedbackIntent == null) {
                    return;
                }

                // Online texts override the labels; an empty online text falls back to the bundled
                // string resource.
                String shortcutRetentionText = OnlineConfigManager.getConfigParams("shortcut_retention_text");
                String shortcutFeedbackText = OnlineConfigManager.getConfigParams("shortcut_feedback_text");
                if (TextUtils.isEmpty(shortcutRetentionText)) {
                    shortcutRetentionText = context.getString(R.string.shortcut_retention_text);
                }
                if (TextUtils.isEmpty(shortcutFeedbackText)) {
                    shortcutFeedbackText = context.getString(R.string.shortcut_feedback_text);
                }

                // The fixed ids sc_retention and sc_feedback identify the two shortcuts. Rank 1
                // here and rank 0 for feedback place feedback ahead of retention.
                ShortcutInfoCompat retentionShortcut = new ShortcutInfoCompat.Builder(context, "sc_retention")
                        .setShortLabel(shortcutRetentionText)
                        .setIcon(IconCompat.createWithResource(context, R.mipmap.icon_shortcut_retention))
                        .setRank(1)
                        .setIntent(retentionIntent)
                        .build();

                ShortcutInfoCompat feedbackShortcut = new ShortcutInfoCompat.Builder(context, "sc_feedback")
                        .setShortLabel(shortcutFeedbackText)
                        .setIcon(IconCompat.createWithResource(context, R.mipmap.icon_shortcut_feedback))
                        .setRank(0)
                        .setIntent(feedbackIntent)
                        .build();

                List<ShortcutInfoCompat> shortcuts = ListFactory.listOf(feedbackShortcut, retentionShortcut);
                // setDynamicShortcuts replaces the whole dynamic set, so repeated calls from the
                // config listener do not add duplicates.
                ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts);
            }
        });
    }

    @Override
    public void init() {
        // The main activity from UserAppHelper serves as the context for the shortcuts and for the
        // config listener registered below.
        Context context = UserAppHelper.getInstance().getMainAct();
        // Unsupported launchers get neither the shortcuts nor the config listener.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Logger2.LogD("IProvider", "当前桌面不支持创建固定快捷方式");
            return;
        }
        createDynamicShortcuts(context, null);
        registerConfigListener(context);
    }

    /**
     * 从Intent中获取用户操作标识，唯一区分用户操作
     * @param intent 触发时的Intent
     * @param launcherType 启动器类型（可选，用于统计）
     */
    @Override
    public void judgeIsGotoFeedback(Intent intent, String launcherType) {
        // Only intents carrying the ShortcutAction extra set by createShortcutIntent are acted on;
        // normal launches return here.
        if (intent == null) {
            return;
        }

        // 直接读取Intent的Extras中的用户操作标识（唯一判断依据）
        String userAction = intent.getStringExtra("ShortcutAction");
        if (TextUtils.isEmpty(userAction)) {
            return;
        }

        // retention only reports an event, and feedback opens the feedback activity. Any other
        // value is ignored.
        if (TextUtils.equals(userAction, "retention")) {
            // 保留事件
            reportRetentionEvent(launcherType);
        } else if (TextUtils.equals(userAction, "feedback")) {
            // 反馈事件
            Context context = UserAppHelper.getInstance().getMainAct();
            Intent targetIntent = new Intent();
            // The feedback activity is addressed by class name. It receives the launcher type and
            // the action so that the upload methods can read them from its intent later.
            targetIntent.setClassName(context, "com.common.activity.FeedbackActivity");
            targetIntent.putExtra("LauncherType", launcherType);
            targetIntent.putExtra("ShortcutAction", userAction);
            safedkStartActivity(context, targetIntent);
        }
    }

    /**
     * 上传快捷方式反馈事件
     * @param intent Intent
     */
    @Override
    public void uploadShortcutFeedbackEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        String userAction = intent.getStringExtra("ShortcutAction");
        if (TextUtils.isEmpty(userAction)) {
            return;
        }
        // The event type is the LauncherType extra, which is null when the intent lacks it.
        String launcher = intent.getStringExtra("LauncherType");
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("action", "feedback");
        params.put("type", launcher);
        AnalyticsFacade.onNewEvent("app_shortcut", params);
    }

    /**
     * 上传快捷方式提交事件
     * @param intent Intent
     * @param submitResult 提交结果
     */
    @Override
    public void uploadShortcutSubmitEvent(Intent intent, String submitResult) {
        if (intent == null) {
            return;
        }
        String userAction = intent.getStringExtra("ShortcutAction");
        if (TextUtils.isEmpty(userAction)) {
            return;
        }
        // Unlike the feedback event, the type here is the caller's submit result rather than the
        // launcher type.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("action", "submit_feedback");
        params.put("type", submitResult);
        AnalyticsFacade.onNewEvent("app_shortcut", params);
    }

    /**
     * Removes every dynamic shortcut of the app, not only the two created here.
     */
    private void removeDynamicShortcuts(Context context) {
        // 移除动态快捷方式
        ShortcutManagerCompat.removeAllDynamicShortcuts(context);
    }

    /**
     * 注册配置监听器
     *
     * @param context 上下文
     */
    private void registerConfigListener(Context context) {
        // After each config load, only the online value "1" recreates the shortcuts; any other
        // value, including empty, removes them. Unlike init, there is no fallback to the ads flag
        // here. Passing "1" makes createDynamicShortcuts skip its own lookup.
        OnlineConfigManager.addConfigSuccessListener(new ConfigSuccessListener() {
            @Override
            public void onConfigSuccess() {
                Logger2.LogD("IProvider",
                        "收到在线参数成功回调，重试桌面快捷方式判断");
                String value = ObjectConverter.ObjectToStringDef(OnlineConfig.getOnlineConfigParams("enable_shortcut"), "");
                if (!TextUtils.equals(value, "1")) {
                    removeDynamicShortcuts(context);
                } else {
                    createDynamicShortcuts(context, value);
                }
            }
        });
    }

    // 记录调用后启动 Activity，intent 为空时不启动
    public static void safedkStartActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
