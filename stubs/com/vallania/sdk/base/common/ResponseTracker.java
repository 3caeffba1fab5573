// Stand-in for the Maticoo (Vallania) SDK's record of ad responses already shown.
package com.vallania.sdk.base.common;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ResponseTracker {
    private static final Set<String> used = ConcurrentHashMap.newKeySet();

    public static void markUsed(String id) {
        if (id != null) {
            used.add(id);
        }
    }

    public static boolean isUsed(String id) {
        return id != null && used.contains(id);
    }
}
