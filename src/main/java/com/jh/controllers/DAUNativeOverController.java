/*
 * Schedules and shows audio ads, driven by two remote custom parameters. setAdsControlMessage
 * parses them at construction and on reSetConfig into a control mode, a delay N, a threshold or
 * interval M, and a set of screen names that block display. Callers ask for a show through show()
 * or playNativeOverAds(), and both post showNativeOverAdsRunnable on the base handler. The
 * runnable rechecks ad removal, an active ad, the mode-one show count and the blocked screen
 * before calling the base show. Adapter callbacks reset the counter, cancel the show timeout and,
 * in mode two, post the next run after a close.
 */
package com.jh.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.ObjectConverter;

import params.AppUtils;

import config.AdzConfig2;

import config.AdzConfig3;

import com.utils.AdsBidType;

import core.CollectionHelper;

import listener.Logger2;
import listener.EventReporter;

import io.odeeo.sdk.OdeeoSDK;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.ads.AdRemovalChecker;

import manager.AdConfigManager;

import app.analytics3.StatisticFilter;

import ads.adapter.AdAdapter;

import adapter.InstallStateHelper;

public class DAUNativeOverController extends BaseAdController implements EventReporter{

    public String TAG = "DAUNativeOverController-Odeeo";
	public Context ctx;
    public Logger2 callbackListener;
	/**
	 * Mode one allows a show only once the recorded show count reaches M; mode two posts a new run
	 * M seconds after each close. The equals here overloads rather than overrides Object.equals
	 * and matches by ordinal position.
	 */
	private enum AudioAdsControlMode {
        /**
         * 每页展示 为 value
         */
		CONTROL_MODE_ONE,

        /**
         * time展示 为 value
         */
		CONTROL_MODE_TWO;

		public boolean equals(AdsBidType other){
		    return ordinal() == other.ordinal();
        }
	}
    private AudioAdsControlMode currentAdsControlMode = AudioAdsControlMode.CONTROL_MODE_ONE;
	/**
	 * Seconds between a show() call and the posted run; kept within 1..10000, default 5.
	 */
	private int audioAdsParameterN = 5;
	/**
	 * In mode one, the minimum recorded show count before a run may show (0..10000, default 3); in
	 * mode two, the seconds from close to the next run (1..10000, default 180).
	 */
	private int audioAdsParameterM = 3;
    /**
     * True from posting showNativeOverAdsRunnable until that run finishes; show() and onCloseAd
     * refuse to post again while it is set.
     */
    private volatile boolean isPostRunnable = false;
    /**
     * Set by stopNativeOverAds and cleared by playNativeOverAds; a run that finds it set defers
     * instead of showing.
     */
    private volatile boolean stopNativeOverAds = false;
    /**
     * Set only when a run was deferred by the blocked-screen or stop check; while true the next
     * posting uses zero delay, and playNativeOverAds uses it to retry at once.
     */
    private volatile boolean isNeedIgnoreDelayTime = false;

    private volatile boolean isAllGameShow = true;// true 则 showGameName 设定的大厅不展示插屏视频 false 则 showGameName设定的大厅展示插屏视频
    private volatile boolean isUseGameInterFace = true;// true 展示 GameHome 指定玩法大厅 false 展示当前化界面
    /**
     * Screen names compared by isGameHome; rebuilt by setAdsControlMessage, falling back to the
     * single name GameHome.
     */
    private Set<String> showGameName = new CopyOnWriteArraySet<>(CollectionHelper.asSet("GameHome"));

	/**
	 * Adapter classes are looked up under "native_over" before base init and bid setup; control
	 * parameters are parsed last because setAdsControlMessage reads the stored config.
	 */
	public DAUNativeOverController(AppUtils config, Context ctx, Logger2 listener) {
		this.config = config;
		this.ctx = ctx;
		this.callbackListener = listener;
		AdType = "native_over";
        config.AdType = AdType;
		adapters =  AdConfigManager.getInstance().getAdapterClass().get(AdType);
        super.init(ctx);
        initBid(ctx);
        setAdsControlMessage();
	}

    @Override
    public void reSetConfig(AdzConfig2 config){
        super.reSetConfig(config);
        // The old mode is captured before re-parsing so that a switch from mode two to mode one
        // resets the stored show count to zero and mode-one counting starts afresh.
        AudioAdsControlMode oldMode = getCurrentAdsControlMode();
        setAdsControlMessage();
        if (!isControlModeOne(oldMode) && isControlModeOne(currentAdsControlMode)) {
            AdConfigManager.getInstance().setAudioAdsRecordShowInt(0);
        }
    }

    /**
     * Returns true when ads must not show on the current screen, comparing the game name or, if
     * isUseGameInterFace is false, the mode name. With isAllGameShow true the listed names are
     * blocked; with it false every name not in the set is blocked.
     */
    private boolean isGameHome() {
        String name = isUseGameInterFace ? StatisticFilter.getInstance().getGameName() :
                StatisticFilter.getInstance().getModeName();
        boolean contains = showGameName.contains(name);
        return isAllGameShow == contains;
    }

    /**
     * 设置 广告控制参数
     */
    private void setAdsControlMessage() {
        // A newer config from reSetConfig takes precedence; with neither present every setting
        // keeps its current value.
        AdzConfig2 config = this.config;
        if (newConfig != null) {
            config = newConfig;
        }
        if (config != null) {
            String adsControlParameterString = config.customParams.get("audio_ads_mode_control");
            if (!TextUtils.isEmpty(adsControlParameterString)) {
                // Expects "mode_N_M", for example "2_10_120", which gives mode two, N 10 and M
                // 120; any other part count restores mode one, 5 and 3. Any mode value other than
                // 1 selects mode two.
                String[] parameterString = adsControlParameterString.split("_");
                if (parameterString.length == 3) {
                    int mode = ObjectConverter.ObjectToIntDef(parameterString[0], 1);
                    if (mode == 1) {
                        setCurrentAdsControlMode(AudioAdsControlMode.CONTROL_MODE_ONE);
                    } else {
                        setCurrentAdsControlMode(AudioAdsControlMode.CONTROL_MODE_TWO);
                    }
                    setAudioAdsParameterN(ObjectConverter.ObjectToIntDef(parameterString[1], 5));
                    if (getAudioAdsParameterN() <= 0 || getAudioAdsParameterN() > 10000) {
                        setAudioAdsParameterN(5);
                    }
                    // The default and lower bound for M depend on the mode just chosen: 3 and 0
                    // for mode one, 180 and 1 for mode two, so mode two never gets a zero
                    // interval.
                    int defaultParaValue = isControlModeOne(getCurrentAdsControlMode()) ? 3 : 180;
                    int least = isControlModeOne(getCurrentAdsControlMode()) ? 0 : 1;
                    setAudioAdsParameterM(ObjectConverter.ObjectToIntDef(parameterString[2], defaultParaValue));
                    if (getAudioAdsParameterM() < least || getAudioAdsParameterM() > 10000) {
                        if (isControlModeOne(getCurrentAdsControlMode())) {
                            setAudioAdsParameterM(3);
                        } else {
                            setAudioAdsParameterM(180);
                        }
                    }
                } else {
                    setDefaultAdsControlMessage();
                }
            } else {
                setDefaultAdsControlMessage();
            }

            String gameParameter = config.customParams.get("audio_ads_game_parameter");
            if (!TextUtils.isEmpty(gameParameter)) {
                // Expects three ';'-separated parts, for example "1;0;GameHome,Lobby", which gives
                // isAllGameShow false, isUseGameInterFace true and the set {GameHome, Lobby};
                // other part counts restore the defaults.
                String[] gamePara = gameParameter.split(";");
                if (gamePara.length == 3) {
                    String isAllGameShowPara = ObjectConverter.ObjectToStringDef(gamePara[0],"0");
                    // Only the exact value "1" turns a flag false; anything else leaves it true.
                    isAllGameShow = !TextUtils.equals(isAllGameShowPara, "1");
                    String isUseGameInterFacePara = ObjectConverter.ObjectToStringDef(gamePara[1],"0");
                    isUseGameInterFace = !TextUtils.equals(isUseGameInterFacePara, "1");

                    String showGameNameStr = ObjectConverter.ObjectToStringDef(gamePara[2],"");
                    if (TextUtils.isEmpty(showGameNameStr)) {
                        showGameName.clear();
                        showGameName.add("GameHome");
                    } else {
                        String[] gameNameList = showGameNameStr.split(",");
                        Set<String> gameNameSet = new HashSet<>();
                        for (String game : gameNameList) {
                            if (!TextUtils.isEmpty(game)) {
                                gameNameSet.add(game);
                            }
                        }
                        // Blank entries are dropped; if nothing remains, as with ",,", the set
                        // falls back to GameHome.
                        if (gameNameSet.isEmpty()) {
                            showGameName.clear();
                            showGameName.add("GameHome");
                        } else {
                            showGameName.clear();
                            showGameName.addAll(gameNameSet);
                        }
                    }
                } else {
                    setDefaultAudioAdsGameParameter();
                }
            } else {
                setDefaultAudioAdsGameParameter();
            }
        }
    }

    private void setDefaultAudioAdsGameParameter() {
        isAllGameShow = true;
        isUseGameInterFace = true;
        showGameName.clear();
        showGameName.add("GameHome");
    }

    private void setDefaultAdsControlMessage() {
        setCurrentAdsControlMode(AudioAdsControlMode.CONTROL_MODE_ONE);
        setAudioAdsParameterN(5);
        setAudioAdsParameterM(3);
    }

    private void setAudioAdsParameterM(int audioAdsParameterM) {
        this.audioAdsParameterM = audioAdsParameterM;
	}

    private int getAudioAdsParameterM() {
        return audioAdsParameterM;
    }

	private void setAudioAdsParameterN(int audioAdsParameterN) {
		this.audioAdsParameterN = audioAdsParameterN;
	}

    private int getAudioAdsParameterN() {
        return audioAdsParameterN;
    }

	private void setCurrentAdsControlMode(AudioAdsControlMode currentAdsControlMode) {
		this.currentAdsControlMode = currentAdsControlMode;
	}

	private AudioAdsControlMode getCurrentAdsControlMode() {
        return currentAdsControlMode;
	}

    /**
     * Builds an adapter through its (Context, AppUtils, AdzConfig3, EventReporter) constructor,
     * passing this controller as the event receiver; any failure, such as a missing constructor or
     * a class that is not an InstallStateHelper, is logged and yields null.
     */
    @Override
    public AdAdapter newDAUAdsdapter(Class<?> clz, AdzConfig3 adconfig) {
        AdAdapter adapter = null;
        try {
            Constructor c = clz.getConstructor(new Class[]{
                    Context.class, AppUtils.class, AdzConfig3.class, EventReporter.class});
            adapter = (InstallStateHelper) c.newInstance(ctx, config,adconfig,this);
        } catch (Exception e) {
            Log.e(TAG, "newDAUAdsdapter failed for " + clz, e);
            return null;
        }
        return adapter;
    }

    @Override
    public void onReceiveAdFailed(InstallStateHelper madapter, String error) {
        super.onAdFailedToLoad(madapter, error);
    }

    @Override
    public void onCloseAd(InstallStateHelper madapter) {
        callbackListener.onCloseAd();
        super.onAdClosed(madapter);
        // Mode two chains shows: after each close the next run is posted M seconds later, unless
        // one is already pending or the screen is blocked.
        if (!isControlModeOne(currentAdsControlMode)) {
            if (!isPostRunnable && !isGameHome()) {
                // 启动 下次显示定时器
                postShowNativeOverAdsRunnable(getAudioAdsParameterM() * 1000L);
            }
        }
        // Reloads adapters so that a fresh ad can be ready for the next run.
        requestAdapters();
    }

    @Override
    public void onClickAd(InstallStateHelper adapter) {
        callbackListener.onClickAd();
    }

	@Override
	public void onShowAd(InstallStateHelper madapter) {
        // In mode one a successful show restarts the count from zero, so the next mode-one show
        // waits until it climbs back to M.
        if (isControlModeOne(currentAdsControlMode)) {
            AdConfigManager.getInstance().setAudioAdsRecordShowInt(0);
        }
        // Cancels the timeout posted in onAdSuccessShow, because the adapter has confirmed the ad
        // appeared.
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
		reportNativeOverBack();
		callbackListener.onShowAd();
    }

    @Override
    public void onBidPrice(InstallStateHelper madapter) {
		super.onAdBidPrice(madapter);
    }

	@Override
    public void onReceiveAdSuccess(InstallStateHelper madapter) {
		super.onAdLoaded(madapter);
		callbackListener.onReceiveAdSuccess();
    }

    /**
     * Posts a run after N seconds, or at once if the last run was deferred. It answers with an
     * error callback instead while a run is pending, the handler is missing, an ad is showing or
     * the screen is blocked.
     */
    public void show() {
        if (config != null) {
            if (isPostRunnable || mHandler == null || mShowAdapter != null || isGameHome()) {
                callbackListener.onShowAdError("已投放延时刷新任务 或 正在展示音频广告 isPostRunnable " + isPostRunnable + " mShowAdapter " + mShowAdapter + " isGameHome " + isGameHome());
            } else {
                postShowNativeOverAdsRunnable(getAudioAdsParameterN() * 1000L);
            }
        }else{
            callbackListener.onShowAdError("已投放延时刷新任务 或 正在展示音频广告 isPostRunnable " + isPostRunnable + " mShowAdapter " + mShowAdapter + " isGameHome " + isGameHome());
        }
    }

    /**
     * Resumes after stopNativeOverAds; if an earlier run was deferred and the screen now allows
     * ads, show() posts a new run with zero delay.
     */
    public void playNativeOverAds() {
        resume();
	    stopNativeOverAds = false;
	    if (isNeedIgnoreDelayTime && !isGameHome()) {
	        show();
        }
    }

    public void stopNativeOverAds() {
        pause();
	    stopNativeOverAds = true;
	}

    private void reportNativeOverBack() {
		if (config == null) {
			return;
		}
        super.reportPlatformBack();
    }

    private void reportNativeOverRequest() {
        super.reportPlatformRequest();
	}

	public boolean isControlModeOne(AudioAdsControlMode type) {
        return type == AudioAdsControlMode.CONTROL_MODE_ONE;
	}

    /**
     * Every exit clears isPostRunnable so that show() and onCloseAd can post again. The checks run
     * in order: ad removal, an ad already showing, the mode-one count, the blocked screen or stop
     * flag, then loaded state.
     */
    private final  Runnable showNativeOverAdsRunnable = new Runnable() {
        @Override
        public void run() {
            if (AdRemovalChecker.isOpenRemoveAds()) {
                callbackListener.onShowAdError(" remove ads ");
                isPostRunnable = false;
                isNeedIgnoreDelayTime = false;
                return;
            }
            if (config != null) {
                if (mShowAdapter != null) {
                    callbackListener.onShowAdError("正在展示音频广告中");
                    isPostRunnable = false;
                    isNeedIgnoreDelayTime = false;
                } else {
                    if (isControlModeOne(getCurrentAdsControlMode())) {
                        int recordShowInt = AdConfigManager.getInstance().getAudioAdsRecordShowInt();
                        // For example, with M 3 and a recorded count of 2 the run ends without
                        // showing.
                        if (recordShowInt < getAudioAdsParameterM()) {
                            callbackListener.onShowAdError("方式1 未到达应该展示的插屏数据 不展示");
                            isPostRunnable = false;
                            isNeedIgnoreDelayTime = false;
                            return;
                        }
                    }
                    if (isGameHome() || stopNativeOverAds) {
                        callbackListener.onShowAdError("当前处于主界面/正在展示其他广告（插屏视频热开），不展示广告");
                        isPostRunnable = false;
                        // Only this branch leaves isNeedIgnoreDelayTime true, so the retry from
                        // playNativeOverAds or show() posts with no delay.
                        isNeedIgnoreDelayTime = true;
                    } else {
                        // The request is reported before the loaded check, so it is counted even
                        // when no ad is ready.
                        reportNativeOverRequest();
                        if (isLoaded()) {
                            DAUNativeOverController.super.show(new ShowCallback() {
                                @Override
                                public void onAdFailedToShow(String msg) {
                                    callbackListener.onShowAdError(msg);
                                }

                                @Override
                                public void onAdSuccessShow(double showTime) {
                                    // Starts the show timeout; onShowAd removes it when the
                                    // adapter confirms display.
                                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                                }
                            });
                        } else {
                            callbackListener.onShowAdError("isLoaded false");
                        }
                        isPostRunnable = false;
                        isNeedIgnoreDelayTime = false;
                    }
                }
            }else{
                callbackListener.onShowAdError("正在展示音频广告中");
                isPostRunnable = false;
                isNeedIgnoreDelayTime = false;
            }
        }
    };

	/**
	 * Marks a run pending before posting; a deferred run or a negative delay becomes zero delay.
	 */
	private void postShowNativeOverAdsRunnable(long delayTime) {
	    isPostRunnable = true;
        if (isNeedIgnoreDelayTime || delayTime < 0L) {
            delayTime = 0L;
        }
        mHandler.postDelayed(showNativeOverAdsRunnable, delayTime);
    }

	@Override
	public void close() {
		super.close();
	}

    /**
     * Pause and resume forward first to the base controller and then to the audio SDK lifecycle.
     */
    @Override
    public void pause(){
        super.pause();
        OdeeoSDK.onPause();
    }
    @Override
    public void resume(){
        super.resume();
        OdeeoSDK.onResume();
    }

	private void log(String str){
	}
}
