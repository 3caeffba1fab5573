/*
 * Runs one request round on top of AdAdapter. handle or handleBidder resets the per-round flags,
 * and startLoad arms a timeout on the main-looper handler before calling the subclass's
 * startRequestAd. The SDK's answer comes back through notifyRequestAdSuccess, notifyRequestAdFail
 * or notifyBidPrice, and the two timeout runnables feed the same fail path. Results reach the
 * abstract on* hooks on the main thread. finish cancels both timers before clearing the subclass
 * cache on that thread.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import bid.BidRequest;
import com.utils.AdsBidType;
import config.AdzConfig2;
import config.AdzConfig3;

/**
 * The request round shared by the non-banner adapter bases (video, interstitial, native, icon,
 * collapsible banner, hot splash, audio): request timeout, C2S bid wait, price check against the
 * floor, server reports, and the hand-over of each result to the controller on the main thread.
 * Each base maps the on* hooks to its own listener type.
 */
public abstract class ZoneAdAdapter extends AdAdapter {
    /**
     * Main-looper handler: both timeout runnables run on the main thread, and runOnMain posts here
     * from other threads.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first success of a round; it drops a repeat success and any later failure until
     * resetRound clears it.
     */
    private volatile boolean isBackRequestSuccess = false;
    /**
     * Set by the first failure of a round, after which further failures are dropped.
     */
    private volatile boolean isBackRequestFail = false;
    /**
     * Set when a bid price falls below the floor. The loss has then already gone out through
     * checkReceiveBidResult, so the failure that follows skips reportRequestAdFail.
     */
    private volatile boolean isPriceComparisonFailed = false;

    protected ZoneAdAdapter(Context context, AdzConfig2 zone, AdzConfig3 plat) {
        this.ctx = context;
        this.adzConfig = zone;
        this.adPlatConfig = plat == null ? null : plat.deepClone();
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(String msg);

    protected abstract void onShown();

    protected abstract void onClicked();

    protected abstract void onClosed();

    protected abstract void onBid();

    public abstract boolean startRequestAd();

    public abstract void onFinishClearCache();

    /**
     * Runs the task at once when already on the main thread, keeping it in order with the caller;
     * otherwise it is posted to the main handler.
     */
    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    /**
     * Request timeout: marks the round as timed out, reports it, and fails the round through the
     * usual fail path, which does nothing if a result already arrived.
     */
    private final Runnable requestMonitorTask = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            reportTimeOutFail();
            notifyRequestAdFail(-999, REQUEST_TIMEOUT_ERROR);
            requestTimeOut();
            if (isC2SBidding()) {
                requestC2STimeOut(); // a C2S SDK may park its still-loading instance for the next request
            }
        }
    };

    /**
     * C2S pre-load bid window: when no price arrives in time, it sets isBidTimeOut so a late
     * notifyBidPrice is ignored, and fails the round.
     */
    private final Runnable bidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            recordAdReqInterReceiveMessage(false);
            notifyRequestAdFail(-999, "c2s bid time out");
        }
    };

    /**
     * Clears the per-round result and report flags, so flags left by the previous request cannot
     * block this one.
     */
    private void resetRound() {
        isTimeOut = false;
        isBackRequestSuccess = false;
        isBackRequestFail = false;
        isReceiveBidResult = false;
        isPriceComparisonFailed = false;
        canReportClick = false;
        canReportVideoCompleted = false;
        canReportRequestError = false;
        canReportShowError = false;
    }

    /** Starts the SDK request with its timeout: skipOutTime s for a fresh bid, else reqOutTime. */
    public boolean startLoad() {
        if (!isBidding()) {
            setNewConfig();
        }
        mState = STATE_REQUEST;
        mHandler.removeCallbacks(requestMonitorTask);
        // Timeout choice: a bidding adapter that is not request-and-load waits skipOutTime
        // seconds, e.g. 2.5 becomes 2500 ms. Every other case uses reqOutTime as given.
        mHandler.postDelayed(requestMonitorTask, !isRequestAndLoad() && isBidding()
                ? (int) (adzConfig.skipOutTime * 1000) : reqOutTime);
        if (startRequestAd()) {
            // A C2S adapter that did not pre-load its bid starts the bid-price report here;
            // otherwise a cache request reports the request instead.
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                notifyBidPriceRequest();
            } else if (isCacheRequest()) {
                reportRequestAd();
            }
            return true;
        }
        // When startRequestAd refuses, the timer is cancelled at once, and only a bidding adapter
        // is told through the fail path.
        mHandler.removeCallbacks(requestMonitorTask);
        mState = STATE_FAIL;
        if (isBidding()) {
            notifyRequestAdFail(-999, "request is no pre");
        }
        return false;
    }

    @Override
    public boolean handle(int seat) {
        // A request-and-load adapter already holds its ad, so the round reports a request and
        // succeeds at once without calling the SDK.
        resetRound();
        if (isRequestAndLoad()) {
            reportRequestAd();
            notifyRequestAdSuccess();
            return true;
        }
        return startLoad();
    }

    /**
     * Default: no pre-load bid request. Subclasses that bid ahead of loading return one, which
     * handleBidder hands back to its caller.
     */
    public BidRequest preLoadBid() {
        return null;
    }

    @Override
    public BidRequest handleBidder() {
        // isBidTimeOut and the bid price are cleared here, not in resetRound, because they belong
        // to the bid phase only.
        setNewConfig();
        resetRound();
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequest bidRequest = preLoadBid();
        if (bidRequest != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                // With a pre-load bid request the price has reqOutTime to arrive. Without one, the
                // bid timeout is posted with no delay, so the round fails as soon as the handler
                // runs it.
                mHandler.postDelayed(bidTimeDownRunnable, bidRequest != null ? reqOutTime : 0);
            } else {
                // A C2S adapter without pre-load bidding gets its price from the load itself, so
                // it loads now.
                startLoad();
            }
        }
        return bidRequest;
    }

    /** A bid price: kept when it reaches the floor, else the round fails (C2S) or loses. */
    public void notifyBidPrice(double adPrice) {
        // Ignored outside bidding and after the bid timeout; a negative price is treated as 0.
        if (!isBidding() || isBidTimeOut) return;
        adPrice = adPrice < 0 ? 0 : adPrice;
        boolean success = false;
        if (getBiddingType() == AdsBidType.C2S) {
            mHandler.removeCallbacks(bidTimeDownRunnable);
        }
        setBidAdPrice(adPrice);
        if (adPrice > 0) {
            notifyBidPriceRequestSuccess();
            success = adPrice >= getConfigAdPrice();
            if (!success) {
                setBidAdPrice(0);
                isPriceComparisonFailed = true;
                // Below the floor the bid loses: the price is zeroed and a loss is reported at the
                // floor plus under 0.01, e.g. a floor of 1.2 reports a value from 1.2 up to 1.21.
                checkReceiveBidResult(false, getConfigAdPrice() + Math.random() / 100, "wtf", new HashMap<String, Object>());
            }
        } else {
            notifyReportBidPriceRequestFail("price 0");
        }
        // Only C2S bidding turns the price into a load result; other bidding types stop once the
        // price is recorded.
        if (!isC2SBidding()) return;
        if (!success) {
            notifyRequestAdFail(-999, "price 0");
        } else {
            // A price at or above the floor ends the round as a success: the request timeout is
            // cancelled and onBid runs on the main thread.
            mHandler.removeCallbacks(requestMonitorTask);
            mState = STATE_SUCCESS;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onBid();
                }
            });
        }
    }

    public void notifyRequestAdSuccess(double cpm) {
        notifyBidPrice(cpm);
    }

    @Override
    public void notifyRequestAdSuccess() {
        mHandler.removeCallbacks(requestMonitorTask);
        // Duplicate success callbacks from the SDK are dropped after the first of the round.
        if (isBackRequestSuccess) return;
        isBackRequestSuccess = true;
        if (AdsBidType.WTF == getBiddingType()) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
        mState = STATE_SUCCESS;
        reportRequestAdScucess();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onLoaded();
            }
        });
    }

    @Override
    public void notifyRequestAdFail(int code, final String msg) {
        mHandler.removeCallbacks(requestMonitorTask);
        // Nothing is reported once the round has a result, so a second failure, or a late SDK
        // failure after success, is dropped.
        if (isBackRequestFail || isBackRequestSuccess) return;
        isBackRequestFail = true;
        mState = STATE_FAIL;
        if (!isBidding() || isRequestAndLoad()) {
            recordAdReqInterReceiveMessage(false);
        }
        if (!isPriceComparisonFailed) {
            reportRequestAdFail(code, msg);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onFailed(msg);
            }
        });
    }

    @Override
    public void notifyShowAd() {
        reportShowAd(null, 0);
        onShown();
    }

    @Override
    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code, msg);
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        onClicked();
    }

    @Override
    public void notifyCloseAd() {
        reportJhAdvPrice();
        mState = -1;
        onClosed();
    }

    @Override
    public void finish() {
        mHandler.removeCallbacks(requestMonitorTask);
        mHandler.removeCallbacks(bidTimeDownRunnable);
        // onFinishClearCache runs on the main thread. It runs directly when already there, through
        // the UI thread of a live Activity, or by a post to the main handler when the context is
        // not an Activity or is finishing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onFinishClearCache();
        } else if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFinishClearCache();
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFinishClearCache();
                }
            });
        }
    }

    @Override
    public void checkReceiveBidResult(boolean success, double price, String message, Map<String, Object> adInfo) {
        // Only the first bid result of a round is passed on; receiveBidResult sets the guard and
        // resetRound clears it.
        if (!isReceiveBidResult) {
            receiveBidResult(success, price, message, adInfo);
        }
    }

    @Override
    public void receiveBidResult(boolean success, double adPrice, String message, Map<String, Object> adInfo) {
        isReceiveBidResult = true;
        super.receiveBidResult(success, adPrice, message, adInfo);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestTimeOut() {
    }
}
