/*
 * Shows the ad label text at once. When the DSP icon is requested, it downloads the icon on a
 * shared background executor and then posts back to the view's thread to place the icon left of
 * the text. A failed load is logged and leaves the text-only label.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The "广告" (ad) label; with needDspIcon 1 it also shows the DSP's name and icon.
 */
public class AdBadgeView extends TextView {
    public AdBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setSingleLine();
    }

    /**
     * Only needDspIcon equal to 1 enables the DSP name and icon. With an empty dspName the plain
     * label shows, but the icon may still load.
     */
    public void bind(int needDspIcon, String dspIcon, String dspName) {
        boolean dsp = needDspIcon == 1;
        setText(dsp && !TextUtils.isEmpty(dspName) ? dspName + " | 广告" : "广告");
        if (dsp && !TextUtils.isEmpty(dspIcon)) {
            SharedInstances2.sharedInstance.execute(() -> loadIcon(dspIcon));
        }
    }

    void loadIcon(String url) {
        try {
            HttpURLConnection conn = HttpConnector.open(5000, url, null);
            // A null connection ends the load silently and keeps the text-only label.
            if (conn == null) {
                return;
            }
            Bitmap bitmap;
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // Disconnecting in finally releases the connection even when reading or decoding
                // throws.
                conn.disconnect();
            }
            if (bitmap != null) {
                // Views must be changed on their UI thread, so the decoded bitmap is applied
                // through post.
                post(() -> {
                    Drawable icon = new BitmapDrawable(getResources(), bitmap);
                    // The icon is a square of the text height, with a quarter of it as padding;
                    // for example, a 40 px text size gives a 40×40 icon and 10 px of padding.
                    int size = (int) getTextSize();
                    icon.setBounds(0, 0, size, size);
                    setCompoundDrawablePadding(size / 4);
                    setCompoundDrawables(icon, null, null, null);
                });
            }
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "dsp icon load failed", e);
        }
    }
}
