/*
 * Keeps one settings object per Context with fixed limits: a 15-day window, 2000 records, 32 MB,
 * and swiping off. For each caller-supplied key it records when a time window started.
 * needSwipeData starts the window on first use and afterwards reports whether it has elapsed.
 * resetCurrentSwipeData must then be called to start a new window, because needSwipeData does not
 * move the stored time when it returns true.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

class SwipeConfig {

    /**
     * Keyed by the Context passed in, so different Context objects get separate instances; access
     * is synchronized on the map.
     */
    private static final Map<Context, SwipeConfig> contexts = new HashMap<>();

    private final String keyPrefix = "";
    private final boolean swipeEnabled;
    private final int swipeDays;
    private final int maxRecordCount;
    private final int maxFileSizeMb;

    private SharedPreferences preferences;

    static SwipeConfig getInstance(Context context) {
        synchronized (contexts) {
            SwipeConfig info = contexts.get(context);
            if (info == null) {
                info = new SwipeConfig(context);
                contexts.put(context, info);
            }

            return info;
        }
    }

    private SwipeConfig(Context content) {
        this.swipeDays = 15;
        this.swipeEnabled = false;
        maxRecordCount = 2000;
        maxFileSizeMb = 32;
    }


    private void saveSwipeTime(String key, long subtraction, Context context) {
        // Opened lazily on the first save or load; both use the same file and key prefix.
        if (null == this.preferences)
            this.preferences = context.getSharedPreferences("NSStatistics_NDContextConfig", Context.MODE_PRIVATE);
        String keySaveData = "Swipe_Time_Limit_KEY" + key;

        preferences.edit().putLong(keySaveData, subtraction).apply();
    }


    private long loadSwipeTime(Context context, String key) {
        if (null == preferences) {
            this.preferences = context.getSharedPreferences("NSStatistics_NDContextConfig", Context.MODE_PRIVATE);
        }
        String keySaveData = "Swipe_Time_Limit_KEY" + key;
        return preferences.getLong(keySaveData, 0L);
    }

    public boolean needSwipeData(Context context, String key) {
        long topData = loadSwipeTime(context, key);
        long currentData = System.currentTimeMillis();
        // A zero (no record) or a future stamp, for example after the clock was set back, restarts
        // the window at now and answers false.
        if (topData == 0 || topData > currentData) {
            saveSwipeTime(key, currentData, context);
            return false;
        } else {
            long topNam = getSwipeTimeLimit();
            // For example, with the stamp at T and now at T + 16 days, now minus 1,296,000,000 ms
            // (15 days) is past T, so the result is true; at T + 14 days it is false.
            return (currentData - topNam) > topData;
        }
    }

    public void resetCurrentSwipeData(Context context, String key) {
        saveSwipeTime(key, System.currentTimeMillis(), context);
    }

    int getMaxRecordCount() {
        return maxRecordCount;
    }

    long getSwipeTimeLimit() {
        // 15 * 24 * 3600 * 1000 = 1,296,000,000, computed in int, which stays within int range
        // before widening to long.
        return swipeDays * 24 * 3600 * 1000;
    }

    int getMaxFileSize() {
        // 32 * 1024 * 1024 = 33,554,432 bytes.
        return maxFileSizeMb * 1024 * 1024;
    }

    boolean isSwipeEnabled() {
        return swipeEnabled;
    }
}
