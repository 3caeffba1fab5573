/*
 * Click handler that passes the dialog and the URL currently in its web view to a UrlOpener.
 */
package com.vallania.sdk.base.common.mraid;

import android.view.View;

public final class OpenUrlClickListener implements View.OnClickListener {
    //浏览器对话框
    public final BrowserDialog dialog;
    public final UrlOpener listener;

    public OpenUrlClickListener(BrowserDialog dialog, UrlOpener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.open(dialog, dialog.webView.getUrl());
    }
}
