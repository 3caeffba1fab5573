/*
 * Static entry points the cocos engine calls for its ad widgets. Each method passes its arguments
 * unchanged to the FeedNativeManager singleton and returns its result as is. The class holds no
 * state, so ids, platform numbers and status values mean what FeedNativeManager makes of them.
 */
package com.common.game.feed;

import app.bridge.FeedNativeManager;

/**
 * The cocos game's ad widgets (feed/native ads placed by the game): the engine-facing names over
 * FeedNativeManager.
 */
public class C2dxAdsViewHelper {

    public static int createAdsWidget() {
        return FeedNativeManager.getInstance().createFeedWidget();
    }

    public static int getAdsStatusStatic(int adPlatform, int id) {
        return FeedNativeManager.getInstance().getFeedStatusStatic(adPlatform, id);
    }

    public static int loadAdsNew(int adPlatform, int id, int maxWidth) {
        return FeedNativeManager.getInstance().loadFeedNativeNew(adPlatform, id, maxWidth);
    }

    public static void showAds(int adPlatform, int id, int maxWidth) {
        FeedNativeManager.getInstance().showFeedNative(adPlatform, id, maxWidth);
    }

    /**
     * The int arrays go by reference, so anything FeedNativeManager writes into them is seen by
     * the caller.
     */
    public static int showAdsStatic(int adPlatform, int id, int[] x, int[] y, int[] w, int[] h, int[] rotation, int[] skewing) {
        return FeedNativeManager.getInstance().showFeedStatic(adPlatform, id, x, y, w, h, rotation, skewing);
    }

    /**
     * Removes by widget id, while removeAdsWidgetStatic removes by ad platform; they are two
     * separate calls into FeedNativeManager.
     */
    public static void removeAdsWidget(int id) {
        FeedNativeManager.getInstance().removeNativeWidget(id);
    }

    public static void removeAdsWidgetStatic(int adPlatform) {
        FeedNativeManager.getInstance().removeFeedWidgetStatic(adPlatform);
    }

    /**
     * The position is passed as a string, with margins and maximum size beside it.
     */
    public static void setAdsWidgetRectNew(int adPlatform, String where, int leftMargin, int topMargin, int maxWidth, int maxHeight) {
        FeedNativeManager.getInstance().setFeedWidgetRectNew(adPlatform, where, leftMargin, topMargin, maxWidth, maxHeight);
    }

    public static void setAdsVisible(int id, boolean visible) {
        FeedNativeManager.getInstance().setFeedVisible(id, visible);
    }

    public static void setAdsVisibleStatic(int adPlatform, boolean visible) {
        FeedNativeManager.getInstance().setFeedVisibleStatic(adPlatform, visible);
    }

    public static void setBigAdsViewColor(int color, String position, int maxWidth, int minWidth, int maxHeight) {
        FeedNativeManager.getInstance().setBigFeedViewColor(color, position, maxWidth, minWidth, maxHeight);
    }
}
