// Stand-in for the Unity Ads mediation adapter class UnityAdapter (GMA mediation); the app only names it to hand it request extras.
package com.google.ads.mediation.unity;

public class UnityAdapter implements com.google.android.gms.ads.mediation.MediationExtrasReceiver {
}
