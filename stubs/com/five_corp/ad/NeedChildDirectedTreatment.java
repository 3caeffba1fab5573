// Stand-in for the FiveAd (LINE Ads) SDK (com.five_corp.ad.NeedChildDirectedTreatment): the COPPA flag.
package com.five_corp.ad;

public enum NeedChildDirectedTreatment {
    TRUE, FALSE, UNSPECIFIED
}
