/*
 * Clickable text span that opens a popup web view with its title and URL, anchored to its
 * TextView.
 */
package com.norvabex.sspsdk.internal;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

@SuppressWarnings("unused")
public final class PopupSpan extends ClickableSpan {
    public final TextView textView;

    public final String title;

    public final String url;

    public PopupSpan(TextView textView, String title, String url) {
        this.textView = textView;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Any exception from showing the popup is logged, so the click does not fail.
        try {
            PopupUtils.showPopupWebView(textView, textView.getContext(), title, url);
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "PopWindowWebview error", e);
        }
    }
}
