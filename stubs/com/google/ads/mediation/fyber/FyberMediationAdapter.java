// Stand-in for the DT Fyber mediation adapter class FyberMediationAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.fyber;

public class FyberMediationAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
