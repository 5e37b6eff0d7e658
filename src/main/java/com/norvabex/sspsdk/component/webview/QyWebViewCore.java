/*
 * Sets up a WebView subclass for web content. The constructor removes a few JavaScript interfaces,
 * then turns on JavaScript, DOM storage, a wide viewport, third-party cookies and a tagged user
 * agent inside a try block that only logs failures. A touch that starts at the top of the page
 * moves the scroll by one pixel. destroy() blanks the page and clears history before releasing the
 * view.
 */
package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.internal.Logger;

public class QyWebViewCore extends WebView
{

    public QyWebViewCore(@NonNull  Context context) {
        this(context, null);
    }

    public QyWebViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);

        // drop JavaScript bridges the system may register on its own
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        // Any failure while applying settings is logged and swallowed, so construction still
        // succeeds with whatever settings were applied before it.
        try {
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(true);
            settings.setDomStorageEnabled(true);

            settings.setDisplayZoomControls(false);
            // Appends a fixed SDK token to the platform's default user agent instead of replacing
            // it.
            settings.setUserAgentString(settings.getUserAgentString() + " iad-version/2.3.102");

            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setSavePassword(false);

        } catch (Throwable e) {
            Logger.logError("ssp_sdk", "setWebView: ", e);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When a gesture starts with the page at or above its top, the content moves down one
        // pixel so getScrollY() is positive before the WebView handles the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getScrollY() <= 0) {
            scrollTo(0, 1);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void destroy() {
        // Loads an empty page and clears back history before the base destroy runs.
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        clearHistory();
        super.destroy();
    }
}
