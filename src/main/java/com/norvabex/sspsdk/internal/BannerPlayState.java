package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.QyVideoPlayOption;

/**
 * A banner's playback state: it outlives the player view (state, furthest position, cached cover)
 * and holds the ad and the app's options.
 */
public final class BannerPlayState {
    public int state;
    public int playedPosition;
    public AdData adInfo;
    public Bitmap coverBitmap;
    public boolean showCard;
    public QyVideoPlayOption playOption = QyVideoPlayOption.WIFI;
    public boolean muted = true;
}
