// Stand-in for the Maticoo (Vallania) SDK's URL opener of the in-app browser.
package com.vallania.sdk.base.common.mraid;

public interface UrlOpener {
    void open(BrowserDialog dialog, String url);
}
