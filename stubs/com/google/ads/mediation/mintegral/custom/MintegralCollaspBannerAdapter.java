// Stand-in for the Mintegral custom collapsible mediation adapter class MintegralCollaspBannerAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.mintegral.custom;

public class MintegralCollaspBannerAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
