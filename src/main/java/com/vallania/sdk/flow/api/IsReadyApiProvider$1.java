/*
 * Turns the result of a campaign lookup into a yes/no readiness answer for the callback. On
 * success only the first campaign in the list is judged, by IsReadyApiProvider.isCampaignReady; an
 * empty list or a database error gives false. Each call to the callback is guarded against a null
 * callback.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.campaign.db.DbResultListener;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.network.AdResponse;

import java.io.Serializable;
import java.util.List;

class IsReadyApiProvider$1 implements DbResultListener {
    public final IsReadyApiProvider provider;
    public final ApiResultCallback callback;

    public IsReadyApiProvider$1(IsReadyApiProvider provider, ApiResultCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Serializable serializable) {
        // The cast sits outside the try, so a non-List value throws out of onSuccess; a null value
        // passes the cast and then fails in isEmpty, where it is only logged.
        List<AdResponse> validCampaigns = (List<AdResponse>) serializable;
        try {
            if (!validCampaigns.isEmpty()) {
                // Only index 0 is checked; later campaigns in the list are ignored.
                AdResponse adResponse = validCampaigns.get(0);
                boolean isValid = IsReadyApiProvider.isCampaignReady(adResponse);
                if (this.callback != null) {
                    this.callback.onResult(isValid);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onResult(false);
                }
            }
        } catch (Exception e) {
            // If this path fails, the callback is not called at all.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    LogMessageBuilder.build("    >> [IsReadyApiProvider] getValidCampaignsByPositionAsync onComplete call back failed: ", e));
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (this.callback != null) {
            // The error itself is dropped, so a lookup failure cannot be told apart from "not
            // ready".
            this.callback.onResult(false);
        }
    }
}
