// Stand-in for the Mintegral custom mediation adapter class MintegralAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.mintegral.custom;

public class MintegralAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
