// Stand-in for the FiveAd (LINE Ads) SDK (com.five_corp.ad.FiveAdNative): an ad format, type only.
package com.five_corp.ad;

public class FiveAdNative {
}
