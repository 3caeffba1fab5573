// Stand-in for the Maticoo (Vallania) SDK's show helper: the ad id a flow is about to show.
package com.vallania.sdk.base.common;

import com.vallania.sdk.flow.context.FlowContext;

public final class AdShowHelper {
    public static void saveAdId(FlowContext context, String adId) {
        context.put("ad_id", adId);
    }
}
