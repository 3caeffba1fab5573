// Stand-in for the Maticoo (Vallania) SDK's entry class: its init flags, do-not-track choice and init callback.
package com.vallania.sdk.base.common;

import android.os.Handler;
import android.os.Looper;

import com.vallania.sdk.flow.model.ComponentError;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VallaNiaAds {
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicBoolean initializing = new AtomicBoolean(false);
    private static volatile boolean doNotTrack;

    public static AtomicBoolean getInitializedFlag() {
        return initialized;
    }

    public static AtomicBoolean getInitializingFlag() {
        return initializing;
    }

    public static void setDoNotTrackStatus(boolean value) {
        doNotTrack = value;
    }

    public static boolean isDoNotTrackStatus() {
        return doNotTrack;
    }

    /** Tells callback the init result on the main thread; a null callback is skipped. */
    public static void safeCallbackOnMainThread(SDKInitCallback callback, boolean success, ComponentError error) {
        if (callback == null) {
            return;
        }
        Runnable call = () -> {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onError(error);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
