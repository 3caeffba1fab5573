// Stand-in for the AppsFlyer SDK (com.appsflyer.attribution.AppsFlyerRequestListener): result of start / logEvent.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
