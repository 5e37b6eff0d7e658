/*
 * Draws starCount copies of one star drawable across its bounds and, when clipped, cuts them off
 * at a width derived from the level; StarDrawable stacks three of these as a rating bar's
 * background and progress layers.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * One layer of a StarDrawable: the star tile drawn starCount times side by side. A clipped layer
 * shows only the part given by its level (0..10000), in half or whole stars.
 */
public final class StarLayer extends Drawable {
    public final Drawable drawable;
    public final boolean clipped;
    public final boolean allowHalf;
    public int starCount = 5;

    public StarLayer(Drawable drawable, boolean clipped, boolean allowHalf) {
        this.drawable = drawable;
        this.clipped = clipped;
        this.allowHalf = allowHalf;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (starCount <= 0 || bounds.isEmpty()) return;
        float step = bounds.width() / (float) starCount;
        int tileHeight = bounds.height();
        // The tile keeps the drawable's aspect ratio at the bounds' height, or is square when the
        // intrinsic height is unknown, and is capped at one step so tiles never overlap.
        int tileWidth = drawable.getIntrinsicHeight() > 0
                ? Math.round(tileHeight * drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight()) : tileHeight;
        tileWidth = Math.min(tileWidth, (int) step);
        float shown = starCount;
        if (clipped) {
            // E.g. 500x80 bounds, 5 stars and a 48x48 tile give step 100 and tile 80; level 7000
            // with half stars gives 7 units, so 3.5 stars and a clip at 350 through the middle of
            // the fourth tile (310-390); without half stars 3.5 rounds to 4.
            float units = getLevel() / 10000f * starCount * (allowHalf ? 2 : 1);
            shown = Math.round(units) / (allowHalf ? 2f : 1f);
        }
        if (shown <= 0) return;
        canvas.save();
        // Tiles are centred in their step, so half a step cuts a star in half.
        canvas.clipRect(bounds.left, bounds.top, bounds.left + Math.round(step * shown), bounds.bottom);
        for (int i = 0; i < starCount; i++) {
            int left = bounds.left + Math.round(i * step + (step - tileWidth) / 2f);
            drawable.setBounds(left, bounds.top, left + tileWidth, bounds.top + tileHeight);
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells the framework that the level change altered the drawing.
        return true;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        drawable.setTintList(tint);
        invalidateSelf();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return drawable.setState(state);
    }

    @Override
    public boolean isStateful() {
        return drawable.isStateful();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        // This is wide enough for all stars side by side at their intrinsic size.
        return drawable.getIntrinsicWidth() * starCount;
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
