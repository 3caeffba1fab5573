/*
 * Holds one platform's caching limits, read once from the config's custom parameters with
 * fallbacks and clamps, next to mutable runtime state: the current cached count and whether an ad
 * has been shown. resetConfig carries that runtime state over from another instance while keeping
 * this instance's own limits.
 */
package app.explore;

import app.util.ObjectConverter;

import config.AdzConfig3;

public class CacheState {
    private int platId;
    private int maxCacheCount;

    private int maxReqFailTimes;

    private boolean hasAdShow;
    private int currentCacheCount;
    private double upExploreRate;
    private double downExploreRate;
    private AdzConfig3 config;


    public CacheState(AdzConfig3 config,int adtype) {
        this.config = config;

        platId = config.platId;

        // only ad type 1 may keep more than one cached ad
        if (adtype == 1) {
            // A configured value of 0 or below becomes 1, so type 1 always allows at least one
            // cached ad.
            maxCacheCount = ObjectConverter.ObjectToIntDef(config.customParams.get("id_cache_number"),1);
            maxCacheCount=Math.max(maxCacheCount,1);
        }
        else  maxCacheCount = 1;
        // Falls back to 2 rounds; negatives become 0, while 0 itself is kept.
        maxReqFailTimes = ObjectConverter.ObjectToIntDef(config.customParams.get("reqfail_round"),2);
        maxReqFailTimes = Math.max(maxReqFailTimes, 0);

        upExploreRate = ObjectConverter.ObjectToDoubleDef(config.customParams.get("up_explore"), 1.1);
        // Only values below 1.0 are replaced, so 1.0 stays as is and 0.8 becomes 1.1.
        if (upExploreRate < 1.0)
            upExploreRate = 1.1;
        downExploreRate = ObjectConverter.ObjectToDoubleDef(config.customParams.get("down_explore"), 0.9);
        // The accepted range is 0 to 1 inclusive; 1.2 or -0.1 falls back to 0.9.
        if (downExploreRate > 1.0 || downExploreRate < 0)
            downExploreRate = 0.9;
    }

    /**
     * Copies only the runtime count and shown flag; limits and explore rates stay as this instance
     * read them.
     */
    public void resetConfig(CacheState state) {
        currentCacheCount= state.getCurrentCacheCount();
        hasAdShow =state.hasAdShow();
    }

    public AdzConfig3 getConfig() {
        return config;
    }

    public  int getCurrentCacheCount() {
        return currentCacheCount;
    }

    public  double getDownExploreRate() {
        return downExploreRate;
    }


    public  int getMaxCacheCount() {
        return maxCacheCount;
    }

    public  int getMaxReqFailTimes() {
        return maxReqFailTimes;
    }

    public  int getPlatId() {
        return platId;
    }

    public  double getUpExploreRate() {
        return upExploreRate;
    }

    public boolean hasAdShow() {
        return hasAdShow;
    }

    public void setHasAdShow(boolean hasAdShow) {
        this.hasAdShow = hasAdShow;
    }

    /**
     * Stores the size as given, with no check against maxCacheCount.
     */
    public void updateCurrentCacheCount(int size) {
        currentCacheCount = size;
    }
}
