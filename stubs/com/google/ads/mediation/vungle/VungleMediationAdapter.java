// Stand-in for the Vungle mediation adapter class VungleMediationAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.vungle;

public class VungleMediationAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
