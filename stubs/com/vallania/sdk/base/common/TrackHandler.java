// Stand-in for the Maticoo (Vallania) SDK's tracking-URL handler: callbacks waiting per URL, URLs in flight and the
// earliest time each URL may be tracked again.
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.model.api.TrackResult;
import com.vallania.sdk.flow.api.ApiResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrackHandler {
    public static final Map<String, List<ApiResultCallback>> callbacks = new ConcurrentHashMap<>();
    public static final Set<String> pendingUrls = ConcurrentHashMap.newKeySet();
    public static final Map<String, Long> nextTrackTimes = new ConcurrentHashMap<>();

    public static void addCallback(String url, ApiResultCallback callback) {
        callbacks.computeIfAbsent(url, k -> new CopyOnWriteArrayList<>()).add(callback);
    }

    public static void dispatchResult(String url, TrackResult result) {
        List<ApiResultCallback> list = callbacks.get(url);
        if (list != null) {
            for (ApiResultCallback callback : list) {
                callback.onResult(result);
            }
        }
    }

    public static void clearCallbacks(String url) {
        callbacks.remove(url);
    }
}
