// Stand-in for the Bigo custom mediation adapter class BigoAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.bigoads.custom;

public class BigoAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
