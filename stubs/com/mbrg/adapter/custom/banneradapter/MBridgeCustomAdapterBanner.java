// Stand-in for the Mintegral custom mediation adapter class MBridgeCustomAdapterBanner (GMA mediation); the app only names it to hand it request extras.
package com.mbrg.adapter.custom.banneradapter;

public class MBridgeCustomAdapterBanner implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
