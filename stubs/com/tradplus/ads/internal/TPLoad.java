// Part of the TradPlus SDK stand-in: a load of a placement, on the main thread. It fails when the SDK is not
// started or the placement id is empty, else it fills (see TradPlusSdk.fill).
package com.tradplus.ads.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

public final class TPLoad {
    public interface Result {
        void onLoaded(TPAdInfo info);

        void onFailed(TPAdError error);
    }

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void load(final String placementId, final Result result) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!TradPlusSdk.getIsInit()) {
                    result.onFailed(new TPAdError(TPAdError.NOT_INIT, "TradPlus SDK is not initialized"));
                } else if (TextUtils.isEmpty(placementId == null ? null : placementId.trim())) {
                    result.onFailed(new TPAdError(TPAdError.INVALID_PLACEMENTID, "Invalid placement id"));
                } else {
                    result.onLoaded(TradPlusSdk.fill(placementId));
                }
            }
        });
    }
}
