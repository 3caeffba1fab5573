/*
 * Declares rank-list requests keyed by gameId and rankId: adding a value with an operation and
 * limit, querying one rank, a paged list by currentIndex and size, and a user's list bounded by
 * distance and a min/max range, each answered through IRanklistCallback.
 */
package com.common.route.ranklist;

/**
 * Route contract of the rank lists (ranklist.RankListFacade).
 */
public interface RankListProvider {
    void addRankData(String gameId, String rankId, String rankName, String operation, String value, String desc,
                     int limitCount, IRanklistCallback callback);

    void queryRank(String gameId, String rankId, IRanklistCallback callback);

    void queryRankList(String gameId, String rankId, String orderBy, int currentIndex, int size, int distance,
                       String minRange, String maxRange, IRanklistCallback callback);

    void queryUserRankList(String gameId, String rankId, String operation, int distance, String minRange,
                           String maxRange, IRanklistCallback callback);
}
