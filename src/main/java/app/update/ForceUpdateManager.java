package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.util.AnalyticsFacade;
import app.util.FeedbackUtils;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util.ScreenUtils;

import com.common.common.OnlineConfig;
import com.common.route.upgrade.ForceUpdateProvider;
import com.common.route.upgrade.ForeignUpgradeProvider;
import com.common.route.upgrade.IUpgradeCallBack;
import com.common.route.upgrade.UpgradeProvider;

import config.ConfigSuccessListener;
import config.OnlineConfigManager;

import java.util.HashMap;

import app.bridge.ForceUpdateBridge;
import miteVio.GameActManager;

import update.dialog.ForceUpdateDialog;

/**
 * Shows a forced-upgrade dialog when the online ForceUpgrade setting is "1", and on dismissal
 * opens a store page, either for UpgradeAppID or for the app itself. The entry points funnel into
 * startCheck. It runs start at once if the flag was already read or config was fetched at launch;
 * otherwise it registers a one-shot config listener that calls start later. start reads the
 * settings and posts showDialog to the UI thread, where isShowing blocks a second dialog while one
 * is visible. Showing reports app_force_upgrade with state 1, and dismissal reports it with state
 * 2.
 */
public class ForceUpdateManager implements ForceUpdateProvider, UpgradeProvider, ForeignUpgradeProvider {
    private ForceUpdateDialog dialog;
    private static String logTag = "COM-ForceUpdateProvider";
    /**
     * Set only inside start; once it is non-empty, startCheck skips the fetch check and goes
     * straight to start.
     */
    private String forceUpgradeFlag = null;
    private String upgradeAppId = null;

    /**
     * @param activity 使用传进来的activity
     */
    private void start(Activity activity) {
        // Read again on every start, so a changed online value takes effect; a missing value or
        // anything other than "1" means no dialog.
        forceUpgradeFlag = ObjectConverter.ObjectToStringDef(OnlineConfig.getOnlineConfigParams("ForceUpgrade"), null);

        //控制开关不为1 无需处理
        if(activity == null || activity.isFinishing() || !TextUtils.equals(forceUpgradeFlag, "1")){
            return;
        }

        // When the ID is empty or missing, dismissal sends the user to the app's own store page.
        upgradeAppId = ObjectConverter.ObjectToStringDef(OnlineConfig.getOnlineConfigParams("UpgradeAppID"), null);

        activity.runOnUiThread(() -> {
            showDialog(activity);
        });
    }

    private void showDialog(Activity activity) {
        // A check from the start page and one from the first scene may both reach here.
        if (isShowing()) return;
        // This field holds the latest dialog, which isShowing checks.
        dialog = new ForceUpdateDialog(activity);

        // Every dismissal, however it is triggered, reports state 2 and then opens a store page.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                //弹窗隐藏的事件 进行上报操作
                reportDialogDismissed();
                if (!TextUtils.isEmpty(upgradeAppId)) {
                    Logger2.LogD(logTag, "onDismiss: 跳转指定的页面 " + upgradeAppId);
                    FeedbackUtils.gotoMaket(activity, upgradeAppId, ScreenUtils.getChannelApp(), false);
                } else {
                    Logger2.LogD(logTag, "onDismiss:  跳转自己的商店页面 ");
                    FeedbackUtils.showComment(activity);
                }
            }
        });
        //弹窗显示的事件上报
        reportDialogShown();
        dialog.show();
    }

    /**
     * 弹窗隐藏的事件 进行上报操作
     */
    private void reportDialogDismissed() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", "2");
        AnalyticsFacade.onNewEvent("app_force_upgrade", map);
        Logger2.LogD(logTag, "强制升级弹窗跳转事件上报");
    }

    /**
     * 弹窗显示的事件上报
     */
    private void reportDialogShown() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", "1");
        AnalyticsFacade.onNewEvent("app_force_upgrade", map);
        Logger2.LogD(logTag, "强制升级弹窗展示事件上报");
    }

    @Override
    public boolean isShowing() {
        // False before any dialog exists and after the current one is dismissed.
        return null != dialog && dialog.isShowing();
    }

    @Override
    public void startCheck(Activity activity) {
        // 获取在线参数，如果不为空，则直接处理
        if(!TextUtils.isEmpty(forceUpgradeFlag)){
            start(activity);
            return;
        }

        // 获取在线参数， 如果为空，则添加一个回调
        // 当前是否获取到在线参数
        if (OnlineConfigManager.getHasFetchedNewConfigAtLaunch())
        {
            start(activity);
        }else{
            Logger2.LogD(logTag, "未拉到在线参数结果，添加在线参数回调事件");
            waitReviewFetchConfig(activity);
        }
    }

    /**
     * The start page's update check (DoConfigTask), on the host activity.
     */
    @Override
    public void onWelcomeLoadConfig() {
        Activity host = GameActManager.getInstance().getAct();
        // Skips the check when no host activity is registered or a dialog is already visible.
        if (host != null && !isShowing()) {
            startCheck(host);
        }
    }

    @Override
    public void showUpgradeDialog(IUpgradeCallBack callBack) {
        // Hands the current host activity and the callback to ForceUpdateBridge, which runs its
        // own check.
        ForceUpdateBridge.startCheck(GameActManager.getInstance().getAct(), callBack);
    }

    /**
     * The engine's update entrance (GameActHelper.checkShowUpdateEntranceStatic) shows while the
     * online ForceUpgrade is "1"; its dialogs are this class's update dialog, under the same check.
     */
    @Override
    public boolean checkShowUpdateEntrance() {
        // Reads the setting fresh on each call instead of using the cached field, so it follows
        // the current online value.
        return TextUtils.equals(ObjectConverter.ObjectToStringDef(OnlineConfig.getOnlineConfigParams("ForceUpgrade"), null), "1");
    }

    @Override
    public void showConfigDialog(Context context) {
        // Contexts that are not an Activity, including null, are ignored.
        if (context instanceof Activity) {
            startCheck((Activity) context);
        }
    }

    @Override
    public void showClickDialog() {
        showConfigDialog(GameActManager.getInstance().getAct());
    }

    @Override
    public void doLoadConfig(Context context) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityDestroy() {
    }

    /**
     * 监听在线参数获取
     */
    private void waitReviewFetchConfig(Activity activity) {
        OnlineConfigManager.addConfigSuccessListener(new ConfigSuccessListener() {
            @Override
            public void onConfigSuccess() {
                Logger2.LogD(logTag, "收到在线参数成功回调，重试升级判断");
                // Removed before start runs, so the listener fires only once; it keeps the
                // activity referenced until then.
                OnlineConfigManager.removeConfigSuccessListener(this);
                start(activity);
            }
        });
    }
}
