/*
 * Runs a server-to-server bid for a Moloco native ad, then loads, renders and tracks the winning
 * creative. preLoadBid builds a bid request around a bid token that it waits for before returning.
 * onBidResult keeps the returned payload and price, and receiveBidResult reports the auction
 * outcome. startRequestAd creates a native ad and loads it with that payload, and the load
 * listener turns the ad's assets into views held in natGameAdContainer, which startShowAd renders,
 * counts an impression for and wires for clicks. The calls must come in that order, since each
 * step reads fields that the previous one set.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.moloco.sdk.publisher.NativeAd;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.adapter.BaseNativeAdapter;
import ads.adapter.MolocoSdkManager;
import bid.BidRequest;
import bid.BidResult;
import callback.AdAdapterCallback;
import config.AdConfig3;
import config.AdzConfig3;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import layout.AdLayouts;
import app.ads.DauLogger;
import net.HttpUtil;
import threading.ThreadUtils;
import app.util.ObjectConverter;

public class MolocoNativeAdapter extends BaseNativeAdapter {
    public static final int ADPLAT_S2S_ID = 416;
    /**
     * Created in startRequestAd's callback and read by the load listener, the render callbacks and
     * cleanup; cleanup sets it to null, and the click and render paths check for that before using
     * it.
     */
    private NativeAd nativeAd;
    /**
     * Set only in preLoadBid; startRequestAd passes whatever value it holds to createNativeAd.
     */
    private MediationInfo mediationInfo;
    private String token;
    /**
     * Creative payload from the bid response; startRequestAd refuses to load while it is empty.
     */
    private String mPayload;
    /**
     * Views built from the loaded assets by renderNativeView; startShowAd shows nothing while this
     * is null.
     */
    private AdLayouts natGameAdContainer;
    /**
     * Last bid response, the source of the notice and loss URLs after the auction and of the
     * billing URL at impression.
     */
    private BidResult resultBidder;

    public MolocoNativeAdapter(RelativeLayout relativeLayout, Context context, AdConfig3 adConfig3, AdzConfig3 adzConfig3, AdAdapterCallback callback) {
        super(relativeLayout, context, adConfig3, adzConfig3, callback);
    }

    /**
     * Prefixes every debug line with the configured platform id and a fixed adapter label.
     */
    private void log(String msg){
        String TAG = adPlatConfig.platId + "------Moloco S2S Native ad ";
        DauLogger.LogDByDebug(TAG + msg);
    }


    /**
     * Keeps the bid response for receiveBidResult and the impression callback, and keeps its
     * payload for startRequestAd to load later.
     */
    @Override
    public void onBidResult(BidResult rBider) {
        log(" onBidResult rBidder " + rBider);
        resultBidder = rBider;
        mPayload = rBider.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    /**
     * Destroys the Moloco ad and drops the reference so that later click and impression paths skip
     * it; any exception from destroy is swallowed so that cleanup never throws.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Cleanup runs on the UI thread, also when the activity is finishing.
        if (ctx != null) {
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(null != nativeAd){
                            nativeAd.destroy();
                            nativeAd = null;
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }
    /**
     * Returns the request for the server auction, or null when no bid can be made yet.
     */
    @Override
    public BidRequest preLoadBid() {

        log(" preLoadBid");
        // adIdVals holds the app id and the placement id separated by a comma, e.g. "app1,place7"
        // gives appId "app1" and pid "place7"; any further entries are ignored here.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            log("参数配置错误 ");
            return null;
        }
        String appId = adIds[0];
        String pid = adIds[1];
        log(" appid " + appId + " pid " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return null;
        }

        // A new MediationInfo is built on each call and shared with startRequestAd through the
        // field.
        mediationInfo = new MediationInfo("Adv");

        // While isInit is false the SDK is only started and no bid is made; a later call, once
        // init has finished, goes on to fetch a token.
        if(!MolocoSdkManager.getInstance().isInit()){
            MolocoSdkManager.getInstance().setMediationInfo(mediationInfo);
            MolocoSdkManager.getInstance().initSDK(ctx, appId, null);
            log(" 初始化 fail ");
            return null;
        }

        //同步获取bidToken
        token = null;
        // The token callback may arrive on another thread, so the latch blocks this method until
        // the callback counts it down or the wait expires.
        CountDownLatch latch = new CountDownLatch(1);
        Moloco.getBidToken(mediationInfo, ctx,new MolocoBidTokenListener() {
            @Override
            public void onBidTokenResult(@NonNull String bidToken, @Nullable MolocoAdError.ErrorType errorType) {

                // On an error the latch is not released, so await runs until its timeout and token
                // stays null.
                if(null != errorType){
                    log("onBidTokenResult errorCode " + errorType.getErrorCode() + " msg " + errorType.getDescription());
                }else{
                    token = bidToken;
                    latch.countDown();
                }
            }
        });

        try{
            log("latch await");
            // The wait length comes from the moloco_token_wait_time custom parameter, with 500 ms
            // passed as the default; the result of await is ignored because the token check below
            // covers both a timeout and an error.
            latch.await(ObjectConverter.ObjectToIntDef(adzConfig.customParams.get("moloco_token_wait_time"), 500), TimeUnit.MILLISECONDS);
        }catch (InterruptedException e){
            log("latch await exception " + e.toString());
            // Restores the interrupt flag so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
            return null;
        }
        log("Moloco getBidToken token " + token);
        // A timeout, an SDK error and an empty token all end here without a bid.
        if(TextUtils.isEmpty(token)){
            return null;
        }

        // The request carries the raw adIdVals string, the platform id as the adz tag, the token
        // and the adz code and type.
        return new BidRequest().setAppId(appId).setPlacementId(pid)
                .setIdVal(adPlatConfig.adIdVals).setPlatId(ObjectConverter.ObjectToString(168))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId)).setInstl(0)
                .setMaterialType(2).setToken(token).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    /**
     * Forwards the auction outcome with the notice and loss URLs after the base class has handled
     * it; nothing more is sent when no bid response was stored.
     */
    @Override
    public void receiveBidResult(boolean isSendWin, double dPrice, String winnerPlatId, Map<String, Object> extBidResult) {
        log(" receiveBidResult " + isSendWin + " price " + dPrice);
        super.receiveBidResult(isSendWin, dPrice, winnerPlatId, extBidResult);

        if(resultBidder == null){
            return;
        }

        String nurl = resultBidder.getNurl();
        // The ${AUCTION_MINIMUM_BID_TO_WIN} macro is filled with the clearing price times 1000, so
        // a dPrice of 1.5 becomes 1500 before conversion, with an empty string given as the
        // conversion default; the loss URL is passed on unchanged.
        if(!TextUtils.isEmpty(nurl) && nurl.contains("${AUCTION_MINIMUM_BID_TO_WIN}")){
            nurl = nurl.replace("${AUCTION_MINIMUM_BID_TO_WIN}", ObjectConverter.ObjectToStringDef(dPrice * 1000, ""));
        }
        String lurl = resultBidder.getLurl();
        notifyDisplayWinner(isSendWin, nurl,lurl, dPrice, winnerPlatId);
    }

    /**
     * Returns true once creation has been requested; the real outcome arrives later through
     * notifyRequestAdSuccess or notifyRequestAdFail from the callbacks.
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = adIds[0];
        String pid = adIds[1];

        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid) || ctx == null || ((Activity)ctx).isFinishing()){
            return false;
        }
        // With no payload from onBidResult there is nothing to load, so the request is refused.
        if(TextUtils.isEmpty(mPayload)){
            return false;
        }

        // createNativeAd reports through a Kotlin Function2, hence the Unit return; on success the
        // interaction listener is attached before load so that impression and click callbacks are
        // in place.
        Moloco.createNativeAd(mediationInfo, pid, null, new Function2<NativeAd, MolocoAdError.AdCreateError, Unit>() {
            @Override
            public Unit invoke(NativeAd nativeAd, MolocoAdError.AdCreateError adCreateError) {
                // A null ad is reported as -999 whether or not an AdCreateError came with it; the
                // error object itself is not read.
                if(null == nativeAd){
                    log("createNativeAd null");
                    notifyRequestAdFail(-999, "createNativeAd null");
                }else{
                    MolocoNativeAdapter.this.nativeAd = nativeAd;
                    MolocoNativeAdapter.this.nativeAd.setInteractionListener(nativeAdViewListener);
                    MolocoNativeAdapter.this.nativeAd.load(mPayload, loadListener);
                }
                return Unit.INSTANCE;
            }
        });


        return true;
    }

    /**
     * Rendering happens on the UI thread; nothing is shown when the activity is gone or
     * renderNativeView built no container.
     */
    @Override
    public void startShowAd(AdLayouts.AdLimitSize natGameAdLimitSize) {
        log(" startShowAd ");
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(natGameAdContainer != null){
                    // The container is rendered into rootView within the given size limit, and the
                    // listener links its close, success and failure events to the Moloco ad.
                    natGameAdContainer.render((Activity) ctx, natGameAdLimitSize, new AdLayouts.NativeRenderListener() {
                        @Override
                        public void close() {
                            // Closing destroys the ad first, then tells the base class that the ad
                            // was closed.
                            onFinishClearCache();
                            notifyCloseAd();
                        }

                        @Override
                        public void onRenderSuccess(AdLayouts.ContainerBuilder builder) {

                            log(" onRenderSuccess ");
                            // The impression is reported to the SDK by hand once the views are
                            // rendered; the SDK then calls onImpressionHandled, which notifies the
                            // base class.
                            if(nativeAd != null){
                                nativeAd.handleImpression();
                            }

                            // Each clickable view from the builder forwards taps to
                            // handleGeneralAdClick; null entries are skipped, and a tap after
                            // cleanup does nothing because nativeAd is checked first.
                            for(View view : builder.getClickView()){
                                if(view == null){
                                    continue;
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        log(" handleGeneralAdClick ");
                                        if(nativeAd != null){
                                            nativeAd.handleGeneralAdClick();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRenderFailure() {
                            log(" onRenderFailure ");
                        }
                    }, rootView);
                }
            }
        });
    }

    /**
     * Outcome of nativeAd.load: a failure is passed on with the SDK's error code and description,
     * and a success builds views from the assets.
     */
    public AdLoad.Listener loadListener = new AdLoad.Listener() {
        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError molocoAdError) {
            log("onLoadFailed: " + molocoAdError.getErrorType().getErrorCode() + " " + molocoAdError.getDescription());
            notifyRequestAdFail(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }

        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd ad) {
            log("onLoadSuccessed");
            // A success that finds nativeAd already cleared, for example after onFinishClearCache,
            // or finds no assets is still reported as a failure with code -999.
            if(nativeAd == null) {
                log("nativeAd null");
                notifyRequestAdFail(-999, "nativeAd null");
            }else{
                NativeAd.Assets nativeAdAssets = nativeAd.getAssets();
                if(nativeAdAssets == null){
                    log("assets null");
                    notifyRequestAdFail(-999, "assets null");
                }else{
                    renderNativeView(nativeAdAssets);
                }
            }
        }

    };

    /**
     * SDK callbacks that follow the handleImpression and handleGeneralAdClick calls made in
     * startShowAd.
     */
    public NativeAd.InteractionListener nativeAdViewListener = new NativeAd.InteractionListener() {

        @Override
        public void onImpressionHandled() {
            log("onImpressionHandled");
            notifyShowAd();
            if(null != resultBidder){
                // The billing URL, if the bid supplied one, is fetched on the thread pool so the
                // callback thread is not blocked; the response is not read.
                final String burl = resultBidder.getBurl();
                if(!TextUtils.isEmpty(burl)){
                    ThreadUtils.runOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            HttpUtil.get(burl, 1000);
                        }
                    });

                }
            }
        }

        @Override
        public void onGeneralClickHandled() {
            log("onGeneralClickHandled");
            notifyClickAd();
        }
    };

    /**
     * Turns the assets into views for natGameAdContainer and reports load success; an ad with
     * neither a media view nor a main image URI fails with code -999 and an empty message.
     */
    private void renderNativeView(NativeAd.Assets assets) {
        if(null == assets.getMediaView() && null == assets.getMainImageUri()){
            notifyRequestAdFail(-999, "");
            return;
        }
        log("getTitle " + assets.getTitle());
        log("getDescription " + assets.getDescription());
        log("getMediaView " + assets.getMediaView());
        log("getIconUri " + assets.getIconUri());
        log("getCallToActionText " + assets.getCallToActionText());
        log("getMainImageUri " + assets.getMainImageUri());
        if(null != assets.getMainImageUri()){
            log("getMainImageUri String " + assets.getMainImageUri().toString());
        }
        log("getSponsorText " + assets.getSponsorText());
        log("getRating " + assets.getRating());

        RelativeLayout adContainer = new RelativeLayout(ctx);
        TextView titleView = new TextView(ctx);
        titleView.setText(assets.getTitle());
        // The description view stays null when the text is empty, so the builder gets none.
        TextView descView = null;
        if(!TextUtils.isEmpty(assets.getDescription())){
            descView = new TextView(ctx);
            descView.setText(assets.getDescription());
        }
        TextView actionView = new TextView(ctx);
        actionView.setText(assets.getCallToActionText());
        View mediaView = assets.getMediaView();

        natGameAdContainer = new AdLayouts.ContainerBuilder().setNativeAdLayout(adContainer).setTitleView(titleView).setDescView(descView).
                setActionView(actionView).build();

        // The icon is optional and is added to the builder only when the SDK gives a URI.
        if(null != assets.getIconUri()){
            ImageView iconView = new ImageView(ctx);
            iconView.setImageURI(assets.getIconUri());
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            natGameAdContainer.builder.setIconView(iconView);
        }

        // The media view is preferred over the main image URI; success is reported only from one
        // of these two branches.
        if(null != mediaView){
            natGameAdContainer.builder.setImageView(mediaView);
            notifyRequestAdSuccess();
        }else if(null != assets.getMainImageUri()){
            ImageView imageView = new ImageView(ctx);
            imageView.setImageURI(assets.getMainImageUri());
            natGameAdContainer.builder.setImageView(imageView);

            notifyRequestAdSuccess();
        }
    }

}
