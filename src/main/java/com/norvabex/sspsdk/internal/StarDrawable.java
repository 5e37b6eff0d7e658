package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

/**
 * A rating bar's progress drawable: the empty stars as background, the filled stars as secondary
 * progress and progress, each a StarLayer clipped by the level the ProgressBar sets.
 */
public final class StarDrawable extends LayerDrawable {

    public StarDrawable(int emptyStarRes, int filledStarRes, Context context, boolean allowHalf) {
        super(new Drawable[]{
                new StarLayer(tile(context, emptyStarRes), false, allowHalf),
                new StarLayer(tile(context, filledStarRes), true, allowHalf),
                new StarLayer(tile(context, filledStarRes), true, allowHalf)});
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);
    }

    public static Drawable tile(Context context, int res) {
        return ContextCompat.getDrawable(context, res).mutate();
    }

    public StarLayer getLayer(int layerId) {
        return (StarLayer) findDrawableByLayerId(layerId);
    }
}
