package ads.video;

import android.content.Context;
import android.text.TextUtils;

import ads.adapter.AdAdapter;
import ads.adapter.VideoAdapter;
import config.AdConfig2;
import config.AdzConfig3;
import ads.listener.AdCallback;
import listener.VideoAdListener;
import manager.AdConfigManager;

import java.lang.reflect.Constructor;

/**
 * 视频广告控制器
 */
public class DauClusterVideoController extends BaseAdController implements VideoAdListener {
    public String TAG = "DAUClusterVideoController";
    public Context ctx;
    public AdCallback callbackListener;
    /**
     * Starts at construction time, so a click reported within the first second after the
     * controller is built is dropped by reportVideoClick.
     */
    private long lastReportPlatformClickTime = System.currentTimeMillis();   //上次上报点击的时间


    public DauClusterVideoController(AdConfig2 config, Context ctx,AdCallback callbackListener) {
        this.config = config;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        this.AdType = "video";
        // Adapter classes are looked up under "video" before the VIDEO3 check, so a VIDEO3 slot
        // still uses the video adapter classes while its type becomes "custom_video".
        adapters = AdConfigManager.getInstance().getAdapterClass().get(this.AdType);
        if(TextUtils.equals(config.adzCode, "VIDEO3")){
            this.AdType = "custom_video";
        }
        // The final type is written back onto the shared config before super.init(ctx) runs.
        config.AdType = this.AdType;
        super.init(ctx);
    }

    /**
     * 创建相应的广告适配器
     * 通过反射调用适配器类的构造方法创建广告适配器
     */
    @Override
    public AdAdapter newDAUAdsdapter(Class<?> adapter, AdzConfig3 adzConfig) {
        // Each adapter class needs a public constructor taking exactly (Context, AdConfig2,
        // AdzConfig3, VideoAdListener); passing this makes the adapter report its events back to
        // this controller. A missing constructor or any exception while constructing returns null
        // instead of throwing.
        try {
            @SuppressWarnings("unchecked")
            Constructor<VideoAdapter> cons = (Constructor<VideoAdapter>) adapter
                    .getConstructor(Context.class,AdConfig2.class,AdzConfig3.class,VideoAdListener.class);
            return cons.newInstance(ctx, config ,adzConfig ,this);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 视频广告关闭
     */
    @Override
    public void onVideoAdClosed(VideoAdapter adapter) {
        // The caller is told about the close before the base class handles it.
        this.callbackListener.onCloseAd(this.config.adzCode);
        super.onAdClosed(adapter);
    }

    /**
     * 视频广告加载失败
     */
    @Override
    public void onVideoAdFailedToLoad(VideoAdapter adapter, String errorCode) {
        // Base failure handling runs first, then the caller gets the error code.
        super.onAdFailedToLoad(adapter);
        this.callbackListener.onAdLoadFailed(this.config.adzCode, errorCode);
    }

    /**
     *视频广告加载完成
     */
    @Override
    public void onVideoAdLoaded(VideoAdapter adapter) {
        // When canLoadApiAds rejects the adapter, it is marked failed and sent through the normal
        // failure path with " canLoadApiAds false". The caller then receives onAdLoadFailed
        // instead of onAdLoad.
        if (canLoadApiAds(adapter) == true) {
            super.onAdLoaded(adapter);
            this.callbackListener.onAdLoad(this.config.adzCode);
        }else{
            adapter.setLoadFail();
            onVideoAdFailedToLoad(adapter," canLoadApiAds false");
        }
    }

    /**
     * 视频开始渲染
     */
    @Override
    public void onVideoStarted(VideoAdapter adapter) {
        this.callbackListener.onShowAd(this.config.adzCode);
        // Cancels the timeout that show() posts after a successful show, because playback has
        // actually begun.
        if(this.mHandler != null){
            this.mHandler.removeCallbacks(this.TimeShowRunnable);
        }
        super.onAdStarted(adapter);

    }

    /**
     * 视频完成
     */
    @Override
    public void onVideoCompleted(VideoAdapter adapter) {
        this.callbackListener.onVideoCompleted(this.config.adzCode);
    }

    /**
     * 视频广告激励
     */
    @Override
    public void onVideoRewarded(VideoAdapter adapter, String data) {
        this.callbackListener.onVideoRewarded(this.config.adzCode , data);
    }

    /**
     * 视频点击
     */
    @Override
    public void onVideoAdClicked(VideoAdapter adapter) {
        this.callbackListener.onClickAd(this.config.adzCode);
    }

    /**
     * 上报视频点击，1秒内只上报一次
     */
    public void reportVideoClick() {
        if (this.config != null) {
            long nowTime = System.currentTimeMillis();
            // At most one report per second. For example, if the last report was at 10000 ms, a
            // click at 10600 is skipped and a click at 11000 is reported and resets the timestamp.
            if (nowTime - lastReportPlatformClickTime >= 1000) {
                if(this.isLoaded() == false){
                    // When nothing is loaded, this enables the video API request before the click
                    // is reported.
                    this.videoApiRequestEnabled = true;
                }
                lastReportPlatformClickTime = System.currentTimeMillis();
                super.reportPlatformClick();
            }
        }
    }

    /**
     * 视频CallBack设置
     */
    @Override
    public void setVideoStateCallBack() {
        // Walks every code in the shared cache pool; only "VIDEO" and "VIDEO3" trigger a
        // button-status check, and other codes are ignored.
        int size = this.config.sharedCachePoolCode.length;
        for (int i = 0 ; i < size ;i++){
            String adzCode = this.config.sharedCachePoolCode[i];
            switch (adzCode){
                case "VIDEO":
                    AdConfigManager.getInstance().checkVideo1ButtonStatus();
                    break;
                case "VIDEO3":
                    AdConfigManager.getInstance().checkVideo3ButtonStatus();
                    break;
            }
        }
    }

    /**
     * 是否加载完成
     */
    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }


    @Override
    public void onBidPrice(VideoAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    /**
     * 展示视频广告
     */
    public void show(AdCallback.TryShowListener dauTryShowListener) {
        // Showing is only tried when an ad is loaded.
        if(this.isLoaded()) {
            super.show(new ShowCallback() {
                @Override
                public void onAdSuccessShow(double price) {
                    notifyTryShowResult(dauTryShowListener,config.adzCode, true ,"",price);
                    // If playback does not start within getShowOutTime() milliseconds,
                    // TimeShowRunnable runs; onVideoStarted removes it.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String errCode) {
                    notifyTryShowResult(dauTryShowListener,config.adzCode, false ,errCode,0.0);
                }
            });
        }else{
            // With nothing loaded, the listener gets a failure at once, with price 0.0 and no show
            // attempt.
            notifyTryShowResult(dauTryShowListener,this.config.adzCode, false ," show false to load " ,0.0);
        }
    }

    /**
     * log信息
     */
    private void log(String msg) {
    }


}
