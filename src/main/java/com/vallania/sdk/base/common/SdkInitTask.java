/*
 * Runs the SDK start-up sequence as a Runnable and reports the outcome through SDKInitCallback on
 * the main thread. In order, it registers flow components, opens the tracking database and sets up
 * API providers. It then applies the log level, loads the SDK config, stores the app key, attaches
 * the campaign database and marks the SDK initialized. Last, it hands type, unit and file-cache
 * setup plus a task built from the configured ad types to the executor. A caught exception sends a
 * failure callback with code 10101. Either way, the finally block clears the initializing flag and
 * tracks an m_init_sdk event with the app key.
 */
package com.vallania.sdk.base.common;

import android.content.Context;

import com.vallania.sdk.base.common.campaign.db.CampaignDatabase;
import com.vallania.sdk.base.common.download.FileCache;
import com.vallania.sdk.base.common.executor.BackgroundExecutor;
import com.vallania.sdk.base.common.executor.InitTaskFactory;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.metadata.MetadataHolder;
import com.vallania.sdk.base.common.metadata.MetadataProvider;
import com.vallania.sdk.base.common.setting.AdTypeSetting;
import com.vallania.sdk.base.common.setting.AdTypeSettingHolder;
import com.vallania.sdk.base.common.setting.AdUnitSetting;
import com.vallania.sdk.base.common.setting.AdUnitSettingHolder;
import com.vallania.sdk.base.common.setting.SdkConfig;
import com.vallania.sdk.base.common.setting.SdkConfigManager;
import com.vallania.sdk.base.common.util.ContextUtils;
import com.vallania.sdk.base.manager.AdManagerHolder;
import com.vallania.sdk.flow.AdFlowManager;
import com.vallania.sdk.flow.api.ApiProviderManager;
import com.vallania.sdk.flow.config.AdFlowConfig;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.flow.registry.ComponentRegistry;
import com.vallania.sdk.track.EventTracker;
import com.vallania.sdk.track.TrackEvent;
import com.vallania.sdk.track.TrackSettings;
import com.vallania.sdk.track.db.TrackDatabase;

/**
 * SDK初始化任务类
 * 实现Runnable接口，负责在后台线程中执行SDK的初始化流程
 * 包括核心组件初始化、配置加载、功能初始化和广告单元拉取
 */
public final class SdkInitTask implements Runnable {
    
    /** 应用上下文，用于SDK各组件的初始化 */
    public final Context context;
    
    /** 初始化配置对象，包含SDK初始化所需的各种参数 */
    public final InitConfig config;
    
    /** SDK初始化回调接口，用于通知初始化结果 */
    public final SDKInitCallback callback;
    
    /**
     * 运行SDK初始化任务
     */
    @Override
    public void run() {
        // This first holds the start time, then is reused for the elapsed milliseconds once setup
        // finishes.
        long initTime;
        try {
            initTime = System.currentTimeMillis();
            AdFlowManager adFlowManager = AdFlowManager.getInstance();
            // Components are registered against the context from SdkContextProvider, not the
            // context field passed to this task.
            new ComponentRegistry(SdkContextProvider.getInstance().getContext()).register(adFlowManager);
            AdFlowConfig.getInstance();
            
            TrackDbManager trackDbManager = TrackDbManagerHolder.INSTANCE;
            // This inner try keeps a tracking database failure from reaching the outer catch, so
            // start-up goes on without it; an invalid context skips the database entirely.
            try {
                if (!ContextUtils.isInvalid(context)) {
                    trackDbManager.context = context;
                    TrackDatabase trackDatabase = new TrackDatabase(context);
                    trackDbManager.database = trackDatabase;
                    trackDatabase.open();
                }
            } catch (Exception ignored) {
                // 埋点数据库初始化失败时继续后续初始化
            }
            ApiProviderManager.getInstance().initProviders();
            
            VallaniaLog.setLogLevel(config.logLevel);
            VallaniaLog.log(VallaniaLog.SdkLogEvent.INIT_STARTED);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "SDK initialize has been called with ad unit: " );
            SdkConfigManager sdkConfig = SdkConfig.INSTANCE;
            // The config must be loaded before its current ad types are read further down and
            // before setFlag marks init.
            sdkConfig.load();
            AdManagerHolder.INSTANCE.metadata = MetadataProvider.DEFAULT;
            String appKey = this.config.appKey;
            MetadataHolder.INSTANCE.appInfo.appKey = appKey;

            // BannerRecoveryTask later queries this database through AdSessionFilter; no inner try
            // guards this block, so a failure here goes to the outer catch and fails
            // initialization.
            CampaignDbManager campaignDbManager = AdSessionFilter.INSTANCE;
            if (!ContextUtils.isInvalid(context)) {
                campaignDbManager.context = context;
                campaignDbManager.database = new CampaignDatabase(context);
            }
            VallaNiaAds.getInitializedFlag().set(true);
            // This is applied before the first event below is tracked, so that event already
            // follows the do-not-track status.
            TrackSettings.setDoNotTrack(VallaNiaAds.isDoNotTrackStatus());
            EventTracker.getInstance().track(
                    new TrackEvent(null, "INIT_STARTED")
                            .put("describe", "SDK initialization started")
            );
            
            sdkConfig.setFlag("init", true);
            AdTypeSetting adTypeSetting = AdTypeSettingHolder.INSTANCE;
            // These inits are handed to BackgroundExecutor with a thread label rather than called
            // inline.
            BackgroundExecutor.execute(adTypeSetting::init, "AdTypeSetting-init");
            AdUnitSetting adUnitSetting = AdUnitSettingHolder.INSTANCE;
            BackgroundExecutor.execute(adUnitSetting::init, "AdUnitSetting-init");
            FileCache.init();
            BackgroundExecutor.submit(InitTaskFactory.create(sdkConfig.settings.getCurrent().adTypes), true);
            
            VallaniaLog.log(VallaniaLog.SdkLogEvent.INIT_FINISHED, "SDK FINISH" );
            VallaniaLog.log(VallaniaLog.SdkLogEvent.DEVELOP, "init success" );
            // Success is reported before the duration is measured, so the duration includes the
            // callback dispatch.
            VallaNiaAds.safeCallbackOnMainThread(this.callback, true, null);
            // A start at 1000 ms and a finish at 1250 ms gives a logged and tracked duration of
            // 250.
            initTime = System.currentTimeMillis() - initTime;
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "SDK init duration:" + initTime );
            EventTracker.getInstance().track(
                    new TrackEvent(null, "INIT_FINISHED")
                            .put("describe", "SDK initialized and ready")
                            .put("duration", initTime)
            );

        } catch (Exception e) {
            EventTracker.getInstance().track(
                    new TrackEvent(null, "INIT_FAILED")
                            .put("init_failed_reason", "SDK initialized failed" + e.getMessage())
            );
            VallaniaLog.log(VallaniaLog.SdkLogEvent.INIT_FAILED, "SDK initialization failed: " + e.getMessage() );
            // Failure is reported with error code 10101, and the exception message is appended to
            // the tracked reason.
            VallaNiaAds.safeCallbackOnMainThread(this.callback, false, ComponentError.create(10101));
        } finally {
            // The flag is cleared in finally, so it drops on both the success and failure paths.
            VallaNiaAds.getInitializingFlag().set(false);
            EventTracker tracker = EventTracker.getInstance();
            TrackEvent add;
            TrackEvent initEvent = new TrackEvent(null, "m_init_sdk");
            String str = "";
            // The null check covers a task built without a config; in that case the app key is
            // sent as an empty string.
            if (this.config != null) {
                str = this.config.appKey;
            }
            add = initEvent.put("app_key", str);
            tracker.track(add.put("sdk_version", "2.0.4.5"));
        }
    }
    
    /**
     * 构造函数
     * 
     * @param context 应用上下文
     * @param config 初始化配置
     * @param callback 初始化回调接口
     */
    public SdkInitTask(Context context,
                        InitConfig config,
                        SDKInitCallback callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
    }
}
