/*
 * Runs one banner ad load cycle and turns its outcome into a success or failure callback to the
 * controller listener. startLoadBanner arms a request timeout and a 60-second final deadline, then
 * asks the subclass to start the request; the subclass later reports back through the notify
 * methods. Every timer is a Runnable posted on one main-looper Handler, and each end path removes
 * the timers it no longer needs. Volatile flags shared by these paths suppress repeat callbacks
 * and late notifications, so resetReuseBannerBaseParameter must run before an instance is reused.
 * Bid prices arrive through notifyBidPrice, which checks them against the configured price before
 * reporting the bid result.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.ObjectConverter;
import app.util.ScreenUtils;
import config.AdPlatConfig;
import config.AdzConfig3;
import com.utils.AdsBidType;
import callback.AdCallback3;
import widget.ClickTracker;
import bid.BidRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * banner广告处理基类
 */
public abstract class AbstractBannerAd extends AdAdapter {

    /**
     * Bound to the main looper; every timer below is posted and removed through this same
     * instance, so removeCallbacks only cancels what it posted.
     */
    public Handler mHandler;
    /**
     * finish sets this to null, so any notification after finish reaches no listener.
     */
    public AdCallback3 coreListener;

    /**
     * Milliseconds before an unfinished load is abandoned through
     * notifyOnReceiveAdFailDeadLineTimeOut.
     */
    private final long FINAL_DEADLINE_TIMEOUT = 60000L;

    /**
     * Makes isRequestClose true, so later success, failure and show notifications return early
     * until the next reset.
     */
    private volatile boolean isDeadlineTimeout = false;//banner展示最终期限
    /**
     * Set by the first success delivered; after it, neither success nor failure is forwarded again
     * in this cycle.
     */
    private volatile boolean isBackRequestSuccess = false;
    /**
     * Set by the first failure delivered, so the listener gets at most one failure per cycle.
     */
    private volatile boolean isBackRequestFail = false;
    /**
     * Set when a positive bid is below the configured price; notifyRequestAdFail then skips
     * reportRequestAdFail.
     */
    private volatile boolean isPriceComparisonFailed = false; //价格比较失败标识
    private volatile boolean isBannerExploreMonitor = false;

    /**
     * The constructor and switchRootView cast to ClickTracker, so any other view type throws
     * ClassCastException.
     */
    public ClickTracker rootView;//banner的容器

    public AbstractBannerAd(ViewGroup rootView, Context context, AdPlatConfig adzConfig, AdzConfig3 config, AdCallback3 coreListener) {
        this.ctx = context;
        this.adzConfig = adzConfig;
        // The field types cross over: adzConfig holds the AdPlatConfig argument and adPlatConfig
        // holds the clone of the AdzConfig3 argument.
        this.adPlatConfig = config.deepClone();
        this.rootView = (ClickTracker) rootView;
        this.coreListener = coreListener;
        this.mHandler = new Handler(Looper.getMainLooper());
    }


    private void notifyControllerAdFail(final String msg) {
        // Fails only if no outcome has been delivered yet; it also stops the explore check so it
        // cannot fire after the result.
        if (coreListener != null && !isBackRequestFail && !isBackRequestSuccess) {
            isBackRequestFail = true;
            removeBannerExploreMonitor();
            // On the main thread the listener is called synchronously; from any other thread it is
            // posted, so the listener always runs on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                coreListener.onReceiveAdFailed(AbstractBannerAd.this, msg);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        coreListener.onReceiveAdFailed(AbstractBannerAd.this, msg);
                    }
                });
            }
        }
    }

    private void notifyControllerAdSuccess() {
        if (coreListener != null && !isBackRequestSuccess) {
            isBackRequestSuccess = true;
            // The success time in milliseconds is stored before the listener hears of the success.
            setCacheBannerTime(System.currentTimeMillis());//设置当前时间，
            removeBannerExploreMonitor();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                coreListener.onReceiveAdSuccess(AbstractBannerAd.this);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        coreListener.onReceiveAdSuccess(AbstractBannerAd.this);
                    }
                });
            }
        }
    }

    /**
     * 功能描述：最终期限超出执行调用
     */
    private void notifyOnReceiveAdFailDeadLineTimeOut() {
        // Set before the listener runs, so notifications arriving during or after it see the
        // request as closed.
        this.isDeadlineTimeout = true;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (coreListener != null) {
                coreListener.onReceiveAdFailDeadLineTimeOut(AbstractBannerAd.this);
            }
            // finish also nulls coreListener, so it must come after the listener call.
            finish();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (coreListener != null) {
                        coreListener.onReceiveAdFailDeadLineTimeOut(AbstractBannerAd.this);
                    }
                    finish();
                }
            });
        }
    }

    /**
     * 加载的时候 开始请求任务调度
     */
    private void putBannerRequestMonitorTask() {
        //重置上报标识
        canReportClick = false;
        // Each new load starts with these report flags cleared.
        canReportVideoCompleted = false;
        canReportRequestError = false;
        canReportShowError = false;
        // An unloaded bid waits skipOutTime seconds in milliseconds, so 2 gives 2000, with 3000
        // passed as the fallback; any other load waits reqOutTime.
        mHandler.postDelayed(bannerRequestMonitorTask, !isRequestAndLoad() && isBidding() ? ObjectConverter.ObjectToIntDef(adzConfig.skipOutTime * 1000, 3000) : reqOutTime);
    }

    /**
     * 功能描述：是否绑定Banner显示期限超时标识
     */
    private void putDeadLineShowTimeOut() {
        mHandler.postDelayed(deadLineTimeOutCheckRunnable, FINAL_DEADLINE_TIMEOUT);
    }

    /**
     * 失败超过一定时间的Banner之后 主动关闭已经请求的Banner
     */
    private Runnable deadLineTimeOutCheckRunnable = new Runnable() {
        @Override
        public void run() {
            notifyOnReceiveAdFailDeadLineTimeOut();
        }
    };


    /**
     * C2S 竞价超时时间
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Makes notifyBidPrice ignore any price that arrives after this wait has expired.
            isBidTimeOut = true;
            recordAdReqInterReceiveMessage(false);
            notifyControllerAdFail("c2s bid time out");
        }
    };


    /**
     * 移除最终期限超时标识
     */
    private void removeDeadlineShowTimeOut() {
        mHandler.removeCallbacks(deadLineTimeOutCheckRunnable);
    }

    private void removeBannerRequestMonitorTaks() {
        mHandler.removeCallbacks(bannerRequestMonitorTask);
    }


    private Runnable bannerRequestMonitorTask = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            reportTimeOutFail();
            // The exact text "requestTimeOut" makes notifyRequestAdFail leave the final deadline
            // armed rather than removing it.
            notifyRequestAdFail(-999, "requestTimeOut");
            requestTimeOut();
        }
    };

    /**
     * Posted by postBannerExploreMonitor and removed whenever an outcome is delivered.
     */
    private Runnable BannerExploreMonitor = new Runnable() {
        @Override
        public void run() {
            setBannerExploreMonitor(true);
            if (coreListener != null) {
                coreListener.onExploreTimeOut(AbstractBannerAd.this);
            }
        }
    };

    //开始去加载Banner
    public boolean startLoadBanner() {
        // Bidding loads skip this sync because handleBidder has already done it.
        if (!isBidding()) {//不是竞价
            setNewConfig();//同步最新配置
        }
        putBannerRequestMonitorTask();//请求任务超时
        setSdkShowCallback(false);
        setSdkRevenueCallback(false);
        putDeadLineShowTimeOut();
        //请求发起成功返回true
        if (startRequestAd()) {
            // A C2S load not started from a preload bid reports its bid price request; a cached
            // request reports the request instead.
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                notifyBidPriceRequest();
            } else if (isCacheRequest()) {
                reportRequestAd();
            }
            return true;
        } else {
            // The subclass could not start a request, so both timers are cancelled before they can
            // fire.
            removeDeadlineShowTimeOut();
            removeBannerRequestMonitorTaks();
            if (isBidding()) {
                // Only bidding loads send a failure; a non-bidding caller just receives false.
                notifyRequestAdFail(-999, "request is no pre");
            }
            return false;
        }
    }

    public void addAdView(View view) {
        // Full width, 50 dp high, centred; -1 is RelativeLayout.TRUE for the rule.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(ctx, 50));
        layout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addAdView(view, layout);
    }

    public void addAdView(final View view, final RelativeLayout.LayoutParams layout) {
        if (view == null) return;
        if (rootView == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The container is cleared first so it holds only the newest ad view.
            rootView.removeAllViews();
            rootView.addView(view, layout);
        } else {
            // Off the main thread, ctx must be an Activity; if it is finishing, the view is
            // dropped.
            if (ctx == null || ((Activity) ctx).isFinishing()) return;
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.removeAllViews();
                    rootView.addView(view, layout);
                }
            });
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * 流程结束时清理缓存
     */
    public abstract void onFinishClearCache();

    @Override
    public void finish() {
        if (!isCanFinishBanner()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onFinishClearCache();
        } else {
            if (ctx == null || ((Activity) ctx).isFinishing())
                return;
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFinishClearCache();
                }
            });
        }
        // The listener is cleared at once, even when the cache clearing is only posted to the UI
        // thread.
        coreListener = null;
    }

    @Override
    public void checkReceiveBidResult(boolean success, double price, String message, Map<String, Object> adInfo) {
        // isReceiveBidResult limits the bid result to one report per cycle until the reset clears
        // it.
        if (!isReceiveBidResult) {
            receiveBidResult(success, price, message, adInfo);
        }
    }

    public BidRequest preLoadBid() {
        // Returns null here, so handleBidder starts no bid price request unless a subclass
        // overrides it.
        return null;
    }

    //显示前就出价
    @Override
    public BidRequest handleBidder() {
        setNewConfig();//同步最新配置
        resetReuseBannerBaseParameter();
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequest bidRequest = preLoadBid();
        if (bidRequest != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            //预加载竞价时设置最大竞价等待时间
            if (isPreLoadBid()) {
                // With a preload request, prices are awaited for reqOutTime; with none, the wait
                // is posted with zero delay and fails at once with "c2s bid time out".
                mHandler.postDelayed(BidTimeDownRunnable, bidRequest != null ? reqOutTime : 0);
            } else {
                startLoadBanner();
            }
        }
        return bidRequest;
    }


    @Override
    public boolean handle(int seat) {
        resetReuseBannerBaseParameter();
        //已请求并加载，直接返回true
        if (isRequestAndLoad()) {
            // A banner that is already loaded succeeds without a new request or new timers.
            reportRequestAd();
            notifyRequestAdSuccess();
            return true;
        }
        return startLoadBanner();
    }

    public void notifyBidPrice(double adPrice) {
        // Prices arriving after the bid wait expired, or after the request closed, are dropped.
        if (!isBidding() || isBidTimeOut || isRequestClose())
            return;
        // A negative price is clamped to 0 and takes the failure branch below.
        adPrice = adPrice < 0 ? 0 : adPrice;
        boolean success = false;
        //C2S竞价等待时间
        if (getBiddingType() == AdsBidType.C2S) {
            mHandler.removeCallbacks(BidTimeDownRunnable);
        }
        setBidAdPrice(adPrice);
        if (adPrice > 0) {
            notifyBidPriceRequestSuccess();
            // With price 1.2 and configured price 1.5 the bid loses; the loss is reported at 1.5
            // plus up to 0.01, such as 1.504.
            success = adPrice >= getConfigAdPrice();
            if (!success) { //价格比较
                setBidAdPrice(0);
                isPriceComparisonFailed = true;
                checkReceiveBidResult(false, getConfigAdPrice() + Math.random() / 100, "wtf", new HashMap<String, Object>());
            } else if (!isBannerBiddingRetry()) { //不是banner竞价重试
                checkReceiveBidResult(true, adPrice, "", new HashMap<String, Object>());
            }
        } else {
            notifyReportBidPriceRequestFail("price 0");
        }

        //C2S竞价才走后续回调
        if (!isC2SBidding()) return;
        if (!success) {
            // A losing or zero price goes through notifyRequestAdFail so the controller can move
            // on.
            notifyRequestAdFail(-999, "price 0");//价格条件不满足，主动走失败回调，让控制器可以进行轮询
        } else {
            if (coreListener != null) coreListener.onBidPrice(this);
        }
    }


    public void notifyRequestAdSuccess(double cpm) {
        notifyBidPrice(cpm);
    }

    @Override
    public void notifyRequestAdSuccess() {
        if (isRequestClose()) return;
        removeDeadlineShowTimeOut();
        removeBannerRequestMonitorTaks();
        if (AdsBidType.WTF == getBiddingType()) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
        reportRequestAdScucess();
        notifyControllerAdSuccess();
    }

    @Override
    public void notifyRequestAdFail(int code, String msg) {
        if (isRequestClose()) return;
        // A failure after the request timeout has already fired ends the cycle through the
        // deadline path, which also calls finish.
        if (isTimeOut() && !TextUtils.equals("requestTimeOut", msg)) {
            removeDeadlineShowTimeOut();
            notifyOnReceiveAdFailDeadLineTimeOut();
        } else {
            // The timeout's own failure leaves the deadline posted, so the 60-second limit can
            // still end the cycle.
            if (!TextUtils.equals("requestTimeOut", msg))
                removeDeadlineShowTimeOut();
            removeBannerRequestMonitorTaks();
            // Records a failed receive for non-bidding loads, and for loaded bids that did not
            // lose the price comparison.
            if ((!isBidding()) || (isRequestAndLoad() && isPriceComparisonFailed == false)) {
                recordAdReqInterReceiveMessage(false);
            }
            //价格比较失败时不上报请求失败
            if (!isPriceComparisonFailed)
                reportRequestAdFail(code, msg);
            notifyControllerAdFail(msg);
        }
    }

    public void notifyShowAd(String message, int code) {
        if (isRequestClose()) return;
        reportShowAd(message, code);
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
    }

    @Override
    public void notifyShowAd() {
        notifyShowAd(null, 0);
    }

    @Override
    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code, msg);
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }

    @Override
    public void notifyCloseAd() {
        reportJhAdvPrice();
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    public int getBannerRefreshTime() {
        // Converts seconds to milliseconds and truncates, so 15.7 gives 15700.
        double bannerRequestTime = ((AdPlatConfig) adzConfig).banRefreshTime * 1000;
        int bannerLoadTime = new Double(bannerRequestTime).intValue();
        if (adPlatConfig.banShowTime > 0) {
            // The cast applies after multiplying, so 2.5 s becomes 2500 ms.
            // banShowTime above 0 overrides banRefreshTime, which becomes 30000 ms for 30.
            bannerLoadTime = (int) (adPlatConfig.banShowTime * 1000);
        }
        return bannerLoadTime;
    }

    public int getBannerFailTime() {
        // Uses the same conversion as getBannerRefreshTime but ignores banShowTime.
        double ml = ((AdPlatConfig) adzConfig).banRefreshTime * 1000;
        return new Double(ml).intValue();
    }

    @Override
    public boolean isBannerExploreMonitor() {
        return isBannerExploreMonitor;
    }

    public void setBannerExploreMonitor(boolean bannerExploreMonitor) {
        isBannerExploreMonitor = bannerExploreMonitor;
    }

    //探索超过3秒未展示出来的banner，通知监听
    @Override
    public void postBannerExploreMonitor() {
        setBannerExploreMonitor(false);
        removeBannerExploreMonitor();
        // Arms the three-second check only when reqOutTime exceeds 3000 ms; for example, 5000 arms
        // it and 3000 does not.
        if (getReqOutTime() > 3000) {
            mHandler.postDelayed(BannerExploreMonitor, 3000);
        }
    }

    @Override
    public void switchRootView(View parent) {
        this.rootView = (ClickTracker) parent;
    }

    @Override
    public String getBannerClickPos() {
        if (rootView == null) return "";
        // The click position as a fraction of the container size, formatted to three decimals,
        // such as "0.500,0.250".
        float clickX = rootView.getBanner_X() / rootView.getWidth();
        float clickY = rootView.getBanner_Y() / rootView.getHeight();
        DecimalFormat df = new DecimalFormat("0.000");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // Forcing '.' keeps the comma between the two values unambiguous in locales that use a
        // decimal comma.
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        String point = df.format(clickX) + "," + df.format(clickY);
        return point;
    }

    @Override
    public void requestTimeOut() {
    }

    private boolean isRequestClose() {
        // The request counts as closed once the deadline has fired, when there is no context, or
        // when the activity is finishing.
        if (isDeadlineTimeout || ctx == null || ((Activity) ctx).isFinishing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测banner控件里面有没有广告展示，由子类具体实现
     */
    public boolean isHighMemoryBanner() {
        return false;
    }

    //清空上一次广告条的一些关键状态，避免影响下一次广告条流程
    public void resetReuseBannerBaseParameter() {
        // Clears the flags set by the last cycle; without this, a reused adapter would block new
        // callbacks and bid results.
        isTimeOut = false;
        isDeadlineTimeout = false;
        isBackRequestSuccess = false;
        isBackRequestFail = false;
        isReceiveBidResult = false;
        isPriceComparisonFailed = false;
    }

    public abstract boolean startRequestAd();

    @Override
    public abstract void startShowAd();

    @Override
    public void removeBannerExploreMonitor() {
        mHandler.removeCallbacks(BannerExploreMonitor);
    }

    @Override
    public void receiveBidResult(boolean success, double adPrice, String message, Map<String, Object> adInfo) {
        // The flag is set before the base call, so checkReceiveBidResult rejects repeats even if
        // the base call re-enters it.
        isReceiveBidResult = true;
        super.receiveBidResult(success, adPrice, message, adInfo);
    }
}
