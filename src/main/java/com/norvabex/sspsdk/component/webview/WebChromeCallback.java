/*
 * Mirrors page load progress onto the panel's progress bar and answers JavaScript prompt() calls
 * with a dialog.
 */
package com.norvabex.sspsdk.component.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.norvabex.sspsdk.internal.JsPromptClickListener;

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
            // The bar hides at 100 and shows for any lower value, so a new load brings it back.
            panel.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /** A page's prompt() asks in a dialog; its OK confirms the typed text, cancel cancels the prompt. */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        EditText input = new EditText(context);
        input.setText(defaultValue);
        // The dialog is not cancelable, so a back press or a tap outside cannot dismiss it without
        // pressing a button.
        new AlertDialog.Builder(context).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, new JsPromptClickListener(input, result))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                .setCancelable(false).show();
        // Returning true tells the WebView that this client handles the prompt and that it must
        // wait for result.
        return true;
    }
}
