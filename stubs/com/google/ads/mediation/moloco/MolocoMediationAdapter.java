// Stand-in for the Moloco mediation adapter class MolocoMediationAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.moloco;

public class MolocoMediationAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
