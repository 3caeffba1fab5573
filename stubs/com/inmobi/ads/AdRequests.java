// Part of the InMobi SDK stand-in: how every ad format answers a load, on the main thread and without any network. The
// SDK must be started and the placement id positive; load(byte[]) also needs a non-empty S2S payload. No auction is run:
// a loaded ad carries a bid of 1000 (1.00 USD eCPM x 1000).
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

import java.util.UUID;

final class AdRequests {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Result {
        void loaded(AdMetaInfo info);

        void failed(InMobiAdRequestStatus status);
    }

    static void load(long placementId, boolean fromPayload, byte[] payload, Result result) {
        MAIN.post(() -> {
            if (!InMobiSdk.isSDKInitialized()) {
                result.failed(new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "SDK not initialized"));
            } else if (placementId <= 0) {
                result.failed(new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "Invalid placement id"));
            } else if (fromPayload && (payload == null || payload.length == 0)) {
                result.failed(new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "Empty bid payload"));
            } else {
                result.loaded(new AdMetaInfo(UUID.randomUUID().toString(), 1000d));
            }
        });
    }
}
