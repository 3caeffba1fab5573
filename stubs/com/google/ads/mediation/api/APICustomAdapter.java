// Stand-in for the publisher API custom-event mediation adapter class APICustomAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.api;

public class APICustomAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver, com.google.android.gms.ads.mediation.customevent.CustomEvent {
}
