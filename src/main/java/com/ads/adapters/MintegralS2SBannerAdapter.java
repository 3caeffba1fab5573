/*
 * Drives a Mintegral banner sold through server-to-server bidding, from the bid request to the
 * on-screen view. preLoadBid reads the app and unit ids from the comma config and builds a
 * BidRequest that carries the buyer UID as its token, starting SDK initialization first if needed.
 * onBidResult then stores the winning BidResult and its payload and reports the price, and
 * receiveBidResult sends the win or loss notice with the stored URLs. startRequestAd builds an
 * MBBannerView on the UI thread with the unit id saved by preLoadBid and loads it from the stored
 * payload, and startShowAd places that view in rootView. SDK banner events become base class
 * notify calls, and the lifecycle hooks pass through to the view.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.UserAppHelper;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import ads.adapter.AbstractBannerAd;
import ads.adapter.MintegralBidSdkManager;
import bid.BidRequest;
import bid.BidResult;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;

import com.common.common.UserApp;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

public class MintegralS2SBannerAdapter extends AbstractBannerAd {

    public static final int ADPLAT_S2S_ID = 789;//平台id

    /**
     * Created in startRequestAd on the UI thread and read by startShowAd and the lifecycle hooks;
     * it is null until the first request.
     */
    private MBBannerView mMBBannerView;
    private String mUnitid;
    private String mAppid;
    /**
     * Both are set by onBidResult; receiveBidResult does nothing while resultBidder is null, and
     * startRequestAd loads only when mPayload is non-empty.
     */
    private BidResult resultBidder;
    private String mPayload;

    public MintegralS2SBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 floorDcpCallback) {
        super(viewGroup, context, adPlatConfig, adzConfig, floorDcpCallback);
    }

    private void log(String msg) {
        msg = adPlatConfig.platId + "------Mintegral S2S Banner " + msg;
        DauLogger.LogDByDebug(msg);
    }

    /**
     * 保存竞价结果和 payload，并回传中标价格 resultBidder.getPrice()
     * * @param resultBidder
     */
    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    /**
     * 释放资源
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMBBannerView != null) {
            // Lets the SDK release the banner view; nothing happens if no request ever created
            // one.
            mMBBannerView.release();
        }
    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }

    /**
     * 构建竞价请求参数，SDK 未初始化时先初始化并返回 null
     */
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // The config is read as "appId,placementId,unitId": for "a,b,c" the request uses a as the
        // app id and c as the unit id. With fewer than three parts, or an empty unit id, no bid is
        // made.
        String[] entrys = adPlatConfig.adIdVals.split(",");
        if (entrys.length < 3) {
            return null;
        }

        // appId
        mAppid = entrys[0];
        //unitName
        mUnitid = entrys[2];

        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }
        // 当前页面，或是用于展示广告的Activity销毁了，就不去请求广告了
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        //初始化 SDK
        if (!MintegralBidSdkManager.getInstance().isInit()) {
            MintegralBidSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        } else {

            int type = 15;

            // 开发者传入上下文对象获取 buyerUid
            String mBuyerId = BidManager.getBuyerUid(ctx);
            log(" preLoadBid buyerid " + mBuyerId);

            // The platform id here is the fixed value of type, while the adz tag carries this
            // config's own platId.
            BidRequest retBidRequestReturns = new BidRequest()
                    .setAppId(mAppid)//应用的AppId
                    .setPlacementId(mUnitid)//广告位id
                    .setPlatId(ObjectConverter.ObjectToString(type))// 广告平台Id
                    .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))// 对应后台广告配置里面ADPlatId 字段
                    .setInstl(0) //（1：插屏，0：不是插屏）
                    .setToken(mBuyerId)//Token值
                    .setSdkVer("MAL_16.9.91")//当前引入的Sdk版本号
                    .setzKey(adzConfig.adzCode) // 透传字段，
                    .setAdzType(adzConfig.adzType);// 透传字段
            return retBidRequestReturns;
        }
    }

    /**
     * 返回广告竞价结果的回调接口：给平台返回竞价结果
     *
     * @param isWin
     * @param winSecondPrice
     * @param lossReason     竞败原因
     * @param results        扩展字段
     */
    @Override
    public void receiveBidResult(boolean isWin, double winSecondPrice, String lossReason, Map<String, Object> results) {
        // The base class always sees the result first; the win or loss URLs are sent only once
        // onBidResult has stored a bid.
        super.receiveBidResult(isWin, winSecondPrice, lossReason, results);

        if (resultBidder == null) {
            return;
        }

        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), winSecondPrice, lossReason);
    }

    /**
     * 开始请求广告，加载广告，请求成功一定要回调这个方法 notifyRequestAdSuccess();失败的话回调notifyRequestAdFail(code,"msg");
     *
     * @return true：表示可以请求广告
     */
    @Override
    public boolean startRequestAd() {

        log(" 广告开始");

        // Validates the same three-part config as preLoadBid and also requires a non-empty app id.
        String[] entrys = adPlatConfig.adIdVals.split(",");
        if (entrys.length < 3) {
            return false;
        }

        // appId
        String mAppid = entrys[0];
        // PlacementId
        String placementId = entrys[1];
        //unitName
        String unitid = entrys[2];

        log(" unitid: " + unitid);

        if (TextUtils.isEmpty(mAppid) || TextUtils.isEmpty(unitid)) {
            return false;
        }

        // 当前页面，或是用于展示广告的Activity销毁了，就不去请求广告了
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int width = ScreenUtils.getScreenWidth(UserAppHelper.curApp());
                int height = ScreenUtils.getScreenHeight(UserAppHelper.curApp());

                mMBBannerView = new MBBannerView(ctx);

                // Landscape screens get a fixed 320x50 banner; portrait screens get the full
                // screen width by 56 dp, matching the layout chosen in startShowAd.
                if (width > height) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);
                } else {
                    mMBBannerView.init(new BannerSize(5, ScreenUtils.getScreenWidth(ctx), ScreenUtils.dip2px(ctx, 56)), "", mUnitid);
                }
                // 设置banner 是否显示关闭按钮
                mMBBannerView.setAllowShowCloseBtn(false);
                mMBBannerView.setRefreshTime(0);
                // banner广告监听
                mMBBannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLoadSuccessed(MBridgeIds ids) {
                        log("onLoadSuccessed");
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds ids, String msg) {
                        log("onLoadFailed: " + msg);
                        // Load failures are reported with the fixed code -999 and the SDK message.
                        notifyRequestAdFail(-999, msg);
                    }

                    @Override
                    public void onLogImpression(MBridgeIds ids) {
                        log("onLogImpression");
                        // The impression callback is what marks the ad as shown.
                        notifyShowAd();
                    }

                    @Override
                    public void onClick(MBridgeIds ids) {
                        log("banner Clicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds ids) {
                        log("banner onLeaveApp");
                    }

                    @Override
                    public void showFullScreen(MBridgeIds ids) {
                        log("banner showFullScreen");
                    }

                    @Override
                    public void closeFullScreen(MBridgeIds ids) {
                        log("banner closeFullScreen");
                    }

                    @Override
                    public void onCloseBanner(MBridgeIds ids) {
                        log(" onCloseBanner");
                        notifyCloseAd();

                    }
                });

                // With no stored payload the view is set up but nothing is loaded, so neither load
                // callback fires.
                if (mMBBannerView != null) {
                    if (!TextUtils.isEmpty(mPayload)) {
                        mMBBannerView.loadFromBid(mPayload);
                    }
                }
            }
        });

        return true;
    }

    /**
     * 开始展示广告
     */
    @Override
    public void startShowAd() {
        log(" startShowAd ");

        // 当前页面，或是用于展示广告的Activity销毁了，就不去展示广告了
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    // Clears whatever rootView held, so this banner becomes its only child.
                    rootView.removeAllViews();

                    RelativeLayout.LayoutParams layoutParams;
                    int width = ScreenUtils.getScreenWidth(UserAppHelper.curApp());
                    int height = ScreenUtils.getScreenHeight(UserAppHelper.curApp());
                    // On a 1920x1080 landscape screen, width > height picks 320x50 dp; in portrait
                    // the banner fills the parent width at 56 dp high.
                    if (width > height) {
                        layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(UserAppHelper.curApp(), 320),
                                ScreenUtils.dip2px(UserAppHelper.curApp(), 50));
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                ScreenUtils.dip2px(UserApp.curApp(), 56));
                    }
                    // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centers the banner in
                    // rootView.
                    layoutParams.addRule(13, RelativeLayout.TRUE);

                    if (mMBBannerView != null) {
                        // The SDK request id is recorded as the creative id before the view is
                        // attached.
                        String creativeId = mMBBannerView.getRequestId();
                        log("creativeId:" + creativeId);
                        setCreativeId(creativeId);

                        mMBBannerView.setLayoutParams(layoutParams);
                        rootView.addView(mMBBannerView);
                    }
                }
            }
        });
    }
}
