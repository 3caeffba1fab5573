// Stand-in for the LINE (Five) mediation adapter class LineMediationAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.line;

public class LineMediationAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
