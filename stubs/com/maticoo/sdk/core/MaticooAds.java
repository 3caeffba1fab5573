// Stand-in for the Maticoo SDK MaticooAds: starts the SDK once with an app key (no network; an empty key fails, the
// callback is told on the main thread) and gives the bidding token of an S2S request (made locally; empty before the
// SDK is started or for an empty placement).
package com.maticoo.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.sdk.base.common.SDKInitCallback;
import com.vallania.sdk.base.common.SdkContextProvider;
import com.vallania.sdk.base.common.VallaNiaAds;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.UUID;

public class MaticooAds {
    public static void init(Context context, String appKey, SDKInitCallback callback) {
        SdkContextProvider.getInstance().setContext(context);
        if (TextUtils.isEmpty(appKey == null ? null : appKey.trim())) {
            VallaNiaAds.safeCallbackOnMainThread(callback, false,
                    new ComponentError(ComponentError.INIT_FAILED_INVALID_CONFIGURATION));
            return;
        }
        VallaNiaAds.getInitializedFlag().set(true);
        VallaNiaAds.safeCallbackOnMainThread(callback, true, null);
    }

    public static boolean isInit() {
        return VallaNiaAds.getInitializedFlag().get();
    }

    public static String getBiddingToken(String placementId, long timestamp) {
        if (!isInit() || TextUtils.isEmpty(placementId)) return "";
        return placementId + ":" + timestamp + ":" + UUID.randomUUID();
    }
}
