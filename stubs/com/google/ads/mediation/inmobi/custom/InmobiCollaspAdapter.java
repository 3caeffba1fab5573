// Stand-in for the InMobi custom collapsible mediation adapter class InmobiCollaspAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.inmobi.custom;

public class InmobiCollaspAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
