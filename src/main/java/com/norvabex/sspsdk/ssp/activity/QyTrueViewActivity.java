/*
 * Hands a video ad to a fresh activity through a static field: start() stores it and launches the
 * page, and onCreate takes it, clears the field and then builds the whole view tree in code. The
 * video path is set last, after the content view is in place. The panel gets its own AdViewModel
 * and a PanelEventSink wrapping an AdClickHandler for the same ad, and it is destroyed together
 * with the page.
 */
package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.internal.AdClickHandler;
import com.norvabex.sspsdk.internal.AdData;
import com.norvabex.sspsdk.internal.AdViewModel;
import com.norvabex.sspsdk.internal.DisplayUtils;
import com.norvabex.sspsdk.internal.InsetsPaddingListener;
import com.norvabex.sspsdk.internal.InteractivePanelView;
import com.norvabex.sspsdk.internal.PanelEventSink;
import com.norvabex.sspsdk.internal.PlayerSurfaceView;

/**
 * The "true view" page of a clicked video ad (handed over in pendingAd): its video at the top in 16:9,
 * the InteractivePanelView with the ad's landing page under it. Back asks the panel first.
 */
public class QyTrueViewActivity extends AppCompatActivity {
    /**
     * Holds the ad only between start() and the next onCreate; a second start() before that
     * replaces it, and a page recreated later finds null and closes.
     */
    public static volatile AdData pendingAd;
    public PlayerSurfaceView playerView;
    public InteractivePanelView panel;

    public static void start(Context context, AdData adData) {
        pendingAd = adData;
        Intent intent = new Intent(context, QyTrueViewActivity.class);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdData ad = pendingAd;
        // Cleared so that a later instance does not pick up this ad again.
        pendingAd = null;
        if (ad == null || TextUtils.isEmpty(ad.getVideoUrl())) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        playerView = new PlayerSurfaceView(this);
        // The video height is width × 9 / 16 in integer pixels, e.g. a width of 1080 gives 607.
        root.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().widthPixels * 9 / 16, Gravity.TOP));
        panel = new InteractivePanelView(this, ad, new AdViewModel());
        panel.setEventSink(new PanelEventSink(new AdClickHandler(ad)));
        panel.viewModel.send(4, 0);
        // The panel's height is read from its panelSizes after the send(4, 0) call above.
        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                panel.panelSizes[0], Gravity.BOTTOM));
        TextView close = new TextView(this);
        int pad = DisplayUtils.dpToPx(this, 12f);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(18f);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.setOnApplyWindowInsetsListener(new InsetsPaddingListener(this));
        setContentView(root);
        playerView.setVideoPath(ad.getVideoUrl());
    }

    @Override
    public void onBackPressed() {
        // The panel is null when onCreate closed the page early, and then back goes straight to
        // the default handling; otherwise that happens only when the panel does not consume it.
        if (panel == null || !panel.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (panel != null) panel.destroy();
        super.onDestroy();
    }
}
