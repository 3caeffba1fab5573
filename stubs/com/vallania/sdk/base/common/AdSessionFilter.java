// Stand-in for the Maticoo (Vallania) SDK's cached-session filter; the SDK's pieces reach its one instance as
// AdSessionFilter.INSTANCE and as AdSessionFilter.Companion.getInstance().
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.network.AdResponse;

import java.util.ArrayList;
import java.util.List;

public final class AdSessionFilter extends CampaignDbManager {
    public static final AdSessionFilter INSTANCE = new AdSessionFilter();
    public static final Companion Companion = new Companion();

    private AdSessionFilter() {
    }

    /** The responses of the given ad type that were not shown yet, at most limit of them, in list order. */
    public List<AdResponse> filter(String adType, List<?> responses, int limit) {
        List<AdResponse> out = new ArrayList<>();
        for (Object o : responses) {
            if (out.size() >= limit) {
                break;
            }
            if (o instanceof AdResponse) {
                AdResponse r = (AdResponse) o;
                if ((adType == null || adType.equals(r.adType)) && !ResponseTracker.isUsed(r.getId())) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    public static final class Companion {
        public AdSessionFilter getInstance() {
            return INSTANCE;
        }
    }
}
