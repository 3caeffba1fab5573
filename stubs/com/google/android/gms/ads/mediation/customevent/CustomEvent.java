// Stand-in for Google Mobile Ads CustomEvent: marks a custom-event adapter class that takes custom-event extras.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
