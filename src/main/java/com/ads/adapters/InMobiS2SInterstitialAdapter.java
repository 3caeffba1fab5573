/*
 * Serves an InMobi interstitial through server-to-server bidding. preLoadBid builds a BidRequest
 * carrying the SDK token and ids, onBidResult keeps the returned payload and reports the bid
 * price, and startRequestAd then creates an InMobiInterstitial on the UI thread and loads it from
 * that payload's bytes. The SDK listener turns load, display, click and dismiss events into the
 * base adapter's notifications. receiveBidResult reports the auction outcome with the win and loss
 * notice URLs stored from the bid result. The expected order is preLoadBid, onBidResult,
 * startRequestAd and then startShowAd.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.InMobiSdkManager;
import bid.BidRequest;
import bid.BidResult;
import config.AdzConfig3;
import config.AdOkParams;
import listener.AdEnvironment;
import app.ads.DauLogger;
import app.util.ObjectConverter;

public class InMobiS2SInterstitialAdapter extends BaseInterstitialAdapter {
    public static final int ADPLAT_S2S_ID = 331;
    private InMobiInterstitial mInterstitial;
    /**
     * Set by onBidResult; while it is null or empty, startRequestAd creates the ad object but
     * never calls load.
     */
    private String mPayload;
    /**
     * Kept for its price and notice URLs; null until a bid result arrives, and receiveBidResult
     * returns early in that case.
     */
    private BidResult resultBidder;

    public InMobiS2SInterstitialAdapter(Context context, AdOkParams adParam, AdzConfig3 adzConfig, AdEnvironment adEnv) {
        super(context, adParam, adzConfig, adEnv);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // adIdVals holds "appId,unitId"; fewer than two values or an empty one fails the request.
        String[] aiArr = adPlatConfig.adIdVals.split(",");
        if (aiArr.length < 2) {
            return false;
        }
        final String appid = aiArr[0];
        final String unitid = aiArr[1];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // The unit id is converted to the long placement id the InMobiInterstitial
                // constructor takes.
                long placmentid = ObjectConverter.ObjectToLong(unitid);
                mInterstitial = new InMobiInterstitial(ctx, placmentid, new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                        log(" onAdLoadSucceeded ");
                        if (info != null) {
                            String creativeId = info.getCreativeID();
                            log("creativeId:" + creativeId);
                            setCreativeId(creativeId);
                        }
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {
                        log(" onAdLoadFailed code " + status.getStatusCode() + " msg " + status.getMessage());

                        // The failure code passed on is the ordinal of the status enum, not a
                        // numeric code from the SDK.
                        notifyRequestAdFail(status.getStatusCode().ordinal(), status.getMessage());
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                        log(" onAdDisplayed ");
                        notifyShowAd();
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiInterstitial ad, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        notifyClickAd();

                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial ad) {
                        log("onAdDismissed");
                        notifyCloseAd();

                    }

                    @Override
                    public void onAdDisplayFailed(@NonNull InMobiInterstitial ad) {
                        log(" onAdDisplayFailed ");
                        notifyShowAdError(-999, "");
                    }

                    // Fetch events only log; the request outcome is reported from
                    // onAdLoadSucceeded and onAdLoadFailed.
                    @Override
                    public void onAdFetchFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {
                        log("onAdFetchFailed");
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                        log(" onAdFetchSuccessful ");
                    }


                });
                // Uses the same extras that preLoadBid passes when fetching the token.
                mInterstitial.setExtras(getExtras());

                // Loads from the bid payload's bytes; without a payload nothing is loaded and no
                // result callback fires from here.
                if (mInterstitial != null && !TextUtils.isEmpty(mPayload))
                    mInterstitial.load(mPayload.getBytes());
            }
        });
        // True means the work was posted to the UI thread, not that an ad loaded.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // When the ad is not ready the call does nothing and no show error is notified.
                if (mInterstitial != null && mInterstitial.isReady()) {
                    mInterstitial.show();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return mInterstitial != null && mInterstitial.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Only drops the reference; no SDK destroy call is made.
        if (mInterstitial != null) {
            mInterstitial = null;
        }
    }


    private Map<String, String> getExtras() {
        Map<String, String> extraParameters = new HashMap<String, String>();
        extraParameters.put("tp", "c_adv");
        // The version value is the double 2.8 converted to a string.
        extraParameters.put("tp-ver", ObjectConverter.ObjectToString(2.8));
        return extraParameters;
    }

    @Override
    public void onBidResult(BidResult result) {
        log(" onBidResult");
        resultBidder = result;
        // Stored for startRequestAd, which loads from it; the price is reported at once.
        mPayload = result.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        String[] aiArr = adPlatConfig.adIdVals.split(",");
        if (aiArr.length < 2) {
            return null;
        }
        String appId = aiArr[0];
        String pId = aiArr[1];

        // While the SDK is not initialized this call starts init and returns null, so no bid
        // request is made until a later call finds the SDK ready.
        if (!InMobiSdkManager.getInstance().isInit()) {
            InMobiSdkManager.getInstance().initSDK(ctx, aiArr[0], null);
            return null;
        }
        String sdkToken = InMobiSdk.getToken(getExtras(), "");
        BidRequest bidRequest = new BidRequest();
        // The platform id field is the fixed string "3", while the adz tag carries this adapter's
        // configured platform id.
        bidRequest.setAppId(appId).setPlacementId(pId).setPlatId(ObjectConverter.ObjectToString(3))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(1)
                .setToken(sdkToken).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
        // The floor is sent unless the custom param is exactly "0"; a missing key gives null,
        // which is not equal to "0", so the floor is sent.
        boolean s2s_return_floor_price = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");
        if (s2s_return_floor_price) {
            bidRequest.setS2s_return_floor_price(s2s_return_floor_price);
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }
        return bidRequest;
    }

    private void log(String log) {
        DauLogger.LogDByDebug(adPlatConfig.platId + "------Inmobi S2S Inter " + log);
    }

    @Override
    public void receiveBidResult(boolean win, double price, String currency, Map<String, Object> extra) {
        // The base class handles the result first; the winner notice goes out only when a bid
        // result was stored.
        super.receiveBidResult(win, price, currency, extra);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(win, resultBidder.getNurl(), resultBidder.getLurl(), price, currency);
    }
}
