// Stand-in for the Maticoo (Vallania) SDK's click-URL callback.
package com.vallania.sdk.base.common;

public interface UrlCallback {
    void onUrlSuccess(String url, UrlAction urlAction);

    void onUrlFailed(String url, UrlAction urlAction);
}
