// Stand-in for the Pangle mediation adapter class PangleMediationAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
