// Stand-in for the IronSource mediation adapter class IronSourceAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.ironsource;

public class IronSourceAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
