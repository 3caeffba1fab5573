// Stand-in for the Verve HyBid mediation adapter class HyBidMediationBaseCustomEvent (GMA mediation); the app only names it to hand it request extras.
package net.pubnative.hybid.adapters.admob.mediation;

public class HyBidMediationBaseCustomEvent implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
