// Stand-in for the Maticoo (Vallania) SDK's MRAID web view: runs script from the bridge and reports page loads.
package com.vallania.sdk.base.common.mraid;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MraidWebView extends WebView {
    public final boolean twoPart;
    public MraidBridge bridge;
    private Handler handler;

    public interface Handler {
        void onPageFinished(MraidWebView view);
    }

    public MraidWebView(Context context, boolean twoPart) {
        super(context);
        this.twoPart = twoPart;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new PageClient());
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void injectJavaScript(String script) {
        evaluateJavascript(script, null);
    }

    private final class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (handler != null) {
                handler.onPageFinished(MraidWebView.this);
            }
        }
    }
}
