// Stand-in for the Pangle custom mediation adapter class PangleAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.pangle.custom;

public class PangleAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
