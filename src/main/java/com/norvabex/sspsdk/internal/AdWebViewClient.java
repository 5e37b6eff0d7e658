package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebViewClient;

/**
 * Landing-page client. With showChooseDialog set, the user is asked before the page opens another app.
 */
public class AdWebViewClient extends WebViewClient {
    public final Context context;
    public boolean showChooseDialog;

    public AdWebViewClient(Context context) {
        this.context = context;
    }

    /** Runs the jump when the user agrees; without an Activity to ask in, it runs at once. */
    public void confirm(Runnable jump) {
        if (!(context instanceof Activity)) {
            jump.run();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("即将离开当前页面，打开第三方应用")
                .setNegativeButton("取消", null)
                .setPositiveButton("允许", (d, w) -> jump.run())
                .show();
    }
}
