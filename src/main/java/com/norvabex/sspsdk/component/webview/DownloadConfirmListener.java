package com.norvabex.sspsdk.component.webview;

import android.content.DialogInterface;

/** "确定" on the download dialog adds the panel's download task. */
public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final QyWebViewPanel panel;

    public DownloadConfirmListener(QyWebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        panel.onDownloadClick(2);
    }
}
