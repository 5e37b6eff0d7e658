/*
 * Shows an ad landing page in a QyWebViewCore inflated from a layout, with an optional download
 * button and app-info line, driven by a WebViewPanelData and an optional JSON config. bind() sets
 * up the view, clients and button and loads the page, and the other methods expect it to have run.
 * Button clicks go to onDownloadClick, which opens an app link, asks for confirmation, or queues a
 * shared DownloadTask with DownloadTaskManager. handleIntentUrl routes non-http schemes and uses
 * the touched flag from onInterceptTouchEvent to hold back automatic jumps. After release() the
 * null checks turn the web view methods into no-ops.
 */
package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.internal.AdUtils;
import com.norvabex.sspsdk.internal.AppInfoBinder;
import com.norvabex.sspsdk.internal.AdWebViewClient;
import com.norvabex.sspsdk.internal.DisplayUtils;
import com.norvabex.sspsdk.internal.DownloadButtonState;
import com.norvabex.sspsdk.internal.DownloadRequest;
import com.norvabex.sspsdk.internal.DownloadTask;
import com.norvabex.sspsdk.internal.DownloadTaskManager;
import com.norvabex.sspsdk.internal.FileUtils;
import com.norvabex.sspsdk.internal.InteractivePanelView;
import com.norvabex.sspsdk.internal.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QyWebViewPanel extends ConstraintLayout implements View.OnClickListener
{
    /**
     * Keeps the context as passed, while the superclass gets the application context. Dialogs,
     * toasts and startActivity calls in this class use this one.
     */
    final Context context;
    String sourceUrl;
    private String fallbackUrl;
    private JSONObject config;
    /**
     * Defaults to true and changes only through the "canDownloadApk" config key. When it is false,
     * type 1 download clicks stop with a toast.
     */
    private boolean canDownloadApk = true;
    /**
     * Built on the first download click that is not an app link, then reused for later clicks.
     */
    private DownloadTask downloadTask = null;
    private QyWebViewCore webView;
    InteractivePanelView listener;
    /**
     * Set by any touch that passes through onInterceptTouchEvent and never cleared. After the
     * first touch, handleIntentUrl no longer blocks automatic jumps.
     */
    private volatile boolean touched = false;
    WebViewPanelData adData;
    DownloadButtonView downloadButton = null;
    ProgressBar progressBar;
    /**
     * Holds the ad's SDK name followed by any "lpSdks" entries from the config.
     */
    final ArrayList loadedSdks = new ArrayList<String>();

    public QyWebViewPanel(@NonNull Context context) {

        this(context, null);
    }

    public QyWebViewPanel(@NonNull  Context context, @Nullable  AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public QyWebViewPanel(@NonNull  Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {

        super(context.getApplicationContext(), attrs, defStyleAttr);
        this.context = context;
    }

    public final void bind(WebViewPanelData adData) {

        this.adData = adData;
        sourceUrl = this.adData.getSourceUrl();
        fallbackUrl = this.adData.getFallbackUrl();

        // try parse config
        try {
            // The SDK name is added before parsing, so it is recorded even when the config JSON is
            // invalid. A parse failure leaves config null and skips every config-driven step
            // below.
            loadedSdks.add(this.adData.getSdkName());
            config = new JSONObject(adData.getConfigJson());
        } catch (Exception ignored) {}

        // create view
        LayoutInflater.from(getContext()).inflate(R.layout.web_view_panel, this, true);

        // progress bar
        progressBar = findViewById(R.id.panel_progress);

        // webview
        webView = findViewById(R.id.panel_web_view);
        // The client is created before the chooseDialog flag is set and attached to the web view
        // afterwards, so the flag is in place first.
        AdWebViewClient webViewClient = new WebViewCallback(this, context);
        webView.setWebChromeClient(new WebChromeCallback(this, context));

        // chooseDialog flag from config
        if (config != null && config.optInt("chooseDialog", 0) == 1)
            webViewClient.showChooseDialog = true;

        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(new DownloadCallback(this));
        webView.loadUrl(AdUtils.normalizeUrl(this.adData.getLandingUrl()));

        if (adData.hasLandingPageConfig() && config != null) {
            try {
                JSONObject jsonObject = config.optJSONObject("landingPageBtn");

                // show button
                if (this.adData.isDownload()
                        && (jsonObject == null
                            || !jsonObject.has("showType")
                            || jsonObject.optInt("showType", 1) == 1))
                {
                    showDownloadButton();
                }

                // sdks
                JSONArray names = config.optJSONArray("lpSdks");

                if (names != null) {
                    try {
                        for (int i = 0; i < names.length(); ++i) {
                            loadedSdks.add(names.optString(i));
                        }
                    } catch (Exception ignored) {}
                }

                canDownloadApk = config.optBoolean("canDownloadApk", true);

                // appInfo
                if (1 == config.optInt("landingPageAppInfo", 1)) {
                    JSONObject appInfoConfig = config.optJSONObject("appInfo");

                    if (appInfoConfig != null) {
                        TextView appInfoTextView = findViewById(R.id.panel_app_info);

                        if (AppInfoBinder.bind(context, appInfoConfig, appInfoTextView)) {
                            appInfoTextView.setVisibility(VISIBLE);
                            appInfoTextView.setGravity(Gravity.CENTER);
                        }
                    }
                }
            } catch (Exception ignored) {}
        }

        // Auto-download runs even without config. showDownloadButton can still leave the button
        // null for non-download ads or an empty source URL, hence the second check. performClick
        // goes through onClick, so it counts as a type 2 click and also opens the half screen.
        if (this.adData.isAutoDownload()) {
            // button may be not created
            if (downloadButton == null)
                showDownloadButton();

            if (downloadButton != null && downloadButton.getState() != 1)
                downloadButton.performClick();
        }
    }

    public final void setListener(InteractivePanelView listener) {

        this.listener = listener;
    }

    public final boolean canGoBack() {

        return null != webView && webView.canGoBack();
    }

    public final void release() {

        // Children are removed before the web view is destroyed. Nulling the fields makes later
        // goBack, canGoBack and JavaScript toggles do nothing.
        if (null != webView) {
            removeAllViews();
            webView.destroy();
        }

        webView = null;
        progressBar = null;
    }

    // button & click listener

    final void showDownloadButton() {

        // Creates the button at most once, and only for a download ad with a non-empty source URL.
        if (adData.isDownload()
                && downloadButton == null
                && !TextUtils.isEmpty(sourceUrl)) {

            downloadButton = findViewById(R.id.panel_download_button);
            downloadButton.setCornerRadius(DisplayUtils.dpToPx(context, 8.0F));

            // bind click listener
            downloadButton.setOnClickListener(this);
            downloadButton.setVisibility(VISIBLE);

            // The state object is bound to both URLs and refreshed once, so the button shows the
            // current download state right away.
            final DownloadButtonState downloadButtonState = new DownloadButtonState(downloadButton);
            downloadButtonState.bind(sourceUrl, fallbackUrl);
            downloadButton.setDownloadState(downloadButtonState);
            downloadButtonState.update();
        }
    }

    @Override
    public final void onClick(View v) {

        if (v == downloadButton) {
            onDownloadClick(2);

            if(listener!=null) {
                listener.openHalfScreen();
            }
        }
    }

    /**
     * Type 1 asks before downloading, and type 2 queues directly. downloadButton must exist,
     * because its URL and state are read without a null check.
     */
    final void onDownloadClick(int type) {

        if (type == 1 && !canDownloadApk) {
            ToastUtils.show(context,
                    "请点击最底部的【下载按钮】进行下载。");
            return;
        }

        String url = downloadButton.getDownloadUrl();

        // An empty button URL falls back to the ad's fallback URL.
        if (TextUtils.isEmpty(url))
            url = fallbackUrl;

        // App links never create a download task. The app is opened, or else the URL, and a toast
        // appears only if both fail.
        if (FileUtils.isAppLink(url)) {
            final String packageName = adData.getPackageName();

            if (FileUtils.openApp(true, context, packageName, url)
                    || FileUtils.openUrl(context, url))
                return;

            ToastUtils.show(context, "发生未知错误。");
            return;
        }

        if (null == downloadTask) {
            downloadTask = newDownloadTask(adData);
        }

        // With a button state other than 1, type 1 shows a confirm dialog whose positive button
        // goes to DownloadConfirmListener, and other types queue the task. With state 1, type 1
        // only shows a toast, type 2 queues again, and any other type does nothing.
        if (downloadButton.getState() != 1) {
            if (1 == type) {
                new AlertDialog.Builder(context)
                        .setTitle("是否下载该应用？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DownloadConfirmListener(this))
                        .create()
                        .show();
            }
            else {
                DownloadTaskManager.getInstance().addTask(downloadTask);
            }
        } else if (1 == type) {
            ToastUtils.show(context, "已添加下载管理器中");
        } else if (2 == type) {
            DownloadTaskManager.getInstance().addTask(downloadTask);
        }
    }

    /** The ad's APK download; DownloadTaskManager.onDownloadClick builds the other buttons' tasks here too. */
    public static DownloadTask newDownloadTask(WebViewPanelData adData) {
        final DownloadRequest downloadRequest = new DownloadRequest();
        // The request URL is the fallback URL, and the source URL is carried in its own field.
        // Report info is attached when the task is built.
        downloadRequest.url = adData.getFallbackUrl();
        downloadRequest.appName = adData.getAppName();
        downloadRequest.appIcon = adData.getAppIcon();
        downloadRequest.sourceUrl = adData.getSourceUrl();
        downloadRequest.packageName = adData.getPackageName();
        return new DownloadTask(downloadRequest.withReportInfo(adData.getReportInfo()));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {

        // Only records that a touch happened. The return value still comes from the superclass, so
        // child views keep receiving events.
        touched = true;
        return super.onInterceptTouchEvent(e);
    }

    public final void goBack() {

        if (null != webView)
            webView.goBack();
    }

    public final void enableJavaScript() {

        if (null != webView)
            webView.getSettings().setJavaScriptEnabled(true);
    }

    public final void disableJavaScript() {

        if (null != webView)
            webView.getSettings().setJavaScriptEnabled(false);
    }

    public final QyWebViewCore getWebView() {

        return this.webView;
    }

    /**
     * Returns false when the URI has no scheme or its scheme starts with "http", and true for
     * every other scheme, whether it was launched, blocked or failed.
     */
    static boolean handleIntentUrl(QyWebViewPanel webLayout, Uri uri) {
        final String scheme = uri.getScheme();

        if (scheme == null) {
            return false;
        }

        final InteractivePanelView listener = webLayout.listener;

        if (listener != null) {
            uri.toString();

            // Opens the half screen when the listener's last tap is flagged and at most 500 ms
            // old, then clears both slots so one tap triggers it once. For example, a tap at 1000
            // ms with a URL at 1400 ms opens it, but at 1600 ms it does not. This runs before the
            // scheme check, so it applies to http URLs too.
            if (listener.lastTap[0] == 1L
                    && System.currentTimeMillis() - listener.lastTap[1] <= 500L) {
                listener.lastTap[1] = 0L;
                listener.lastTap[0] = 0L;
                listener.openHalfScreen();
            }
        }

        final String lowerScheme = scheme.toLowerCase();

        if (lowerScheme.equals("tel")) {
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
            // NEW_TASK lets the dial screen start from a context that may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            webLayout.context.startActivity(intent);

        } else if (lowerScheme.startsWith("http")) {
            return false;

        } else if (!webLayout.touched && webLayout.adData.shouldBlockAutoJump()) {
            return true;

        } else {
            // Other schemes are handed to any app that can view them. A launch failure, such as no
            // matching app, is ignored and the method still returns true.
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                webLayout.context.startActivity(intent);

            } catch (Exception ignored) {}
        }

        return true;
    }
}
