// Stand-in for the Reklamup custom mediation adapter class AdmobCustomAdapter (GMA mediation); the app only names it to hand it request extras.
package com.reklamup.ads.custom;

public class AdmobCustomAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
