/*
 * Runs the runtime-permission flow behind the PermissionRequestProvider interface. Game apps enter
 * through checkRequestPermission, which blocks touches, lets checkInitIsInLimit decide whether to
 * ask, and otherwise has a CommonPermissionHelper request the denied permissions. Other callers
 * use requestPermission or requestPermissionWithFrequencyLimit with their own PermissionCallback.
 * While a request runs, a banner added on top of the activity names and explains the permission
 * the helper is on; it is refreshed from application-wide resume and pause callbacks. The host
 * must forward onRequestPermissionsResult; the helper's result callback records the time, hides
 * the banner and calls initAfterPermission, and flags such as haveDoRequest persist across calls
 * on the same instance.
 */
package com.common.common.permission;

import app.AdsConfig;
import app.UserAppHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ChannelUtil;
import app.util.LauncherDayTracker;

import static app.util.Logger2.LogD;
import static app.util.Logger2.LogE;

import com.common.common.utils.LocalConfigUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.permission.PermissionRequestProvider;

import config.OnlineConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionRequestFinishListener;
import app.permission.PermissionDescriptions;
import app.permission.CommonPermissionHelper;
import app.permission.PermissionUtil;

import resource.ResourceIdResolver;

@Keep
public class PermissionRequestProviderImp implements PermissionRequestProvider {

    private PermissionRequestFinishListener permissionResultInterface; //权限申请完成接口，用作权限授予结果的回调处理

    /**
     * SharedPreferences key holding the time of the last finished request, in seconds since the
     * epoch; the helper's result callback writes it and isAtPermissionFrequencyControl reads it.
     */
    public static final String PERMISSION_LAST_REQUEST_TIME = "game_permission_last_request_time";

    /**
     * Launch-day threshold used when the ConstPermissionLimitDays constant is absent or negative;
     * with 1, a request is held back only while the tracker reports 0 days.
     */
    public static final int DEFAULT_LIMIT_DAYS = 1;

    /**
     * Matched by substring in isNoNeedPermissionChannel, so any channel name containing this text
     * skips requests; the same holds for the next field.
     */
    private String market_channel_google = "google";

    private String market_channel_oppo_foreign = "oppo_foreign";

    /**
     * Makes the launch-day check in checkInitIsInLimit run at most once per instance; its outcome
     * is kept in isInLimit.
     */
    private boolean haveCheckConfig = false;

    /**
     * Once true, every later checkInitIsInLimit call returns true at its second check without
     * reading config again.
     */
    private boolean isInLimit = false;

    private boolean haveInitCertification = false;

    private boolean haveInitPayManager = false;

    /**
     * Set by startRequestPermission and not cleared in this class, so once a request has started,
     * checkInitIsInLimit returns true at its first check for the rest of the instance's life.
     */
    private boolean haveDoRequest = false;

    /**
     * Guards setLifecycleListener so the application-wide callbacks are registered only once.
     */
    private boolean haveSetLifecycleListener = false;

    /**
     * True from startRequestPermission until hideTips; checkCurPermission shows the banner only
     * while it is set.
     */
    public boolean needShowTips = false;

    /**
     * Activity that hosts the banner and the touch blocker, and that the permission helper is
     * built with.
     */
    private Activity mActivity;

    private CommonPermissionHelper mPermissionHelper;

    /**
     * Parallel to the two description arrays below: index 0 is phone state, 1 storage, 2 location,
     * matching the switch in checkCurPermission.
     */
    private final String[] permissionNames = {"电话权限", "存储权限", "位置权限"};

    private final String[] permissionContents = {"请求获取您的设备唯一标识信息，读取电话状态\n目的是监测App用户异常、关联用户行为，保障网络和运营的安全",
            "请求申请读写外部存储器权限\n目的是在游戏中保存您的游戏数据并存储",
            "请求获取您的位置权限\n目的是为了给您提供更优质有用的服务"};

    /**
     * Same order as permissionContents but with wording for non-game apps; checkCurPermission
     * picks between them with isGameApp.
     */
    private final String[] appPermissionContents = {"请求获取您的设备唯一标识信息，读取电话状态\n目的是监测App用户异常、关联用户行为，保障网络和运营的安全",
            "请求申请读写外部存储器权限\n目的是在应用中保存您的应用数据并存储",
            "请求获取您的位置权限\n目的是为了给您提供更优质有用的服务"};

    // 自定义需要申请的权限回调
    private PermissionCallback mPermissionInterface = null;
    /**
     * Titles and descriptions from the custom callback, aligned by index with its getPermissions.
     * Each entry must split on single spaces into exactly two parts, so "Storage SaveData" works,
     * but "Storage Save data" yields three parts and no banner text.
     */
    private String[] curPermissionTitleDesc = null;

    /**
     * Banner inflated by initTopDescView; it stays null until then, and initTopDescView does not
     * create it under a foreign local config.
     */
    private View topDesc;
    private TextView permissionNameTv;
    private TextView permissionContentTv;
    /**
     * Full-screen view that swallows touches during the game flow; it is non-null while attached
     * or awaiting its delayed removal.
     */
    private View interruptView;

    /**
     * Refreshes the banner for the permission the helper is currently handling; called right after
     * a request starts and on every activity resume and pause. It returns early before
     * initTopDescView has run and changes nothing while the helper does not exist.
     */
    private void checkCurPermission() {
        LogD("COM-PermissionRequestManager", "....checkCurPermission");
        if (topDesc == null) {
            LogD("COM-PermissionRequestManager", "onResume....topDesc  null..");
            return;
        }
        if(needShowTips){
            LogD("COM-PermissionRequestManager", "onResume....show.>");
            if (mPermissionHelper != null) {
                String curPermission = mPermissionHelper.getCurPermissionName();
                LogD("COM-PermissionRequestManager", "onResume....show:" + curPermission);

                String permissionName = null;
                String permissionContent = null;
                // With a custom callback that supplied descriptions, find the current permission's
                // position in the callback's list and use the description at that same position.
                if (mPermissionInterface != null && curPermissionTitleDesc != null && curPermissionTitleDesc.length > 0) {
                    int index = -1;
                    for (int i = 0; i < mPermissionInterface.getPermissions().length; i++) {
                        if (mPermissionInterface.getPermissions()[i].equals(curPermission)) {
                            index = i;
                            break;
                        }
                    }
                    // A permission missing from the list, or an index past the end of the
                    // descriptions, leaves name and content null.
                    if (index != -1 && index < curPermissionTitleDesc.length) {
                        String[] authTime = curPermissionTitleDesc[index].split(" ");
                        if (authTime.length == 2) {
                            permissionName = authTime[0];
                            permissionContent = authTime[1];
                        }
                    }
                } else {
                    // Built-in descriptions: both storage permissions share index 1, and any
                    // permission not listed, such as coarse location, keeps -1 and hides the
                    // banner.
                    int index = -1;
                    switch (curPermission) {
                        case Manifest.permission.READ_PHONE_STATE:
                            index = 0;
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        case Manifest.permission.READ_EXTERNAL_STORAGE:

                            index = 1;
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            index = 2;
                            break;
                    }
                    if (index != -1) {
                        permissionName = permissionNames[index];
                        if (isGameApp()) {
                            permissionContent = permissionContents[index];
                        } else {
                            permissionContent = appPermissionContents[index];
                        }
                    }
                }
                // Both texts must be non-empty; otherwise the banner is hidden rather than shown
                // with a partial description.
                if (!TextUtils.isEmpty(permissionName) && !TextUtils.isEmpty(permissionContent)) {
                    LogD("COM-PermissionRequestManager", "onResume....show:" + permissionName + "<.permissionDesc.>" + permissionContent);
                    topDesc.setVisibility(View.VISIBLE);
                    permissionNameTv.setText(permissionName);
                    permissionContentTv.setText(permissionContent);
                } else {
                    LogD("COM-PermissionRequestManager", "当前权限未配置描述，隐藏权限描述..>" + curPermission);
                    topDesc.setVisibility(View.GONE);
                }
            }


        }else{
            LogD("COM-PermissionRequestManager", "onResume....hide");
            topDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when no system request should start now. The checks run in this order: already
     * requested, held back by launch days, channel, two-day window, switched off by config,
     * nothing denied. Every path that returns true finishes through initAfterPermission.
     */
    private boolean checkInitIsInLimit() {
        if (haveDoRequest) {
            LogD("COM-PermissionRequestManager", "haveDoRequest");
            initAfterPermission();
            return true;
        }
        if (isInLimit) {
            LogD("COM-PermissionRequestManager", "启动天数小于限制天数，不申请权限");
            initAfterPermission();
            return true;
        }
        if (isNoNeedPermissionChannel()) {
            LogD("COM-PermissionRequestManager", "google&oppo海外 不需要申请权限");
            initAfterPermission();
            return true;
        }
        if (isAtPermissionFrequencyControl()) {
            LogD("COM-PermissionRequestManager", "权限申请控制频率范围内");
            initAfterPermission();
            return true;
        }
        if(AdsConfig.getAdsContantValueBool("startNotRequestPermission", false)){
            LogD("COM-PermissionRequestManager", "已配置不申请权限");
            initAfterPermission();
            return true;
        }
        // Reached only when every earlier check passes, which also means the helper exists
        // whenever this method returns false.
        initPermissionHelper();
        // The denied list comes from the helper's getPermissions, which is the custom callback's
        // list when one is set.
        String[] permissions = mPermissionHelper.getDeniedPermissions();
        if (permissions == null || permissions.length == 0) {
            LogD("COM-PermissionRequestManager", "没有需要申请的权限");
            initAfterPermission();
            return true;
        } else {
            // Launch-day gate, evaluated once: the ConstPermissionLimitDays constant, with a
            // negative value falling back to 1, is overridden by a non-empty
            // OnlinePermissionLimitDays value.
            if(!haveCheckConfig){
                int limitDays = AdsConfig.getAdsContantValueInt("ConstPermissionLimitDays", DEFAULT_LIMIT_DAYS);
                if(limitDays < 0){
                    limitDays = DEFAULT_LIMIT_DAYS;
                }
                String onlineLimitTimeStr = OnlineConfigManager.getConfigParams("OnlinePermissionLimitDays");
                if (!TextUtils.isEmpty(onlineLimitTimeStr)) {
                    try {
                        limitDays = Integer.parseInt(onlineLimitTimeStr);
                        LogD("COM-PermissionRequestManager", "获取到在线参数配置的延时时长delayTime：" + limitDays);
                    } catch (Exception e) {
                        LogE("COM-PermissionRequestManager", "在线参数配置异常：" + onlineLimitTimeStr);
                        e.printStackTrace();
                        // An unparsable online value becomes -1, which holds the request back only
                        // if the tracker reports fewer than -1 days.
                        limitDays = -1;
                    }
                }
                haveCheckConfig = true;
                int launchDays = LauncherDayTracker.getInstance().getLauncherDays(UserAppHelper.curApp());

                // Example: a limit of 3 with 2 launch days holds the request back and caches that
                // in isInLimit; 3 launch days lets it proceed.
                if (launchDays < limitDays) {
                    isInLimit = true;
                    LogE("COM-PermissionRequestManager", "启动天数小于限制天数，不申请权限..launchDay>" + launchDays + "<.limitDays..>" + limitDays);
                    initAfterPermission();
                    return true;
                }
            }


        }
        return false;
    }

    /**
     * Keeps, in input order, only the storage, phone-state and location permissions; duplicates
     * pass through. Example: {CAMERA, READ_PHONE_STATE} gives {READ_PHONE_STATE}, and an input
     * with none of them gives an empty array.
     */
    private String[] filterPermissionWhiteList(String[] permissionHelperPermissions){
        ArrayList<String> list = new ArrayList<>();
        List<String> white_list = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        for (String permission:permissionHelperPermissions
                ) {
            if(white_list.contains(permission)){
                list.add(permission);
            }

        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Ends a flow: notifies the finish listener and then drops it, so it fires at most once per
     * checkRequestPermission call, then schedules removal of the touch blocker.
     */
    private void initAfterPermission(){
        if (permissionResultInterface != null) {
            permissionResultInterface.permissionRequestFinish();
            permissionResultInterface = null;
        }
        removeInterruptView();
    }

    /**
     * Creates the helper once per instance, bound to the activity current at that moment; later
     * calls reuse it even with another activity.
     */
    private void initPermissionHelper() {
        //初始化权限帮助类
        if (mPermissionHelper != null) {
            return;
        }
        mPermissionHelper = new CommonPermissionHelper(mActivity, new PermissionCallback() {
            @Override
            public void deniedPermissionsCallback(String[] deniedPermissions) {

                // Both branches only log; the steps below run whatever the outcome.
                if (deniedPermissions == null || deniedPermissions.length == 0) {
                    LogD("COM-PermissionRequestManager", "全部授权成功");
                } else {
                    LogD("COM-PermissionRequestManager", "权限有缺失");

                }
                // 关闭Top  描述标题
                hideTips();
                // Stores the completion time in seconds, which starts the two-day window checked
                // by isAtPermissionFrequencyControl.
                SharedPreferencesUtil.getInstance().setLong(PERMISSION_LAST_REQUEST_TIME, System.currentTimeMillis() / 1000);
                UserAppHelper.getInstance().doPermissionCallback();
                initAfterPermission();

                // 回调第三方申请结果
                if (mPermissionInterface != null) {
                    // The custom callback hears the result last, after the finish listener and
                    // touch blocker have been handled.
                    mPermissionInterface.deniedPermissionsCallback(deniedPermissions);
                }
            }

            @Override
            public String[] getPermissions() {
                // The default list is the whitelist-filtered set from PermissionDescriptions; a
                // custom callback replaces it entirely, without filtering.
                String[] permissionHelperPermissions = filterPermissionWhiteList(PermissionDescriptions.getPermissions());
                if (mPermissionInterface != null) {
                    permissionHelperPermissions = mPermissionInterface.getPermissions();
                }
                if (permissionHelperPermissions.length > 0) {
                    for (String permission:permissionHelperPermissions){
                        LogD("COM-PermissionRequestManager", "需要申请的权限:" + permission);
                    }
                }

                return permissionHelperPermissions;
            }

            @Override
            public String[] getPermissionsTitleAndDesc() {
                // No titles are supplied here; banner text comes from curPermissionTitleDesc or
                // the built-in arrays in checkCurPermission.
                return null;
            }
        });
    }

    /**
     * Builds the banner and adds it above the activity content, hidden until checkCurPermission
     * shows it; under a foreign local config nothing is built, so no banner appears.
     */
    private void initTopDescView() {
        if (LocalConfigUtil.isLocalConfigInForeign()) {
            LogD("COM-PermissionRequestManager", "in Foreign not init top view");
            return;
        }
        LogD("COM-PermissionRequestManager", "initTopDescView");
        // Detaches a banner left by an earlier call so repeated requests do not stack copies on
        // screen.
        if (topDesc != null && topDesc.getParent() != null) {
            ((ViewGroup) topDesc.getParent()).removeView(topDesc);
        }
        // Layout and view ids are looked up by resource name at run time.
        int layoutId = ResourceIdResolver.getIdByName("layout", "top_permission_desc");

        topDesc = View.inflate(mActivity, layoutId, null);

        int permission_name_tv_id = ResourceIdResolver.getIdByName("id", "permission_name_tv");
        int permission_content_tv_id = ResourceIdResolver.getIdByName("id", "permission_content_tv");

        permissionNameTv = (TextView) topDesc.findViewById(permission_name_tv_id);
        permissionContentTv = (TextView) topDesc.findViewById(permission_content_tv_id);
        topDesc.setVisibility(View.GONE);
        // Full width, with height wrapped to the text.
        mActivity.addContentView(topDesc, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LogD("COM-PermissionRequestManager", "addContentView.....");
    }

    /**
     * 判断距上次申请权限是否不足两天
     */
    private boolean isAtPermissionFrequencyControl() {
        // A stored value of 0 or less means no request has finished yet, so there is no limit.
        long second = SharedPreferencesUtil.getInstance().getLong(PERMISSION_LAST_REQUEST_TIME, 0);
        LogD("COM-PermissionRequestManager", "isAtPermissionFrequencyControl second == " + second);
        if (second > 0) {
            long currentSecond = System.currentTimeMillis() / 1000;
            // Integer division: a request 30 hours ago gives 1 day and returns true; 50 hours
            // gives 2 days and returns false. Division truncates toward zero, so a stored time up
            // to a day ahead of the clock also gives 0 and returns true.
            long hours = (currentSecond - second) / 3600;
            long f_day = hours / 24;
            LogD("COM-PermissionRequestManager", "isAtPermissionFrequencyControl diff day == " + f_day);
            if(f_day >= 0 && f_day < 2){
                return true;
            } else{
                return false;
            }
        }  else{
            return false;
        }
    }

    /**
     * The HiddenYouxiBeian constant forces the non-game wording even for a game app; this affects
     * only banner text, since checkRequestPermission asks UserAppHelper directly.
     */
    private boolean isGameApp() {
        if (AdsConfig.getAdsContantValueBool("HiddenYouxiBeian", false)) {
            return false;
        }
        return UserAppHelper.getInstance().isGameApp();
    }

    /**
     * Substring match, so a channel such as "google_play" also counts; an empty channel never
     * does.
     */
    private boolean isNoNeedPermissionChannel() {
        String channel = ChannelUtil.instance().getAppChannel();
        if (!TextUtils.isEmpty(channel) && (channel.contains(market_channel_google) || channel.contains(market_channel_oppo_foreign))) {
            LogD("COM-PermissionRequestManager", "当前市场渠道不主动申请权限..>" + channel);
            return true;
        }
        return false;
    }

    /**
     * Removal runs 500 ms later on the looper of the calling thread; until then interruptView
     * stays set, so addInterruptView adds no second blocker.
     */
    private void removeInterruptView() {
        LogD("COM-PermissionRequestManager", "removeInterruptView");
        if (interruptView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because an earlier scheduled removal may already have cleared
                    // the field.
                    if (interruptView != null) {
                        ViewGroup parent = ((ViewGroup) interruptView.getParent());
                        if (parent != null) {
                            LogD("COM-PermissionRequestManager", "remove success");
                            parent.removeView(interruptView);
                        }
                        interruptView = null;
                    }
                }
            }, 500);

        }
    }

    /**
     * Entry for callers with their own PermissionCallback; it falls back to the main activity when
     * none was set, and stops without calling the callback if the activity is missing or
     * finishing.
     */
    private void requestAppPermission(PermissionCallback permissionInterface, boolean isLimitFrequency) {
        //检查传递过来的activity对象是否空 ，以及Activity的状态
        if (mActivity == null) mActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        boolean nullActivity = (mActivity == null || mActivity.isFinishing());
        if (nullActivity) {
            LogE("COM-PermissionRequestManager", "activity  为空 或 正在结束");
            return;
        }




        LogD("COM-PermissionRequestManager", "应用开始检查权限申请");

        // Stored before the limit check because the helper's getPermissions, and so the
        // denied-permission lookup in checkInitIsInLimit, read this callback.
        mPermissionInterface = permissionInterface;
        curPermissionTitleDesc = permissionInterface.getPermissionsTitleAndDesc();

        // Only the limited variant applies the already-requested, launch-day, channel, two-day and
        // config checks; without it a request always starts.
        if (isLimitFrequency) {
            boolean isInLimit = checkInitIsInLimit();
            if (isInLimit) {
                LogD("COM-PermissionRequestManager", "checkInitIsInLimit");
                // When held back, the callback still receives the currently denied permissions,
                // computed by PermissionUtil from its own list.
                permissionInterface.deniedPermissionsCallback(PermissionUtil.getDeniedPermissions(mActivity, permissionInterface.getPermissions()));
                return;
            }
        }

        initPermissionHelper();

        //实例化整个顶部提示
        initTopDescView();
        //注册activity生命周期回调接口
        setLifecycleListener();
        //开始申请权限
        startRequestPermission();
    }

    /**
     * Game start flow: the touch blocker goes up first and stays until a limit path or the
     * helper's result callback calls initAfterPermission. No separate initPermissionHelper call is
     * needed, since checkInitIsInLimit has created the helper whenever it returns false.
     */
    private void requestGamePermission() {
        //添加干涉视图
        addInterruptView();

        LogD("COM-PermissionRequestManager", "游戏开始检查权限申请");

        boolean isInLimit = checkInitIsInLimit();
        if (isInLimit) {
            LogD("COM-PermissionRequestManager", "checkInitIsInLimit");
            return;
        }

        //实例化整个顶部提示
        initTopDescView();
        //注册activity生命周期回调接口
        setLifecycleListener();
        //开始申请权限
        startRequestPermission();
    }

    /**
     * Registers application-wide callbacks once per instance, so every activity's resume and pause
     * refreshes the banner, including when the system permission dialog pauses and resumes the
     * host. Nothing here unregisters them.
     */
    private void setLifecycleListener() {
        if (LocalConfigUtil.isLocalConfigInForeign()) {
            LogD("COM-PermissionRequestManager", "in Foreign not set listener");
            return;
        }

        if (haveSetLifecycleListener) {
            return;
        }
        haveSetLifecycleListener = true;
        Application app = UserAppHelper.curApp();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                LogD("COM-PermissionRequestManager", "onActivityResumed");
                checkCurPermission();

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                LogD("COM-PermissionRequestManager", "onActivityPaused");
                checkCurPermission();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }


    /**
     * Flags are set before the request so the checkCurPermission call right after can show the
     * banner for the first permission; the helper must already exist.
     */
    private void startRequestPermission() {

        LogD("COM-PermissionRequestManager", "开始申请权限");
        haveDoRequest = true;
        needShowTips = true;
        mPermissionHelper.requestPermissions();
        checkCurPermission();
    }


    @Override
    public void checkRequestPermission(Activity activity, PermissionRequestFinishListener permissionRequestFinishListener) {
        mActivity = activity;
        this.permissionResultInterface = permissionRequestFinishListener;
        if (UserAppHelper.getInstance().isGameApp()) {
            requestGamePermission();
        } else {
            initAfterPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The host activity must forward its results here; results arriving before the helper
        // exists are dropped.
        if (mPermissionHelper != null) {
            mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void requestPermission(PermissionCallback r){
        // Skips the frequency checks; the request starts as long as an activity is available.
        requestAppPermission(r, false);
    }

    @Override
    public void requestPermissionWithFrequencyLimit(PermissionCallback r) {
        // Runs checkInitIsInLimit first, which may end the flow without any system request.
        requestAppPermission(r, true);
    }

    // 隐藏顶部开启的描述
    public void hideTips() {
        // Clearing the flag also keeps later resume and pause refreshes from showing the banner
        // again.
        needShowTips = false;
        if (topDesc != null) {
            LogD("COM-PermissionRequestManager", "....hideTips");
            topDesc.setVisibility(View.GONE);
        }
    }

    // 添加No touch 中断，需要授权后，关闭页面
    public void addInterruptView() {
        // Needs mActivity, which checkRequestPermission stores first in the game flow; only one
        // blocker exists at a time.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (interruptView != null) {
            return;
        }
        LogD("COM-PermissionRequestManager", "addInterruptView");
        // A plain view with no background, so it is invisible; sized -1 by -1 (match parent), it
        // sits over the content and its listener consumes every touch.
        interruptView = new View(mActivity);
        interruptView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogD("COM-PermissionRequestManager", "onTouch");
                return true;
            }
        });
        mActivity.addContentView(interruptView, new ViewGroup.LayoutParams(-1, -1));
    }

}
