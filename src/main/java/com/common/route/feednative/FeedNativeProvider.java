/*
 * Defines the feed and native ad calls. init receives the host Activity and a FrameLayout. Most
 * later calls name an ad by an int id, often together with an int adPlatform. Several calls report
 * state as int codes rather than booleans, and the calls ending in Static take the same kinds of
 * arguments as the calls without that ending.
 */
package com.common.route.feednative;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Route contract of feed/native ads (app.bridge.FeedNativeManager).
 */
public interface FeedNativeProvider {
    void init(Activity activity, FrameLayout frameLayout);

    /**
     * Returns an int that is not explained; the widget calls that follow take an int id.
     */
    int createFeedWidget();

    /**
     * maxWidowsWidth caps the width the ad may take, and the boolean reports whether loading
     * started.
     */
    boolean loadFeedNative(int adPlatform, int id, int maxWidowsWidth);

    void showFeedNative(int adPlatform, int id, int maxWidowsWidth);

    void setFeedVisible(int id, boolean visible);

    void removeNativeWidget(int id);

    /**
     * The rectangle is given as left and top plus right and bottom edges, not as a width and
     * height.
     */
    void setFeedWidgetRect(int id, int x, int y, int right, int bottom);

    void initFeedAdsStatic(int adPlatform, int id);

    int getFeedStatusStatic(int adPlatform, int id);

    int loadFeedNativeNew(int adPlatform, int id, int maxWidowsWidth);

    int canLoadAdsDataStatic(int adPlatform, int id);

    /**
     * Takes position, size, rotation and skew as int arrays rather than single values, and returns
     * an int result.
     */
    int showFeedStatic(int adPlatform, int id, int[] x, int[] y, int[] w, int[] h, int[] rotation, int[] skewing);

    void setBigFeedViewColor(int color, String position, int maxWidth, int minWidth, int maxHeight);

    void removeAdsStatic(int adPlatform, int id, ViewGroup parentViews);

    /**
     * This version places the ad by a position string with margins and maximum sizes, not by
     * absolute edges.
     */
    void setFeedWidgetRectNew(int adPlatform, String where, int leftMargin, int topMargin, int maxWidth, int maxHeight);

    void setFeedVisibleStatic(int adPlatform, boolean show);

    void removeFeedWidgetStatic(int adPlatform);

    /**
     * Loads and shows icon or banner-strip ads at a named position, with width and height limits.
     */
    int loadAndShowNewIconAndStreamerAdsStatic(String position, int adPlatform, int adType, int minWidth, int maxWidth, int maxHeight);

    void removeNewIconAndStreamerAdsStatic(String position, int adPlatform);

    void initGameOverBigAds(Context context, boolean needCache, boolean isAd);

    void initVideoAds(Context context);

    void initGameOverBigAdsStatic();

    void requestGameOverBigAdsStatic();
}
