/*
 * Interstitial adapter that shows an HTML creative won through server-to-server OpenRTB bidding,
 * inside a WebView overlay. preLoadBid builds the bid request, and onBidResult stores the
 * BidResult, unescapes its markup and reports the adjusted price. startRequestAd creates the
 * WebView on the UI thread and reports load success, then startShowAd builds the overlay and loads
 * the HTML. receiveBidResult reports a win or loss with the stored notice URLs. The WebView's show
 * and click callbacks forward to the base notifications, and a show also passes the bid's burl and
 * price to notifyAdDisplay.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.Map;

import app.ads.AdsSceneManager;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import ads.bidding.BidFloorHelper;
import config.AdOkParams;
import config.AdzConfig3;
import resource.ResourceIdResolver;
import listener.AdEnvironment;
import web.WebViewHelper;
import bid.BidRequest;
import bid.BidResult;

public class OrtbS2sInterBanner extends BaseInterstitialAdapter {
    private static final String TAG = "------Ortb S2S Inter Banner ";
    public static final int ADPLAT_S2S_ID = 1;

    /**
     * Empty until a bid result arrives, and startRequestAd refuses to load while it is empty.
     */
    private String html = "";
    /**
     * Created in startRequestAd and attached in renderAdView, so startShowAd depends on
     * startRequestAd having run first.
     */
    private WebView mWebView;
    private BidResult resultBidder;
    private RelativeLayout rootLayout;
    private RelativeLayout container;


    public OrtbS2sInterBanner(Context context, AdOkParams adsCfgParams, AdzConfig3 adzConfig,
                              AdEnvironment environment) {
        super(context, adsCfgParams, adzConfig, environment);
    }

    /**
     * Always true; whether an ad is ready is signalled only by startRequestAd reporting success.
     */
    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * Does nothing when no bid result has been stored.
     */
    private void receiveBidShow(){
        if (resultBidder != null) {
            notifyAdDisplay(resultBidder.getBurl(), resultBidder.getPrice());
        }
    }

    /**
     * Builds a full-screen layer dimmed with alpha 160 black. On it sits a centred white container
     * holding the WebView at 480dp tall and a 22dp close button at the top right. The whole layer
     * is added to the Activity's content, so ctx must be an Activity.
     */
    private void renderAdView() {
        rootLayout = new RelativeLayout(ctx);
        container = new RelativeLayout(ctx);
        container.setBackgroundColor(Color.WHITE);
        int px = WebView.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(px,
                px);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        rootLayout.addView(container, rlp);
        int px2 = WebView.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(px2, ScreenUtils.dip2px(ctx,480));
        rlp2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        container.addView(mWebView, rlp2);
        // Looks the close icon up by resource name, so the ic_ad_close drawable must exist in the
        // app.
        int closeId = ResourceIdResolver.getIdByName("drawable", "ic_ad_close");

        Drawable draw = ctx.getResources().getDrawable(closeId);
        Button close = new Button(ctx);
        close.setBackgroundDrawable(draw);
        close.setVisibility(View.VISIBLE);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the overlay before notifying close. Nulling rootLayout makes a second
                // click skip the removal.
                if (rootLayout != null) {
                    ViewGroup parentViewGroup = (ViewGroup) rootLayout.getParent();
                    if (parentViewGroup != null) {
                        parentViewGroup.removeView(rootLayout);
                        rootLayout = null;
                    }
                }
                log("Ad Closed");
                notifyCloseAd();
            }
        });
        int px3 = ScreenUtils.dip2px(ctx, 22);
        RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(px3, px3);
        rlp3.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        rlp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        container.addView(close, rlp3);

        rootLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Returning true consumes every touch, so content under the overlay cannot be tapped while
        // it shows.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        ((Activity) ctx).addContentView(rootLayout, rlp4);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" prLoadBid");
        // Asks for material type 1 with instl 1, where the video adapter asks for material type 3.
        BidRequest bidRequest = new BidRequest().setPlatId("" + adPlatConfig.platType).
                setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId)).setAdzType(adzConfig.adzType).setzKey(adzConfig.adzCode)
                .setOpenRtb(1).setMaterialType(1).setInstl(1).setIdVal(adPlatConfig.adIdVals);
        // Applies a bid floor derived from the zone's customParams and the configured ad price.
        BidFloorHelper.setBidFloor(adzConfig.customParams,bidRequest,getConfigAdPrice());
        return bidRequest;
    }

    @Override
    public void receiveBidResult(boolean isWin, double lossPriceUsd, String adId, Map<String, Object> ext) {
        super.receiveBidResult(isWin, lossPriceUsd, adId, ext);
        // Without a stored bid only the base class is told of the result; no win or loss URL is
        // reported.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), AdsSceneManager.getInstance().getReceiveBidPrice(resultBidder.getPrice(),adPlatConfig.sharePercent), adId);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log("onBidResult ");
        this.resultBidder = resultBidder;
        html = resultBidder.getAdm();
        if (html != null) {
            // Turns escaped quotes into plain ones, for example <a href=\"x\"> becomes <a
            // href="x">, so the WebView gets valid HTML.
            html = html.replace("\\\"","\"");
        }
        // Reports the bid price after AdsSceneManager applies the platform's sharePercent.
        notifyBidPrice(AdsSceneManager.getInstance().getAdRealPrice(resultBidder.getPrice(),adPlatConfig.sharePercent));

    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        // ctx is cast to Activity here and in startShowAd; a finishing Activity makes the request
        // fail at once.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (TextUtils.isEmpty(html)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    mWebView = WebViewHelper.creatWebView(ctx, new WebViewHelper.WebViewListener() {
                        @Override
                        public void onViewClick() {
                            log("onViewClick ");
                            notifyClickAd();
                        }

                        @Override
                        public void onViewShow() {
                            log("onViewShow ");
                            notifyShowAd();
                            receiveBidShow();

                        }
                    });
            }
        });
        // Success is reported right after the WebView creation is posted, before it has run on the
        // UI thread.
        notifyRequestAdSuccess();
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderAdView();
                WebViewHelper.loadDataWithBaseURL(mWebView, html);
            }
        });
    }

    @Override
    public void requestTimeOut() {
    }


    @Override
    public void onFinishClearCache() {
        // Clears and destroys the WebView when the adapter finishes; nothing happens if no request
        // ever created it.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }



    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }


}
