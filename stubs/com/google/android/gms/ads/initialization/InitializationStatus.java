// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.initialization.InitializationStatus): the result of initialization, type only.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
