/*
 * Turns the outcome of handling a click URL into a ClickResult for an API callback.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.base.common.UrlAction;
import com.vallania.sdk.base.common.UrlCallback;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.ClickResult;

class ClickHandlerApiProvider$2 implements UrlCallback {
    public final ApiResultCallback callback;
    public final String clickUrl;

    public ClickHandlerApiProvider$2(String clickUrl, ApiResultCallback callback) {
        this.callback = callback;
        this.clickUrl = clickUrl;
    }

    @Override
    public void onUrlSuccess(String url, UrlAction urlAction) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "click url click success, url = " + url + "  urlAction = " + urlAction.name());
        // The success result carries the action name, the original click URL and the URL that was
        // actually handled.
        this.callback.onApiResult(new ClickResult(urlAction.name(), this.clickUrl, url));
    }

    @Override
    public void onUrlFailed(String url, UrlAction urlAction) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "click url click failed, url = " + url + "  lastFailedUrlAction = " + urlAction.name());
        // The failure result uses the two-argument ClickResult with the click URL and a message
        // naming the last failed action.
        this.callback.onApiResult(new ClickResult(this.clickUrl, "click failed, lastFailedUrlAction = " + urlAction.name()));
    }
}
