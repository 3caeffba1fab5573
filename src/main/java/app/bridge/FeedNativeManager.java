/*
 * Forwards feed-style native ad calls to a FeedNativeProvider that is looked up once when the
 * singleton is first created. Every method checks that provider: when it is absent, void methods
 * do nothing, int methods return 0 and loadFeedNative returns false, so callers cannot tell "no
 * provider" apart from a provider that returned those same values. The methods fall into two
 * groups: one driven by widget ids from createFeedWidget, and the "Static" group keyed by
 * adPlatform and id. Some wrappers call provider methods with different names, noted where it
 * happens.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.route.feednative.FeedNativeProvider;

import registry.ProviderRegistry;

public class FeedNativeManager {
    // 信息流广告
    private static FeedNativeProvider feedProvider;
    /**
     * volatile pairs with the double-checked lock in getInstance so other threads never see a
     * half-built manager.
     */
    private static volatile FeedNativeManager instance;

    /**
     * Lookup happens only here, so the provider present when getInstance first runs is the one
     * used for the rest of the process.
     */
    private FeedNativeManager() {
        feedProvider = ProviderRegistry.getInstance().getSingleProvider(FeedNativeProvider.class);
    }

    public static FeedNativeManager getInstance() {
        if (instance == null) {
            synchronized (FeedNativeManager.class) {
                if (instance == null) {
                    instance = new FeedNativeManager();
                }
            }
        }
        return instance;
    }

    /**
     * The Activity and FrameLayout go straight to the provider; this class keeps no reference to
     * them.
     */
    public void init(final Activity activity, final FrameLayout frameLayout){
        if (feedProvider != null) {
            feedProvider.init(activity, frameLayout);
        }
    }
    /**
     * Returns 0 without a provider, so a 0 id can also mean nothing was created.
     */
    public int createFeedWidget(){
        if (feedProvider != null) {
            return feedProvider.createFeedWidget();
        }
        return 0;
    }
    /**
     * false without a provider, the same value a provider may return for a failed load.
     */
    public boolean loadFeedNative(int adPlatform,int id,int maxWidowsWidth) {
        if (feedProvider != null) {
            return feedProvider.loadFeedNative(adPlatform,id,maxWidowsWidth);
        }
        return false;
    }
    public void showFeedNative(int adPlatform, int id,int maxWidowsWidth){
        if (feedProvider != null) {
            feedProvider.showFeedNative(adPlatform,id,maxWidowsWidth);
        }
    }
    public void setFeedVisible(int id, boolean visible){
        if (feedProvider != null) {
            feedProvider.setFeedVisible(id, visible);
        }
    }
    public void removeNativeWidget(int id){
        if (feedProvider != null) {
            feedProvider.removeNativeWidget(id);
        }
    }
    public void setFeedWidgetRect(int id,int x,int y,int right,int bottom){
        if (feedProvider != null) {
            feedProvider.setFeedWidgetRect(id, x, y, right, bottom);
        }
    }


    // 信息流广告管理
    public void initFeedNativeStatic(int adPlatform,int id){
        // Forwards to the provider's initFeedAdsStatic, not a method named like this wrapper.
        if (feedProvider != null) {
            feedProvider.initFeedAdsStatic(adPlatform,id);
        }
    }

    public int getFeedStatusStatic(int adPlatform, int id){
        if (feedProvider != null) {
            return feedProvider.getFeedStatusStatic(adPlatform,id);
        }
        return 0;
    }

    public int loadFeedNativeNew(int adPlatform,int id,int maxWidowsWidth) {
        if (feedProvider != null) {
            return feedProvider.loadFeedNativeNew(adPlatform,id,maxWidowsWidth);
        }
        return 0;
    }
    /**
     * Forwards to canLoadAdsDataStatic on the provider; 0 when none is registered.
     */
    public int canLoadFeedDataStatic(int adPlatform, int id){
        if (feedProvider != null) {
            return feedProvider.canLoadAdsDataStatic(adPlatform,id);
        }
        return 0;
    }
    /**
     * The six arrays are handed over by reference, so any writes the provider makes to them are
     * visible to the caller. Returns 0 when no provider is registered.
     */
    public int showFeedStatic( int adPlatform, int id,int[] x ,int[] y ,int[] w ,int[] h ,int[] rotation ,int[] skewing){
        if (feedProvider != null) {
            return feedProvider.showFeedStatic(adPlatform,id,x,y,w,h,rotation,skewing);
        }
        return 0;
    }
    public void setBigFeedViewColor(int color,String position,int MAX_width,int MIN_width,int MAX_height){
        if (feedProvider != null) {
            feedProvider.setBigFeedViewColor(color,position,MAX_width,MIN_width,MAX_height);
        }
    }
    /**
     * Forwards to the provider's removeAdsStatic together with the parent ViewGroup.
     */
    public void removeFeedStatic(int adPlatform, int id, ViewGroup parentViews){
        if (feedProvider != null) {
            feedProvider.removeAdsStatic(adPlatform,id,parentViews);
        }
    }
    public void setFeedWidgetRectNew(int adPlatform, String where,int leftMargin,int topMargin,int MAX_width,int MAX_height){
        if (feedProvider != null) {
            feedProvider.setFeedWidgetRectNew(adPlatform,where, leftMargin, topMargin, MAX_width, MAX_height);
        }
    }
    public void setFeedVisibleStatic(int adPlatform, boolean show){
        if (feedProvider != null) {
            feedProvider.setFeedVisibleStatic(adPlatform, show);
        }
    }

    public void removeFeedWidgetStatic(int adPlatform){
        if (feedProvider != null) {
            feedProvider.removeFeedWidgetStatic(adPlatform);
        }
    }

    /**
     * Returns 0 without a provider; the provider's own meaning of the result is passed back
     * unchanged.
     */
    public int loadAndShowNewIconAndStreamerAdsStatic(String position,int adPlatform,int adType,int MIN_width,int MAX_width,int MAX_height){
        if (feedProvider != null) {
            return feedProvider.loadAndShowNewIconAndStreamerAdsStatic(position,adPlatform,adType,MIN_width,MAX_width,MAX_height);
        }
        return 0;
    }

    public void removeNewIconAndStreamerAdsStatic(String position,int adPlatform){
        if (feedProvider != null) {
            feedProvider.removeNewIconAndStreamerAdsStatic(position,adPlatform);
        }
    }

    public void initGameOverBigAds(Context context, boolean needCache, boolean isAd){
        if (feedProvider != null) {
            feedProvider.initGameOverBigAds(context, needCache, isAd);
        }
    }

    public void initVideoAds(Context context){
        if (feedProvider != null) {
            feedProvider.initVideoAds(context);
        }
    }

    /**
     * Maps to initGameOverBigAdsStatic on the provider.
     */
    public void initGameOverBigFeedStatic() {
        if (feedProvider != null) {
            feedProvider.initGameOverBigAdsStatic();
        }
    }

    /**
     * Maps to requestGameOverBigAdsStatic on the provider.
     */
    public void requestGameOverBigFeedStatic() {
        if (feedProvider != null) {
            feedProvider.requestGameOverBigAdsStatic();
        }
    }


}
