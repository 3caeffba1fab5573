// Stand-in for the BidMachine mediation adapter class BidMachineWaterfallAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.bidmachine.waterfall;

public class BidMachineWaterfallAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
