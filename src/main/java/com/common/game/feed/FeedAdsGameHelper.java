package com.common.game.feed;

import app.bridge.FeedNativeManager;

/**
 * The game's feed ads for its start and game-over scenes, over FeedNativeManager.
 */
public class FeedAdsGameHelper {

    public static void initFeedAdsStatic(int startSceneCount, int overSceneCount) {
        FeedNativeManager.getInstance().initFeedNativeStatic(startSceneCount, overSceneCount);
    }

    public static void initGameOverBigAdsStatic() {
        FeedNativeManager.getInstance().initGameOverBigFeedStatic();
    }

    public static void requestGameOverBigAdsStatic() {
        FeedNativeManager.getInstance().requestGameOverBigFeedStatic();
    }
}
