// Stand-in for the Bigo custom collapsible mediation adapter class BigoCollaspBannerAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.bigoads.custom;

public class BigoCollaspBannerAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
