/*
 * Loads a task url in a full-screen WebView and reports the handed-over ad twice. It goes to
 * TaskPageCallback with the activity once the page is built, and to TaskPageCallback2 with the
 * TaskPageHolder when the page is destroyed. A missing ad does not close this page; only the two
 * reports are skipped.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvabex.sspsdk.internal.AdData;
import com.norvabex.sspsdk.internal.TaskEvent;
import com.norvabex.sspsdk.internal.TaskPageCallback;
import com.norvabex.sspsdk.internal.TaskPageCallback2;
import com.norvabex.sspsdk.internal.TaskPageDialog;
import com.norvabex.sspsdk.internal.TaskPageDialogConfig;
import com.norvabex.sspsdk.internal.TaskPageHolder;

/**
 * Task (reward) page: shows the task url. Back first goes back in the page, then asks in a TaskPageDialog
 * whether to leave, showing the task rules ("rule": a url or text). The ad handed over in pendingAd is
 * told to the page callbacks when the page shows and when it is left.
 */
public class QyTaskPageActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_RULE = "rule";
    public static final String EXTRA_TITLE = "title";
    /**
     * Set by start() and then taken and cleared in onCreate, so a later instance does not see it.
     */
    public static volatile AdData pendingAd;
    public TaskPageHolder holder;
    public WebView webView;
    public AdData adData;
    public TaskPageDialog dialog;

    public static void start(Context context, AdData adData, String url, String rule, String title) {
        pendingAd = adData;
        Intent intent = new Intent(context, QyTaskPageActivity.class).putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_RULE, rule).putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adData = pendingAd;
        pendingAd = null;
        this.holder = new TaskPageHolder(this);
        this.webView = new WebView(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        this.webView.setWebViewClient(new WebViewClient());
        setContentView(this.webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url extra, the WebView stays empty.
        if (url != null) {
            this.webView.loadUrl(url);
        }
        if (this.adData != null) {
            new TaskPageCallback(this).onResult(new TaskEvent(this.adData));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the page directly here: it steps back through the page history first
        // and then shows the exit dialog.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        TaskPageDialogConfig config = new TaskPageDialogConfig();
        // The dialog gets the same holder that onDestroy passes to TaskPageCallback2.
        config.host = this.holder;
        config.title = getIntent().getStringExtra(EXTRA_TITLE);
        config.showExitButton = true;
        config.exitText = "退出";
        config.dismissText = "继续任务";
        config.content = getIntent().getStringExtra(EXTRA_RULE);
        this.dialog = new TaskPageDialog(this, config);
        this.dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed so that it does not outlive the activity's window.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.adData != null) {
            new TaskPageCallback2(this.holder).onResult(new TaskEvent(this.adData));
        }
        // webView is always set, because onCreate never returns early.
        this.webView.destroy();
        super.onDestroy();
    }
}
