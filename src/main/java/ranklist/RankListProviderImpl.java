package ranklist;

import com.common.route.ranklist.IRanklistCallback;
import com.common.route.ranklist.RankListProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Rank lists kept by the rank-list server (https://ranklist.example:8645/RankListServ/rank/...). A list is one
 * ranked property (rankPropertyName) of one game in one zone over one time section; each user has one entry
 * (value, display name customName). Parameters are named as GameActHelper hands them on; answers go to the
 * callback as ServicePost gives them.
 */
public class RankListProviderImpl implements RankListProvider {
    private static final String BASE_URL = "https://ranklist.example:8645/RankListServ/rank/";

    private static Map<String, Object> list(String gameId, String zoneName, String rankPropertyName, int timeSection) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("zone", zoneName);
        params.put("rankPropertyName", rankPropertyName);
        params.put("timeSection", timeSection);
        return params;
    }

    private static void post(String path, Map<String, Object> params, IRanklistCallback callback) {
        ServicePost.post(BASE_URL + path, params, callback::onSuccess, callback::onFail);
    }

    /** Enters the user's value (rankProp) into the list. */
    @Override
    public void addRankData(String gameId, String rankProp, String userId, String zoneName, String rankPropertyName,
                            String customName, int timeSection, IRanklistCallback callback) {
        Map<String, Object> params = list(gameId, zoneName, rankPropertyName, timeSection);
        params.put("userId", userId);
        params.put("customName", customName);
        params.put("value", rankProp);
        post("addRankData", params, callback);
    }

    /** The lists of the game in the zone. */
    @Override
    public void queryRank(String gameId, String zoneName, IRanklistCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("zone", zoneName);
        post("queryRank", params, callback);
    }

    /** size entries of the list from place rank (1 = first), and the user's own entry. */
    @Override
    public void queryRankList(String gameId, String userId, String customName, int rank, int size, int timeSection,
                              String rankPropertyName, String zoneName, IRanklistCallback callback) {
        Map<String, Object> params = list(gameId, zoneName, rankPropertyName, timeSection);
        params.put("userId", userId);
        params.put("customName", customName);
        params.put("rank", rank);
        params.put("size", size);
        post("queryRankList", params, callback);
    }

    /** The user's own entry and place in the list. */
    @Override
    public void queryUserRankList(String gameId, String userId, String customName, int timeSection,
                                  String rankPropertyName, String zoneName, IRanklistCallback callback) {
        Map<String, Object> params = list(gameId, zoneName, rankPropertyName, timeSection);
        params.put("userId", userId);
        params.put("customName", customName);
        post("queryUserRankList", params, callback);
    }
}
