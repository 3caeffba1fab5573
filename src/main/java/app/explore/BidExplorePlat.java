/*
 * Groups one platform's bid entries by price in a sorted map and walks that price ladder in
 * explore rounds. A floor lookup picks the starting price and records it; later calls step one
 * price higher or one lower from that recorded price. The explore type makes the first direction
 * stick, so after stepping up no lower step is given, and vice versa. Each lookup returns a fresh
 * copy of the list.
 */
package app.explore;

import app.config.PlatformEntry;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import ads.adapter.AdAdapter;

public class BidExplorePlat {

    private int platId;
    private ConcurrentSkipListMap<Double, List<PlatformEntry>> platConfigs = new ConcurrentSkipListMap<>();
    private double mLastExplorePrice ;

    public static final int EXPLORE_TYPE_HIGHER = 1;
    public static final int EXPLORE_TYPE_NORMAL = 0;
    public static final int EXPLORE_TYPE_LOWER = -1;
    private int mExploreType;

    public BidExplorePlat(int platId) {
        this.platId = platId;
    }

    /**
     * True only when no cached adapter for any entry at any price level bids above the candidate;
     * e.g. candidate 1.0 with a cached adapter at 1.5 blocks the lower step.
     */
    private boolean canExploreLow(Double price , ConcurrentHashMap<Integer, AdAdapter> mCacheManager){
        if( price == null) return false;
        for(List<PlatformEntry> entrys : platConfigs.values()){
            for(PlatformEntry config : entrys){
                if( mCacheManager.containsKey(config.platformId)){
                    AdAdapter adAdapter = mCacheManager.get(config.platformId);
                    if( adAdapter.getAdPrice() > price) return false;
                }
            }
        }

        return true;
    }

    private List<PlatformEntry> getConfigsByPrice(Double price) {
        if( price != null) {
            // Only a found key moves the explore position; a miss leaves the recorded price
            // unchanged.
            mLastExplorePrice = price;
            List<PlatformEntry> entrys = new LinkedList<>();
            // Copying keeps callers from altering the stored list; the key always comes from this
            // map, so the get finds a list.
            entrys.addAll(platConfigs.get(price));
            return entrys;
        }
        return null;
    }

    public void addPlatConfig(double price, PlatformEntry platConfig) {
        if(!platConfigs.containsKey(price)) {
            platConfigs.put(price, new LinkedList<>());
        }
        platConfigs.get(price).add(platConfig);
    }

    public List<PlatformEntry> getConfigsByFloorPrice(double floor) {
        mExploreType = EXPLORE_TYPE_NORMAL;
        // floorKey gives the largest price at or below floor: with keys 1.0, 2.0, 3.0 and floor
        // 2.5 it picks 2.0, while floor 0.5 yields null.
        Double key = platConfigs.floorKey(floor);
        return getConfigsByPrice(key);
    }

    public List<PlatformEntry> getConfigsByHigherPrice() {
        // Stays null until a floor lookup has recorded a positive price; the type is set even when
        // no higher key exists, e.g. stepping up from 3.0 when 3.0 is the top key.
        if( mLastExplorePrice <= 0) return null;
        if( mExploreType == EXPLORE_TYPE_LOWER) return null;
        mExploreType = EXPLORE_TYPE_HIGHER;
        Double key = platConfigs.higherKey(mLastExplorePrice);
        return getConfigsByPrice(key);
    }

    public List<PlatformEntry> getConfigsByLowerPrice(ConcurrentHashMap<Integer, AdAdapter> mCacheManager) {
        if( mLastExplorePrice <= 0 ) return null;
        if( mExploreType == EXPLORE_TYPE_HIGHER) return null;
        mExploreType=EXPLORE_TYPE_LOWER;
        Double key = platConfigs.lowerKey(mLastExplorePrice);
        // A null lowerKey also fails this check, so the bottom of the ladder returns null.
        if( !canExploreLow(key,mCacheManager)) return null;
        return getConfigsByPrice(key);
    }


    public void resetExplore( BidExplorePlat plat) {
        mLastExplorePrice = plat.mLastExplorePrice;
        mExploreType = plat.mExploreType;
    }

    public int getPlatId() {
        return platId;
    }

    /**
     * Exact double comparison, so the key passed in has to be a value taken from this map.
     */
    public boolean isCurrentExplorePlat(double exploreKey) {
        return mLastExplorePrice == exploreKey;

    }

    @Override
    public String toString() {
        return "DAUClusterBidExplorePlat{" +
                "platConfigs=" + platConfigs +
                ", platId=" + platId +
                '}';
    }
}
