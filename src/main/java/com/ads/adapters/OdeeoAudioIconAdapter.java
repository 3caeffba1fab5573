/*
 * Adapts an Odeeo audio icon ad unit to the ad platform's adapter base class. startRequestAd
 * splits the configured id string into an app key and a placement id, and computes icon offsets
 * from a custom position parameter. It then initializes the SDK through OdeeoSdkManager and builds
 * or reuses the AdUnit in the init callback. Availability, impression, click, show-failure and
 * close events arrive through adListener and go to the base class notify methods. The AdData from
 * the last available ad is kept so getSDKPrice can report its eCPM, and startShowAd plays the ad
 * on the UI thread only while the unit reports one available.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.utils.SharedPreferencesUtil;

import io.odeeo.sdk.AdListener;
import io.odeeo.sdk.AdPosition;
import io.odeeo.sdk.AdUnit;
import io.odeeo.sdk.OdeeoSDK;
import io.odeeo.sdk.callbackData.AdData;
import io.odeeo.sdk.callbackData.ImpressionData;

import adapter.InstallStateHelper;
import adapter.OdeeoSdkManager;
import listener.EventReporter;
import app.ads.DauLogger;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import params.AppUtils;
import config.AdzConfig3;

public class OdeeoAudioIconAdapter extends InstallStateHelper {
    public final static int ADPLAT_ID = 359;
    private AdUnit adUnit;
    /**
     * Placement id used to create the current adUnit; the init callback compares it with the
     * requested id to decide whether to rebuild the unit.
     */
    private String lastCreatePid = "";
    /**
     * Data from the most recent availability callback that reported an ad; getSDKPrice reads it.
     */
    private AdData adData;
    /**
     * Offsets handed to setIconPosition when a new unit is created; 0 and -50 are the defaults
     * that resetOffset restores whenever the position parameter is missing or invalid.
     */
    public int xOffset = 0;
    public int yOffset = -50;

    public OdeeoAudioIconAdapter(Context context, AppUtils adPlatConfig, AdzConfig3 adzConfig, EventReporter handler) {
        super(context, adPlatConfig, adzConfig, handler);
    }

    private void log(String string) {
        String logString = adPlatConfig.platId + "------Odeeo Native Over " + string;
        DauLogger.LogDByDebug(logString);
    }

    private void resetOffset() {
        xOffset = 0;
        yOffset = -50;
    }

    // The position parameter "x_y" gives the icon offsets as percentages (-100..100) of the screen size in dp.
    private void setOffset() {
        if (adzConfig == null) {
            resetOffset();
            return;
        }
        String showGameParameter = adzConfig.customParams.get("audio_ads_position_parameter");

        // With debug logging on, a value saved in shared preferences under "odeeo_text_x_y"
        // overrides the config value, which stays the default when nothing is saved.
        if (Logger2.showLog) {
            showGameParameter = SharedPreferencesUtil.getInstance().getString("odeeo_text_x_y", showGameParameter);
        }

        if (TextUtils.isEmpty(showGameParameter)) {
            resetOffset();
            return;
        }

        // The value must split on "_" into exactly two parts, for example "10_-20"; any other
        // shape falls back to the defaults.
        String[] offset = showGameParameter.split("_");
        if (offset.length != 2) {
            resetOffset();
            return;
        }

        // A part that cannot be parsed becomes 0, so "abc_20" is read as x 0 and y 20.
        int x = ObjectConverter.ObjectToIntDef(offset[0], 0);
        int y = ObjectConverter.ObjectToIntDef(offset[1], 0);

        if (x < -100 || x > 100 || y < -100 || y > 100) {
            resetOffset();
            return;
        }

        int screenWidth = ScreenUtils.px2dip(ctx, ScreenUtils.getScreenWidth(ctx));
        int screenHeight = ScreenUtils.px2dip(ctx, ScreenUtils.getScreenHeight(ctx));

        // Multiplying before dividing keeps precision, and integer division truncates toward zero:
        // on a 360 by 640 dp screen, "10_-20" gives xOffset 36 and yOffset -128.
        xOffset = x * screenWidth / 100;
        yOffset = y * screenHeight / 100;

        log(" screenWidth " + screenWidth + " screenHeight " + screenHeight +
                " xOffset " + xOffset + " yOffset " + yOffset + " showGameParameter " + showGameParameter);
    }

    @Override
    public double getSDKPrice() {
        if (adData != null) {
            // eCPM is per thousand impressions, so dividing by 1000 gives the price of one
            // impression: an eCPM of 2.5 becomes 0.0025. Before any ad becomes available, the base
            // class price is used.
            return adData.getECPM() / 1000d;
        }
        return super.getSDKPrice();
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals is expected as "appKey,placementId"; fewer than two parts means no request is
        // made.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }

        String appKey = adIds[0];
        String placementId = adIds[1];

        log("广告开始 appKey " + appKey + " placementId: " + placementId);

        // ctx is cast to Activity here and in the other methods, so this adapter expects an
        // Activity context.
        if (TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(placementId)
                || ctx == null
                || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Offsets are computed before init, but they take effect only when the callback creates a
        // new AdUnit; a reused unit keeps its earlier position.
        setOffset();

        adsOnEventDeviceVolume();

        OdeeoSdkManager.getInstance().initSDK(ctx, appKey, new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object result) {
                // A unit is built on the first request or when the placement id differs from the
                // one last used. Otherwise the existing unit is reused: success is reported at
                // once if it already holds an ad, and nothing is reported from here if it does
                // not.
                if (adUnit == null || (!TextUtils.isEmpty(lastCreatePid) && !TextUtils.equals(lastCreatePid, placementId))) {
                    lastCreatePid = placementId;
                    adUnit = new AdUnit((Activity) ctx, AdUnit.PlacementType.AudioIconAd, adListener, placementId);
                    AdPosition.IconPosition iconPosition = AdPosition.IconPosition.Centered;
                    // Icon size 70, centered, shifted by the offsets from setOffset.
                    int size = 70;
                    adUnit.setIconSize(size);
                    adUnit.setIconPosition(iconPosition, xOffset, yOffset);
                } else if (adUnit.isAdAvailable()) {
                    notifyRequestAdSuccess();
                }
                log("load AudioIconAd isAdAvailable " + adUnit.isAdAvailable()
                        + " isAdCache " + adUnit.isAdCached() + " yOffset  " + yOffset + " xOffset " + xOffset);
            }

            @Override
            public void onInitFail(Object result) {
                // Init failure is reported with the fixed code -999.
                notifyRequestAdFail(-999, "init fail " + result);
                log(" onInitFail ");
            }
        });

        // True only means the request started; the outcome arrives later through the callbacks.
        return true;
    }

    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Availability is checked again inside the runnable because it can change before
                // the posted task runs.
                if (adUnit != null && adUnit.isAdAvailable()) {
                    log(" 开始展示 ");
                    adUnit.showAd();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        boolean isValid = adUnit != null && adUnit.isAdAvailable();
        return isValid;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    public AdListener adListener = new AdListener() {
        @Override
        public void onAvailabilityChanged(boolean isAdAvailable, @NonNull AdData adData) {
            log("onAvailabilityChanged isAdAvailable " + isAdAvailable + " adData " + adData + " lastCreatePid " + lastCreatePid);
            // Callbacks that arrive after the activity has finished or without a context are
            // dropped.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // An available ad keeps its AdData for pricing and is reported through the
            // timeout-aware success method; losing availability is reported as a request failure
            // with code -999.
            if (isAdAvailable) {
                OdeeoAudioIconAdapter.this.adData = adData;
                notifyWFRequestAdSuccessWithTimeOut();
                log("请求成功");
            } else {
                notifyRequestAdFail(-999, "request error");
            }
        }

        @Override
        public void onShow() {
            // onShow only logs the device volume; the show itself is counted on impression.
            float volumeLevel = OdeeoSDK.getDeviceVolumeLevel();
            log("onShow getDeviceVolumeLevel " + volumeLevel);
        }

        @Override
        public void onMute(boolean isMuted) {
            log("onMute " + isMuted);
        }

        @Override
        public void onClick() {
            log("onClick ");
            notifyClickAd();
        }

        @Override
        public void onImpression(@NonNull ImpressionData impressionData) {
            log("onImpression lastCreatePid " + lastCreatePid + " impressionData " + impressionData);
            notifyShowAd();
        }

        @Override
        public void onShowFailed(@NonNull String s, @NonNull AdUnit.ErrorShowReason errorShowReason, @Nullable String s1) {
            log("onShowFailed s1 " + s1);
            // The enum ordinal serves as the error code, so codes follow the declaration order of
            // ErrorShowReason.
            notifyShowAdError(errorShowReason.ordinal(), s1);
        }

        @Override
        public void onRewardedPopupAppear() {
            // The rewarded, pause and resume callbacks only log.
            log("onRewardedPopupAppear ");
        }

        @Override
        public void onRewardedPopupClosed(@NonNull AdUnit.CloseReason closeReason) {
            log("onRewardedPopupClosed ");
        }

        @Override
        public void onReward(float v) {
            log("onReward ");
        }

        @Override
        public void onResume(@NonNull AdUnit.StateChangeReason stateChangeReason) {
            log("onResume ");
        }

        @Override
        public void onPause(@NonNull AdUnit.StateChangeReason stateChangeReason) {
            log("onPause ");
        }

        @Override
        public void onClose(@NonNull AdUnit.CloseReason closeReason) {
            log("onClose ");
            notifyCloseAd();
        }
    };
}
