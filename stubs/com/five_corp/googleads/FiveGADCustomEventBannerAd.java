// Stand-in for the Five (LINE) mediation adapter class FiveGADCustomEventBannerAd (GMA mediation); the app only names it to hand it request extras.
package com.five_corp.googleads;

public class FiveGADCustomEventBannerAd implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
