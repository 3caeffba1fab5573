// Stand-in for the Maticoo (Vallania) SDK's in-app browser dialog: a web view with back and forward buttons.
package com.vallania.sdk.base.common.mraid;

import android.content.Context;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class BrowserDialog extends Dialog {
    public final WebView webView;
    public final Button backButton;
    public final Button forwardButton;

    public BrowserDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        backButton = new Button(context);
        backButton.setText("<");
        forwardButton = new Button(context);
        forwardButton.setText(">");
        bar.addView(backButton);
        bar.addView(forwardButton);
        webView = new WebView(context);
        root.addView(bar);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        backButton.setOnClickListener(v -> webView.goBack());
        forwardButton.setOnClickListener(v -> webView.goForward());
    }
}
