// Stand-in for the Mintegral custom mediation adapter class MBridgeCustomAdapterInterstitialVideoNative (GMA mediation); the app only names it to hand it request extras.
package com.mbrg.adapter.custom.interstitialvideoanativedapter;

public class MBridgeCustomAdapterInterstitialVideoNative implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
