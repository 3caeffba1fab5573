/*
 * Runs rewarded video ads for one ad zone on top of the shared agent logic. The constructor picks
 * the ad type and adapter classes, then base init drives loading through adapters built by
 * reflection here. Each adapter reports events through the VideoAdListener methods, which forward
 * them to the app callback keyed by the zone code and let the base class update its state. show
 * arms a timeout runnable after a successful show, and onVideoStarted cancels it.
 */
package ads.video;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import ads.adapter.AdAdapter;
import ads.adapter.VideoAdapter;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 激励视频广告代理
 */
public class VideoAdAgent extends BaseAdAgent implements ads.listener.VideoAdListener {
    public Context ctx;
    public ads.listener.AdCallback2 callbackListener;


    /**
     * Starts at construction, so a click within the first second after creation is dropped too.
     */
    private long lastReportPlatformClickTime=System.currentTimeMillis();

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> clz, ads.config.AdzConfig3 adzConfig) {
        VideoAdapter adapter = null;
        try {
            // Adapter classes need a public constructor with exactly these four parameter types;
            // any failure, including an exception thrown inside it, yields null instead of
            // propagating.
            Constructor<?> cs = clz.getConstructor(Context.class, ads.config.AdConfig2.class, ads.config.AdzConfig3.class, ads.listener.VideoAdListener.class);
            adapter = (VideoAdapter) cs.newInstance(ctx, config, adzConfig, VideoAdAgent.this);
        } catch (Exception e) {
            return null;
        }
        return adapter;
    }


    @Override
    public void onVideoAdClosed(VideoAdapter dAUAdsdapter) {
        callbackListener.onCloseAd(config.adzCode);
        super.onAdClosed(dAUAdsdapter);
    }

    @Override
    public void onVideoAdFailedToLoad(VideoAdapter dAUAdsdapter, String error) {
        super.onAdFailedToLoad(dAUAdsdapter);
        callbackListener.onAdLoadFailed(config.adzCode, error);
    }

    @Override
    public void onVideoAdLoaded(VideoAdapter dAUAdsdapter) {
        super.onAdLoaded(dAUAdsdapter);
        callbackListener.onAdLoad(config.adzCode);
    }

    @Override
    public void onVideoStarted(VideoAdapter dAUAdsdapter) {
        callbackListener.onShowAd(config.adzCode);
        // A local copy keeps the null check and the removal on the same reference.
        Handler mHandler = this.mHandler;
        // The video really started, so the show timeout armed in show is cancelled.
        if (mHandler != null) mHandler.removeCallbacks(TimeShowRunnable);
        super.onAdStarted(dAUAdsdapter);
    }


    public VideoAdAgent(ads.config.AdConfig2 config, Context ctx, ads.listener.AdCallback2 callback) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callback;
        this.AdType = "video";

        // Adapters are looked up under "video" before the VIDEO3 override, so the custom_video
        // zone still uses the video adapter classes.
        adapters = (List) ads.manager.AdConfigManager.getInstance().getAdapterClass().get(AdType);

        if (TextUtils.equals(config.adzCode,"VIDEO3")){
            this.AdType = "custom_video";
        }
        config.AdType = AdType;
        super.init(ctx);
    }


    public void reportVideoClick() {
        if (config != null){
            long nowTime=System.currentTimeMillis();
            // Throttle example: created at 0 ms, a click at 500 ms is dropped, one at 1200 ms is
            // reported and resets the mark, and one at 2100 ms is dropped.
            if (nowTime-lastReportPlatformClickTime>=1000){
                lastReportPlatformClickTime=System.currentTimeMillis();
                super.reportPlatformClick();
            }
        }
    }

    @Override
    public void setVideoStateCallBack() {
        // Codes other than VIDEO and VIDEO3 are ignored.
        for (String key: config.sharedCachePoolCode) {
            switch (key) {
                case "VIDEO":
                    ads.manager.AdConfigManager.getInstance().checkVideo1ButtonStatus();
                    break;
                case "VIDEO3":
                    ads.manager.AdConfigManager.getInstance().checkVideo3ButtonStatus();
                    break;
            }
        }
    }

    public void show(ads.listener.AdCallback2.TryShowListener dauTryShowListener ) {
        if (isLoaded()){
            super.show(new ShowResultListener() {
                @Override
                public void onAdSuccessShow(double price) {
                    notifyTryShowResult(dauTryShowListener,config.adzCode,true,"",price);
                    // If onVideoStarted does not arrive within getShowOutTime(), TimeShowRunnable
                    // runs.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String error) {
                    notifyTryShowResult(dauTryShowListener,config.adzCode,false,error,0);
                }
            });
        }else {
            // When nothing is loaded, failure is reported at once and base show is never called.
            notifyTryShowResult(dauTryShowListener,config.adzCode,false," show false to load ",0);
        }
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public void onBidPrice(VideoAdapter dAUAdsdapter) {
        super.onAdBidPrice(dAUAdsdapter);
    }

    @Override
    public void onVideoAdClicked(VideoAdapter dAUAdsdapter) {
        callbackListener.onClickAd(config.adzCode);
    }

    @Override
    public void onVideoCompleted(VideoAdapter dAUAdsdapter) {
        callbackListener.onVideoCompleted(config.adzCode);
    }

    @Override
    public void onVideoRewarded(VideoAdapter dAUAdsdapter, String itemName) {
        callbackListener.onVideoRewarded(config.adzCode,itemName);
    }
}
