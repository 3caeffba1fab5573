// Stand-in for the Vungle (legacy) mediation adapter class VungleAdapter (GMA mediation); the app only names it to hand it request extras.
package com.vungle.mediation;

public class VungleAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
