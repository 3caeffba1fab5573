// Stand-in for the Maticoo mediation adapter class AdmobAdapter (GMA mediation); the app only names it to hand it request extras.
package com.maticoo.sdk.mediation.admob;

public class AdmobAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
