// Stand-in for Google Mobile Ads OnPaidEventListener: told the revenue of an ad when it is paid for.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
