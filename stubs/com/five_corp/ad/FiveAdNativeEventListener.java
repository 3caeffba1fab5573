// Stand-in for the FiveAd (LINE Ads) SDK (com.five_corp.ad.FiveAdNativeEventListener): its event listener, type only.
package com.five_corp.ad;

public interface FiveAdNativeEventListener {
}
