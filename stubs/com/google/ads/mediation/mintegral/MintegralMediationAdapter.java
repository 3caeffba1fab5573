// Stand-in for the Mintegral mediation adapter class MintegralMediationAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.mintegral;

public class MintegralMediationAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
