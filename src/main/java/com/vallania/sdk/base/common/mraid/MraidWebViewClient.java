/*
 * WebViewClient for the BrowserDialog. After each page finishes, it enables the back and forward
 * buttons to match the web view's history. If the renderer process dies, it removes and destroys
 * the web view when it has a parent and dismisses the dialog if it is showing.
 */
package com.vallania.sdk.base.common.mraid;

import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MraidWebViewClient extends WebViewClient {
    public final BrowserDialog dialog;

    public MraidWebViewClient(BrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        dialog.backButton.setEnabled(view.canGoBack());
        dialog.forwardButton.setEnabled(view.canGoForward());
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (null != view) {
            //从父容器移除并销毁
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
                view.destroy();
            }
        }
        //已经展示则销毁
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Returning true tells WebView the renderer loss was handled, so the app process is not
        // killed.
        return true;
    }
}
