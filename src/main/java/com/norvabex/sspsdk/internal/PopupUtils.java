/*
 * Shows a full-screen, focusable popup holding a web view: it sets the title, loads the URL and
 * wires the close button and the mask to dismiss it.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.webview.QyWebViewCore;

public abstract class PopupUtils {

    public static void showPopupWebView(TextView textView, Context context, String title, String url) {
        // The layout is inflated with no parent because the PopupWindow becomes its container.
        ConstraintLayout popupView = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.popup_web_view, null);

        // create the popup window
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true // focusable
        );

        // One dismiss listener is shared by the close button and the mask.
        PopupDismissListener listener = new PopupDismissListener(popupWindow);
        // With clipping turned off, the popup window may extend beyond the screen bounds.
        popupWindow.setClippingEnabled(false);

        ((TextView) popupView.findViewById(R.id.popup_title)).setText(title);

        // Set url
        QyWebViewCore qyWebViewCore = popupView.findViewById(R.id.popup_web_view);
        // The URL starts loading before the popup is shown.
        qyWebViewCore.loadUrl(url);

        // Close
        popupView.findViewById(R.id.popup_close).setOnClickListener(listener);
        // Tapping the mask area also dismisses the popup.
        popupView.findViewById(R.id.popup_mask).setOnClickListener(listener);

        // show the popup window
        popupWindow.showAtLocation(textView, Gravity.CENTER, 0, 0);
    }
}
