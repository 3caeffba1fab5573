// Stand-in for the Pangle (PAG) SDK's PAGBannerRequest: the size of a banner load (and the bid response of a bidding load).
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;

public class PAGBannerRequest {
    private final Context context;
    private final PAGBannerSize size;
    private String adString;

    public PAGBannerRequest(Context context, PAGBannerSize size) {
        this.context = context;
        this.size = size;
    }

    public Context getContext() {
        return context;
    }

    public PAGBannerSize getSize() {
        return size;
    }

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
