// Stand-in for the InMobi mediation adapter class InMobiAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.inmobi;

public class InMobiAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
