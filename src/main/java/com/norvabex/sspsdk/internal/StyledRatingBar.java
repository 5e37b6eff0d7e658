/*
 * RatingBar whose stars are drawn by a StarDrawable, with tints, half stars, scale and spacing
 * read once from styled attributes in the constructor. The constructor sets each of the three star
 * layers to the current star count and installs the drawable through setProgressDrawable, which
 * applies the stored tints; setNumStars keeps the layer counts in step later. onMeasure keeps the
 * measured height and derives the width from the star tile's aspect ratio, star count, scale and
 * spacing. With rating_reversed, the roles of the background and progress tints swap and the
 * initial rating is mirrored.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.TintAwareDrawable;

import com.norvabex.sspsdk.R;

public final class StyledRatingBar extends RatingBar {

    public final boolean allowHalf;
    /**
     * Multiplier on the star width in onMeasure; 1.0 when the attribute is absent.
     */
    public final float scale;

    public final int defaultStarRes;
    public final int starRes;
    /**
     * When true, the background and progress tints trade places, the secondary tint is dropped and
     * the rating is mirrored at construction.
     */
    public final boolean isReversed;
    public final StarDrawable starDrawable;

    public ColorStateList secondaryTint;
    public ColorStateList emptyTint;
    public ColorStateList fullTint;

    /**
     * Gap in pixels between stars, added numStars - 1 times to the measured width.
     */
    public float spacing;

    public StyledRatingBar(AppCompatActivity activity) {
        super(activity, null);

        // No AttributeSet is passed, so values come from the theme or from the defaults given in
        // each getter.
        TypedArray a = activity.obtainStyledAttributes(null, R.styleable.StyledRatingBar, 0, 0);
        isReversed = a.getBoolean(R.styleable.StyledRatingBar_rating_reversed, false);

        if (a.hasValue(R.styleable.StyledRatingBar_rating_backgroundTint)) {
            // rating_backgroundTint fills emptyTint normally and fullTint when reversed.
            if (isReversed) {
                fullTint = a.getColorStateList(R.styleable.StyledRatingBar_rating_backgroundTint);
            } else {
                emptyTint = a.getColorStateList(R.styleable.StyledRatingBar_rating_backgroundTint);
            }
        }
        if (a.hasValue(R.styleable.StyledRatingBar_rating_secondaryTint)) {
            if (!isReversed) {
                secondaryTint = a.getColorStateList(R.styleable.StyledRatingBar_rating_secondaryTint);
            }
        }
        if (a.hasValue(R.styleable.StyledRatingBar_rating_progressTint)) {
            if (isReversed) {
                emptyTint = a.getColorStateList(R.styleable.StyledRatingBar_rating_progressTint);
            } else {
                fullTint = a.getColorStateList(R.styleable.StyledRatingBar_rating_progressTint);
            }
        }

        allowHalf = a.getBoolean(R.styleable.StyledRatingBar_rating_halfStars, false);

        scale = a.getFloat(R.styleable.StyledRatingBar_rating_scale, 1.0f);
        spacing = a.getDimension(R.styleable.StyledRatingBar_rating_spacing, 0.0f);
        defaultStarRes = a.getResourceId(R.styleable.StyledRatingBar_rating_star, R.drawable.rating_star);

        // Without rating_progressStar, the progress star reuses defaultStarRes, so both resources
        // are the same.
        starRes = a.hasValue(R.styleable.StyledRatingBar_rating_progressStar) ? a.getResourceId(R.styleable.StyledRatingBar_rating_progressStar, R.drawable.rating_star) : defaultStarRes;
        a.recycle();

        starDrawable = new StarDrawable(defaultStarRes, starRes, activity, allowHalf);

        int numStars = getNumStars();

        // Each layer has its star count set and is invalidated so it redraws with that count.
        StarLayer background = starDrawable.getLayer(android.R.id.background);
        background.starCount = numStars;
        background.invalidateSelf();

        // 二级进度
        StarLayer secondaryProgress = starDrawable.getLayer(android.R.id.secondaryProgress);
        secondaryProgress.starCount = numStars;
        secondaryProgress.invalidateSelf();

        // 进度
        StarLayer progress = starDrawable.getLayer(android.R.id.progress);
        progress.starCount = numStars;
        progress.invalidateSelf();
        setProgressDrawable(starDrawable);

        // Reversed bars show the complement; for example, 5 stars with rating 2 becomes rating 3.
        if (isReversed) {
            setRating((float) getNumStars() - getRating());
        }
    }

    public final Drawable findLayerDrawable(int layerId, boolean fallbackToEntire) {
        Drawable drawable = getProgressDrawable();
        if (drawable == null) {
            return null;
        }

        // mutate keeps the tint changes below from affecting other drawables that share the same
        // constant state.
        drawable.mutate();
        Drawable layer = null;
        if (drawable instanceof LayerDrawable) {
            layer = ((LayerDrawable) drawable).findDrawableByLayerId(layerId);
        }

        // Only callers passing true, here the progress-layer lookup, fall back to the whole
        // drawable when the layer id is not found.
        if (layer == null && fallbackToEntire) {
            layer = drawable;
        }

        return layer;
    }

    public final void applyTint(Drawable target, ColorStateList tint) {
        if (tint != null) {
            if (target instanceof TintAwareDrawable) {
                target.setTintList(tint);
            } else {
                target.setTintList(tint);
            }

            // Stateful drawables receive the view's current state, so the state-dependent tint
            // color applies immediately.
            if (target.isStateful()) {
                target.setState(getDrawableState());
            }
        }
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();

        StarLayer progress = starDrawable.getLayer(android.R.id.progress);
        Drawable tile = progress.drawable;

        // Example: a 24x24 tile gives a ratio of 1. With height 48, 5 stars, scale 1 and spacing
        // 8, the width is 240 + 8 × 4 = 272, which is then resolved against the width spec.
        float scaleRatio = tile.getIntrinsicWidth() / (float) tile.getIntrinsicHeight();
        int width = Math.round(height * scaleRatio * getNumStars() * scale) + (int) (spacing * (getNumStars() - 1));
        int resolvedWidth = View.resolveSizeAndState(width, widthMeasureSpec, 0);

        setMeasuredDimension(resolvedWidth, height);
    }

    @Override
    public final void setNumStars(int numStars) {
        super.setNumStars(numStars);
        // The null check covers any call made before the constructor has assigned starDrawable.
        if (starDrawable != null) {
            StarLayer background = starDrawable.getLayer(android.R.id.background);
            background.starCount = numStars;
            background.invalidateSelf();

            StarLayer secondaryProgress = starDrawable.getLayer(android.R.id.secondaryProgress);
            secondaryProgress.starCount = numStars;
            secondaryProgress.invalidateSelf();

            StarLayer progress = starDrawable.getLayer(android.R.id.progress);
            progress.starCount = numStars;
            progress.invalidateSelf();
        }
    }

    @Override
    public final void setProgressDrawable(Drawable d) {
        super.setProgressDrawable(d);
        if (getProgressDrawable() != null) {
            // Tint routing: emptyTint goes to the progress layer (or the whole drawable), fullTint
            // to the background layer and secondaryTint to the secondary layer; tints that are
            // still null are skipped.
            if (emptyTint != null) {
                Drawable drawable = findLayerDrawable(android.R.id.progress, true);
                if (drawable != null) {
                    applyTint(drawable, emptyTint);
                }
            }

            if (fullTint != null) {
                Drawable drawable = findLayerDrawable(android.R.id.background, false);
                if (drawable != null) {
                    applyTint(drawable, fullTint);
                }
            }

            if (secondaryTint != null) {
                Drawable drawable = findLayerDrawable(android.R.id.secondaryProgress, false);
                if (drawable != null) {
                    applyTint(drawable, secondaryTint);
                }
            }
        }
    }

    @Override
    public final synchronized void setSecondaryProgress(int progress) {
        super.setSecondaryProgress(progress);
        getRating();
    }
}
