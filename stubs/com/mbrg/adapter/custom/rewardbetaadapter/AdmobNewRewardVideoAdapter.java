// Stand-in for the Mintegral custom mediation adapter class AdmobNewRewardVideoAdapter (GMA mediation); the app only names it to hand it request extras.
package com.mbrg.adapter.custom.rewardbetaadapter;

public class AdmobNewRewardVideoAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
