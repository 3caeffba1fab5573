// Stand-in for the FiveAd (LINE Ads) SDK (com.five_corp.ad.FiveAdInterstitial): an ad format, type only.
package com.five_corp.ad;

public class FiveAdInterstitial {
}
