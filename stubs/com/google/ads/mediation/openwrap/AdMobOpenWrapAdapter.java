// Stand-in for the PubMatic OpenWrap mediation adapter class AdMobOpenWrapAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.openwrap;

public class AdMobOpenWrapAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
