// Stand-in for the InMobi custom mediation adapter class InmobiAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.inmobi.custom;

public class InmobiAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
