// Stand-in for the Reklamup custom collapsible mediation adapter class AdmobCollaspBannerAdapter (GMA mediation); the app only names it to hand it request extras.
package com.reklamup.ads.custom;

public class AdmobCollaspBannerAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
