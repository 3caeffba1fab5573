// Stand-in for the Mintegral custom mediation adapter class MBridgeCustomAdapterInterstitial (GMA mediation); the app only names it to hand it request extras.
package com.mbrg.adapter.custom.interstitialadapter;

public class MBridgeCustomAdapterInterstitial implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
