// Stand-in for the InMobi mediation adapter class InMobiMediationAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.inmobi;

public class InMobiMediationAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
