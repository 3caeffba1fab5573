package web;

import android.webkit.WebViewClient;

/** The WebViewClient the ad WebViews start from. */
public class BaseWebViewClient extends WebViewClient {
}
