// Part of the Maticoo SDK stand-in: the state behind the static full-screen ad APIs (InterstitialAd, RewardedVideoAd),
// keyed by placement id. A load needs a non-empty placement id (and, for a bidding load, a non-empty request id) and
// reaches no network; a show presents the ready ad once on the app's current activity (see ActivityAdScreen) or, when
// the SDK knows none, in the SDK's own AdActivity started from the application context.
package com.maticoo.sdk.ad.internal;

import standin.ActivityAdScreen;
import standin.AdScreen;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.base.common.SdkContextProvider;
import com.vallania.sdk.flow.components.AdActivity;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.HashMap;
import java.util.Map;

public final class FullscreenAds {
    public interface Events {
        void onLoaded(MaticooIds ids);

        void onLoadFailed(MaticooIds ids, ComponentError error);

        void onShown(MaticooIds ids);

        void onShowFailed(MaticooIds ids, ComponentError error);

        void onClicked(MaticooIds ids);

        void onClosed(MaticooIds ids);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Events> listeners = new HashMap<>();
    private final Map<String, MaticooIds> ready = new HashMap<>();
    private final String kind;

    public FullscreenAds(String kind) {
        this.kind = kind;
    }

    public synchronized void setListener(String placementId, Events events) {
        if (events == null) {
            listeners.remove(placementId);
        } else {
            listeners.put(placementId, events);
        }
    }

    private synchronized Events listener(String placementId) {
        return listeners.get(placementId);
    }

    public void load(final String placementId, final String requestId, final boolean bidding) {
        ActivityAdScreen.watch(SdkContextProvider.getInstance().getContext());
        handler.post(new Runnable() {
            @Override
            public void run() {
                MaticooIds ids = new MaticooIds(placementId, requestId);
                Events events = listener(placementId);
                if (TextUtils.isEmpty(placementId == null ? null : placementId.trim())) {
                    if (events != null) events.onLoadFailed(ids, new ComponentError(ComponentError.LOAD_FAILED_EMPTY_UNIT_ID));
                    return;
                }
                if (bidding && TextUtils.isEmpty(requestId)) {
                    if (events != null) events.onLoadFailed(ids, new ComponentError(ComponentError.LOAD_FAILED_BID_TOKEN_EMPTY));
                    return;
                }
                synchronized (FullscreenAds.this) {
                    ready.put(placementId, ids);
                }
                if (events != null) events.onLoaded(ids);
            }
        });
    }

    public synchronized boolean isReady(String placementId) {
        return placementId != null && ready.containsKey(placementId);
    }

    public void show(final String placementId) {
        final MaticooIds ids;
        synchronized (this) {
            ids = placementId == null ? null : ready.remove(placementId);
        }
        final Events events = listener(placementId);
        if (ids == null) {
            if (events != null) events.onShowFailed(new MaticooIds(placementId, null), new ComponentError(ComponentError.SHOW_FAILED_AD_NOT_READY));
            return;
        }
        AdScreen.Events screen = new AdScreen.Events() {
            @Override
            public void onShown() {
                if (events != null) events.onShown(ids);
            }

            @Override
            public void onClick() {
                if (events != null) events.onClicked(ids);
            }

            @Override
            public void onClose() {
                if (events != null) events.onClosed(ids);
            }
        };
        String label = kind + " " + placementId;
        boolean shown = ActivityAdScreen.show(label, screen)
                || AdActivity.show(SdkContextProvider.getInstance().getContext(), label, screen);
        if (!shown && events != null) events.onShowFailed(ids, new ComponentError(ComponentError.SHOW_FAILED_MISSING_ACTIVITY));
    }

    public synchronized void destroy(String placementId) {
        ready.remove(placementId);
        listeners.remove(placementId);
    }
}
