/*
 * Static front for rank-list calls. Each call looks up the single RankListProvider in
 * ProviderRegistry and forwards its arguments unchanged. When no provider is registered, the call
 * does nothing and the callback is never invoked, so a caller waiting on it gets no answer.
 */
package ranklist;

import com.common.route.ranklist.IRanklistCallback;
import com.common.route.ranklist.RankListProvider;

import registry.ProviderRegistry;

public class RankListFacade {

    /**
     * Forwards a score submission; operation, value, desc and limitCount pass through as given,
     * with no checks here.
     */
    public static void addRankData(String gameId, String rankId, String rankName, String operation, String value , String desc, int limitCount, IRanklistCallback callback) {
        RankListProvider rankListProvider = ProviderRegistry.getInstance().getSingleProvider(RankListProvider.class);
        if(rankListProvider != null) {
            rankListProvider.addRankData(gameId, rankId, rankName, operation,value, desc, limitCount, callback);
        }
    }

    /**
     * Asks the provider for the rank under this game id and rank id.
     */
    public static void queryRank(String gameId, String rankId, IRanklistCallback callback) {
        RankListProvider rankListProvider = ProviderRegistry.getInstance().getSingleProvider(RankListProvider.class);
        if(rankListProvider != null) {
            rankListProvider.queryRank(gameId,rankId, callback);
        }
    }

    /**
     * Paging by currentIndex and size, along with distance and the min and max range strings,
     * reaches the provider untouched.
     */
    public static void queryRankList(String gameId, String rankId, String orderBy, int currentIndex, int size, int distance, String minRange,String maxRange, IRanklistCallback callback) {
        RankListProvider rankListProvider = ProviderRegistry.getInstance().getSingleProvider(RankListProvider.class);
        if(rankListProvider != null) {
            rankListProvider.queryRankList(gameId,rankId, orderBy, currentIndex, size,distance,minRange,maxRange, callback);
        }
    }

    /**
     * Forwards the user-scoped variant, which takes an operation in place of orderBy and the
     * paging fields.
     */
    public static void queryUserRankList(String gameId, String rankId, String operation, int distance, String minRange,String maxRange, IRanklistCallback callback) {
        RankListProvider rankListProvider = ProviderRegistry.getInstance().getSingleProvider(RankListProvider.class);
        if(rankListProvider != null) {
            rankListProvider.queryUserRankList(gameId,rankId, operation, distance, minRange,maxRange,callback);
        }
    }
}
