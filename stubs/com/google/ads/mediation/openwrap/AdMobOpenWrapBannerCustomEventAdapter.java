// Stand-in for the PubMatic OpenWrap mediation adapter class AdMobOpenWrapBannerCustomEventAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.openwrap;

public class AdMobOpenWrapBannerCustomEventAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
