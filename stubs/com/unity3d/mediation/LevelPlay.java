// Stand-in for the LevelPlay (ironSource mediation) SDK LevelPlay: starts the mediation for an app key (no network; an
// empty key fails) answering on the main thread, keeps the consent and the impression-data listeners it is given.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LevelPlay {
    private static volatile Boolean consent;
    private static final List<LevelPlayImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (request == null || TextUtils.isEmpty(request.getAppKey())) {
                listener.onInitFailed(new LevelPlayInitError(508, "empty app key"));
            } else {
                listener.onInitSuccess(new LevelPlayConfiguration());
            }
        });
    }

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void addImpressionDataListener(LevelPlayImpressionDataListener listener) {
        impressionListeners.add(listener);
    }
}
