// Stand-in for the AppLovin (legacy) mediation adapter class ApplovinAdapter (GMA mediation); the app only names it to hand it request extras.
package com.applovin.mediation;

public class ApplovinAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
