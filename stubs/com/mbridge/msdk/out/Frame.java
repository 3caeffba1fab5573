// Stand-in for the Mintegral (MBridge) SDK Frame: a group of native campaigns (never loaded here).
package com.mbridge.msdk.out;

import java.util.List;

public class Frame {
    private List<Campaign> campaigns;

    public List<Campaign> getCampaigns() {
        return campaigns;
    }
}
