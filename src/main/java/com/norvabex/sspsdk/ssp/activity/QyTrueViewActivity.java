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

import com.norvabex.sspsdk.internal.DisplayUtils;
import com.norvabex.sspsdk.internal.InsetsPaddingListener;
import com.norvabex.sspsdk.internal.PlayerSurfaceView;

/**
 * Full-screen ("true view") video page. A tap on the video opens the landing page.
 * Intent extras: "videoUrl" (required), "url" (optional landing page), "title" (optional).
 */
public class QyTrueViewActivity extends Activity {
    public static final String EXTRA_VIDEO_URL = "videoUrl";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public PlayerSurfaceView playerView;

    public static void start(Context context, String videoUrl, String url, String title) {
        Intent intent = new Intent(context, QyTrueViewActivity.class).putExtra(EXTRA_VIDEO_URL, videoUrl)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL);
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        playerView = new PlayerSurfaceView(this);
        root.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        String url = intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            playerView.setOnClickListener(v -> QyDetailPageActivityNew.start(this, url, intent.getStringExtra(EXTRA_TITLE)));
        }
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
        playerView.setVideoPath(videoUrl);
    }
}
