/*
 * Builds WebViews with JavaScript and DOM storage on, and a client that turns page activity into
 * ad callbacks. The first page that finishes loading while the view has a parent is reported as
 * the show. Every navigation the page asks for is reported as a click and handed to an ACTION_VIEW
 * intent. HTML goes in through loadDataWithBaseURL with no base or history URL.
 */
package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebViews of HTML ads: the first page load counts as the show; a navigation the ad starts is its
 * click, and opens outside the app.
 */
public class WebViewHelper {

    public interface WebViewListener {
        void onViewClick();

        void onViewShow();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static WebView creatWebView(final Context context, final WebViewListener listener) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient() {
            // The flag belongs to this one WebView's client, so reloads and later pages never
            // repeat onViewShow.
            private boolean shown = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If a page finishes while the view is detached, that load reports no show; the
                // next finish after the view is attached does.
                if (!shown && view.getParent() != null) {
                    shown = true;
                    if (listener != null) listener.onViewShow();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads lead to openClick: this request-based one and the String one
                // below, which older API levels call.
                return openClick(context, request.getUrl(), listener);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openClick(context, Uri.parse(url), listener);
            }
        });
        return webView;
    }

    private static boolean openClick(Context context, Uri uri, WebViewListener listener) {
        if (listener != null) listener.onViewClick();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The context may not be an Activity, and startActivity from a non-Activity context
            // needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // no app can open the link
        }
        // Returning true stops the WebView from loading the link itself, even when no app could
        // open it and only the click was reported.
        return true;
    }

    public static void loadDataWithBaseURL(WebView webView, String html) {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
