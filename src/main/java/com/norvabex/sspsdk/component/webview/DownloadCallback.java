package com.norvabex.sspsdk.component.webview;

import android.webkit.DownloadListener;

/** A download started by the page goes through the panel's download button. */
public final class DownloadCallback implements DownloadListener {
    public final QyWebViewPanel panel;

    public DownloadCallback(QyWebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        panel.showDownloadButton();
        if (panel.downloadButton != null) {
            panel.onDownloadClick(1);
        }
    }
}
