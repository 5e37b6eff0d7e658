package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebChromeCallback extends WebChromeClient {
    public final QyWebViewPanel panel;
    public final Context context;

    public WebChromeCallback(QyWebViewPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (panel.progressBar != null) {
            panel.progressBar.setProgress(newProgress);
            panel.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
