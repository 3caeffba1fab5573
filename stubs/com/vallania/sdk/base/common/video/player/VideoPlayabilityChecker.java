// Stand-in for the Maticoo (Vallania) SDK's check that a partly downloaded video can start playing.
package com.vallania.sdk.base.common.video.player;

import com.vallania.sdk.base.common.download.FileCache;

public final class VideoPlayabilityChecker {
    public static boolean canPlay(String url) {
        return FileCache.isCached(0, url);
    }
}
