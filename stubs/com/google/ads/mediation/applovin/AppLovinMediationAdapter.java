// Stand-in for the AppLovin mediation adapter class AppLovinMediationAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.applovin;

public class AppLovinMediationAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
