// Stand-in for the Maticoo (Vallania) SDK's banner session: one ad response with its flow context.
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;

public class BannerSession {
    public final AdResponse response;
    public final String source;
    public final FlowContext flowContext = new FlowContext();

    public BannerSession(AdResponse response, String source) {
        this.response = response;
        this.source = source;
        flowContext.put("adResponse", response);
    }
}
