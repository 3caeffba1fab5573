// Stand-in for the Maticoo (Vallania) SDK's is-ready API provider: a campaign is ready when it is valid and unshown.
package com.vallania.sdk.flow.api;

import com.vallania.sdk.base.common.ResponseTracker;
import com.vallania.sdk.base.common.util.AdResponseValidator;
import com.vallania.sdk.base.network.AdResponse;

public class IsReadyApiProvider {
    public static boolean isCampaignReady(AdResponse response) {
        return AdResponseValidator.isValid(response, true) && !ResponseTracker.isUsed(response.getId());
    }
}
