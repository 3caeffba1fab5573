/*
 * Records named start times in a shared concurrent map and turns them into elapsed durations. A
 * duration is either returned on demand or reported as an analytics event when a timer stops.
 * getInstance creates the map through init, so every other method expects trackTimes to be
 * non-null. Calling init again drops all recorded times.
 */
package app.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import crypto.StringDecryptor;
import app.analytics3.EventReporter;

public class TrackTimer {
    private static TrackTimer instance;
    public ConcurrentHashMap<String, Long> trackTimes;

    public static TrackTimer getInstance() {
        if (instance == null) {
            instance = new TrackTimer();
            instance.init();
        }
        return instance;
    }

    public void init() {
        trackTimes = new ConcurrentHashMap<>();
    }

    private TrackTimer() {
    }

    /**
     * Returns milliseconds since the stored time, or null when the event is absent or the stored
     * time is not in the past.
     */
    public Long getNowTimeDiffFromEvent(String event) {
        if (trackTimes.containsKey(event)) {
            long startTime = trackTimes.get(event).longValue();
            long diffTime = System.currentTimeMillis() - startTime;
            if (diffTime > 0) {
                return Long.valueOf(diffTime);
            }
        }
        return null;
    }

    /**
     * Returns the absolute gap, so order does not matter: 1000 and 400 give 600. Returns null if
     * either event is missing.
     */
    public Long getTimeDiffBetweenEvent(String eventStart, String eventEnd) {
        if (!trackTimes.containsKey(eventStart) || !trackTimes.containsKey(eventEnd)) {
            return null;
        }
        long startTime = trackTimes.get(eventStart).longValue();
        long diffTime = trackTimes.get(eventEnd).longValue() - startTime;
        if (diffTime <= 0) {
            diffTime = -diffTime;
        }
        return Long.valueOf(diffTime);
    }

    public void setTrackTime(String event, long time) {
        if (!TextUtils.isEmpty(event)) {
            trackTimes.put(event, Long.valueOf(time));
        }
    }

    public void removeTrackTime(String event) {
        if (!TextUtils.isEmpty(event) && trackTimes.containsKey(event)) {
            trackTimes.remove(event);
        }
    }

    public void startTrackTime(String event) {
        if (!TextUtils.isEmpty(event)) {
            trackTimes.put(event, Long.valueOf(System.currentTimeMillis()));
        }
    }

    public void stopTrackTime(String event) {
        if (!TextUtils.isEmpty(event) && trackTimes.containsKey(event)) {
            Long diffTime = getNowTimeDiffFromEvent(event);
            if (diffTime != null && diffTime.longValue() > 0) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", event);
                params.put("_duration_ms", diffTime);
                // Sends the event whose name is decrypted from the byte arrays, with the timer
                // name and its duration in milliseconds.
                EventReporter.onNewEvent(StringDecryptor.decrypt(new byte[]{28, 26, 12, 39, 8, 29, 10, 30, 23, 10, 21, 25, 22, 27, 29}, new byte[]{120}), params, new int[]{1});
            }
            // The entry is removed even when no duration was reported, so a timer can be stopped
            // only once.
            trackTimes.remove(event);
        }
    }
}
