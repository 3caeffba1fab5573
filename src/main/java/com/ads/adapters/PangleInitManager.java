/*
 * Initializes the Pangle (PAG) SDK once for the whole process through a lazily created singleton,
 * reusing the queued-listener flow of its base class. initPlatforSDK builds a PAGConfig from
 * FIRSTID plus GDPR consent, child-directed status, and the optional user data and adx id. It then
 * hands the SDK's success or failure back to OnInitSuccess or OnInitFaile on the main thread.
 * setUserData and setAdxId affect only configs built after they are called. getBiddingToken
 * fetches a bidding token without checking the init flags.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ads.AdsHelper;
import app.ads.AgeVerifier;
import app.ads.DauLogger;
import app.ads.UmpDialogUtil;

import com.bytedance.sdk.openadsdk.api.bidding.PAGBiddingRequest;
import com.bytedance.sdk.openadsdk.api.init.PAGBidCallback;
import com.bytedance.sdk.openadsdk.api.init.PAGBidError;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.common.common.UserApp;

/**
 * 头条初始化SDK管理类，只初始化一次
 */
public class PangleInitManager extends BaseInitManager {

    public static volatile PangleInitManager instance;

    // 更新用户数据
    private String userData = "";

    // AdxID
    private String adxId = "";

    private PangleInitManager() {
        TAG = "TTInitManager ";
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance, even when several
     * threads call this first.
     */
    public static PangleInitManager getInstance() {
        if (instance == null) {
            synchronized (PangleInitManager.class) {
                if (instance == null) {
                    instance = new PangleInitManager();
                }
            }
        }
        return instance;
    }

    // gdpr数据
    private PAGConfig buildConfig(Context context, String appId) {
        PAGConfig.Builder builder = new PAGConfig.Builder().appId(appId).supportMultiProcess(false);

        boolean canSharePersonalInfoConsent;

        // Under stable GDPR conditions consent follows the user's personal-ads choice; otherwise
        // consent is reported as granted, so a non-EEA user with no custom flag gets 1.
        if (isExecuteStableGDPR(context)) {
            boolean isLocationEea = AdsHelper.getInstance().isLocationEea(context);
            boolean isAllowPersonalAds = AdsHelper.getInstance().isAllowPersonalAds(context);
            DauLogger.LogDByDebug("Pangle Adapter 初始化"+
                    " GDPR是否位于欧盟："+isLocationEea
                    +" GDPR是否同意个性化广告："+isAllowPersonalAds
            );
            canSharePersonalInfoConsent = isAllowPersonalAds;
        }else {
            // 不是稳定符合GDPR，则为true
            canSharePersonalInfoConsent = true;
        }

        DauLogger.LogDByDebug(" TTInitManager UmpDialogUtil setHasUserConsent " + canSharePersonalInfoConsent
                + " getGDPRCustom " + UmpDialogUtil.getInstance().getGDPRCustom()
                + " isLocationEea " + AdsHelper.getInstance().isLocationEea(context));

        builder.setGDPRConsent(canSharePersonalInfoConsent ? 1 : 0);
        // Adds the child-directed flag only when the age check can return an age; for an
        // age-restricted user that flag is 1.
        builder = updatePrivacyStates(builder);

        // Empty or null user data and adx id are left out of the config entirely.
        if (TextUtils.isEmpty(userData) == false) {
            builder.setUserData(userData);
        }

        if (TextUtils.isEmpty(adxId) == false) {
            builder.setAdxId(adxId);
        }

        return builder.build();
    }

    // coppa 数据
    public PAGConfig.Builder updatePrivacyStates(PAGConfig.Builder builder) {

        boolean isCountryUS = AgeVerifier.canReturnAge();

        if (isCountryUS) {
            return this.setChildDirected(AgeVerifier.isAgeRestrictedUser(), builder);
        }

        return builder;
    }

    public PAGConfig.Builder setChildDirected(boolean isChildDirected, PAGConfig.Builder builder) {
        return builder.setChildDirected(isChildDirected ? 1 : 0);
    }

    /*
     * 初始化 SDK
     */
    @Override
    public void initPlatforSDK(Context context) {
        PAGSdk.init(context, buildConfig(context, FIRSTID), new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                // Both SDK callbacks are posted to the main looper, so OnInitSuccess, OnInitFaile
                // and every queued listener run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OnInitSuccess("");
                    }
                });
            }

            @Override
            public void fail(final int code, final String msg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Code and message are joined without a separator, so code 4000 with
                        // message "x" becomes "4000x".
                        initErrorMsg = code + msg;
                        OnInitFaile(code + msg);
                    }
                });

            }
        });//参数1  context参数2 appid
    }


    /**
     * 获取pangle 渠道的 TOKEN
     * @param callback
     */
    public void getBiddingToken(final BiddingTokenCallback callback) {

        PAGBiddingRequest pagBiddingRequest = new PAGBiddingRequest();
        pagBiddingRequest.setAdxId("998");
        // Uses the current application rather than a caller context and does not check whether
        // init has finished; a null callback simply drops the result.
        PAGSdk.getBiddingToken(UserApp.curApp(), pagBiddingRequest, new PAGBidCallback() {
            @Override
            public void onBiddingTokenCollected(String s) {
                //获取token成功，出价回传
                if (callback != null){
                    callback.onBidtokenSuccess(s);
                }
            }

            @Override
            public void onBiddingTokenFailed(PAGBidError pagBidError) {
                //获取token失败
                if (callback != null){
                    callback.onBidtokenFail(pagBidError.getMessage());
                }
            }
        });
    }



    /**
     * bidding竞价专用
     */
    public interface BiddingTokenCallback{
        // token 请求成功
        void onBidtokenSuccess(String token);

        // 请求失败
        void onBidtokenFail(String errMsg);
    }

    /**
     * 设置 更新用户数据 用于 bidding竞价专用
     * @param userData 自定义内容
     */
    public void setUserData(String userData) {
        this.userData = userData;
    }

    /**
     * 设置 AdxId  用于 bidding竞价专用
     * @param adxId ID内容
     */
    public void setAdxId(String adxId) {
        this.adxId = adxId;
    }

}
