/*
 * Routes the panel's link loads. Both shouldOverrideUrlLoading forms end in the string form, which
 * passes the parsed uri to QyWebViewPanel.handleIntentUrl; it asks through confirm first when
 * showChooseDialog is set and the scheme is neither http-like nor tel. Page start and page finish
 * show and hide the panel's progress bar.
 */
package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.norvabex.sspsdk.internal.AdWebViewClient;

/**
 * The panel's client: non-http links go through the panel; the progress bar shows while a page loads.
 */
public final class WebViewCallback extends AdWebViewClient {
    public final QyWebViewPanel panel;

    public WebViewCallback(QyWebViewPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form only extracts the url, so both API levels take the same path.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // startsWith covers both http and https, and a missing scheme skips the dialog.
        if (this.showChooseDialog && scheme != null && !scheme.toLowerCase().startsWith("http")
                && !"tel".equalsIgnoreCase(scheme)) {
            confirm(() -> QyWebViewPanel.handleIntentUrl(panel, uri));
            // true stops the WebView from loading the url itself while the confirm dialog waits.
            return true;
        }
        // Without the dialog, handleIntentUrl's answer decides whether the WebView loads the url.
        return QyWebViewPanel.handleIntentUrl(panel, uri);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (panel.progressBar != null) {
            panel.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (panel.progressBar != null) {
            panel.progressBar.setVisibility(View.GONE);
        }
    }
}
