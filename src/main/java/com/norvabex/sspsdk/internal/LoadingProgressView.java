/*
 * Draws a progress track with a moving icon: horizontal when rotation is 0, vertical otherwise. A
 * ValueAnimator runs over 1500 ms, repeating forever with deceleration, and its updates go to an
 * InvalidateOnUpdateListener for this view. onDraw reads progress to place the highlight and the
 * icon. start only sets the running flag; the animator begins at the next layout, once, with a
 * range taken from the laid-out size. stop cancels it and re-arms that one-time start.
 */
package com.norvabex.sspsdk.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoadingProgressView extends View implements Controllable {
    // loading progress
    public int progress;
    public boolean running;
    public final ValueAnimator animator;
    public float rotation;

    /**
     * Thirty degrees in radians, the angle of the two arrowhead strokes at the end of the
     * horizontal track.
     */
    public static final double ANGLE_RAD = Math.toRadians(30.0);

    // 图标
    public final Bitmap bitmap;

    public final Paint paint;
    public final PorterDuffXfermode xfermode;

    public final DashPathEffect dashEffect;
    public final Matrix matrix;
    /**
     * Makes onLayout start the animator only once; stop resets it so a later start and layout can
     * run it again.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public LoadingProgressView(Context context) {
        super(context, null, 0);

        // With a null attribute set only theme or default values apply; a missing value gives 0,
        // which selects the horizontal layout.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.LoadingProgressView);
        try {
            rotation = ta.getFloat(R.styleable.LoadingProgressView_rotation, 0);
        } finally {
            ta.recycle();
        }

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(20);
        paint.setAntiAlias(true);

        matrix = new Matrix();
        this.paint = paint;
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        // Dashes of 32 px separated by 15 px gaps, used for the background track.
        this.dashEffect = new DashPathEffect(new float[]{32, 15}, 0);
        this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_icon);

        // The 0 to 100 range is replaced in onLayout with a pixel span before the animator is
        // started.
        this.animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new InvalidateOnUpdateListener(this));
    }

    @Override
    public final void start() {
        running = true;
    }

    @Override
    public final void stop() {
        running = false;
        animator.cancel();
        started.set(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // 图标和进度
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        int rightMargin = 10;
        // The icon is fitted into the view minus the 10 px right margin using the smaller ratio; a
        // 100x50 icon in a 210x40 view gives min(200/100, 40/50) = 0.8.
        float scale = Math.min(((float) (this.getWidth() - rightMargin)) / bw, ((float) this.getHeight()) / bh);

        Matrix matrix = this.matrix;
        matrix.reset();
        matrix.postScale(scale, scale);

        Paint paint = this.paint;
        // An offscreen layer lets the SRC_ATOP highlight color only the pixels already drawn into
        // it, the track and arrow lines, and not the area around them.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        // The horizontal track sits at one fifth of the height; a 100 px tall view puts it at y =
        // 20.
        if (rotation == 0.0f) {
            // 背景轨道
            int center = this.getHeight() / 5;

            // 终点指示标志
            paint.setColor(Color.WHITE);
            // Each arrowhead stroke starts 50 px back along a 30 degree line (about 43.3 px to the
            // left and 25 px up or down) and ends at the margin edge, 4.5 px across the center.
            canvas.drawLine(this.getWidth() - rightMargin - (float) (50.0 * Math.cos(ANGLE_RAD)), center - (float) (50.0 * Math.sin(ANGLE_RAD)), this.getWidth() - rightMargin, center + 4.5f, paint);
            canvas.drawLine(this.getWidth() - rightMargin - (float) (50.0 * Math.cos(ANGLE_RAD)), center + (float) (50.0 * Math.sin(ANGLE_RAD)), this.getWidth() - rightMargin, center - 4.5f, paint);

            paint.setPathEffect(dashEffect);
            canvas.drawLine(0, center, this.getWidth() - rightMargin, center, paint);
            paint.setPathEffect(null);

            // 高亮轨道
            paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_highlight));
            paint.setXfermode(xfermode);
            // The rectangle spans from x = 0 to progress; under SRC_ATOP it only recolors the
            // lines beneath it.
            canvas.drawRect(0, 0, this.progress, center + 50, paint);
            // Clearing the xfermode keeps it off later draws; the icon is then placed with its
            // left edge at progress and centered vertically.
            paint.setXfermode(null);

            // 图标
            matrix.postTranslate(this.progress, (float) this.getHeight() / 2 - (float) bh * scale / 2);
            canvas.drawBitmap(bitmap, matrix, null);
        } else {
            // In the vertical layout the track runs at one tenth of the usable width; a width of
            // 210 gives 200 usable, a track at x = 20 and a distance of 40.
            int center = (this.getWidth() - rightMargin) / 10;
            int distance = (this.getWidth() - rightMargin) / 5;

            // 背景轨道
            paint.setColor(Color.WHITE);
            paint.setPathEffect(dashEffect);
            canvas.drawLine(center, this.getHeight(), center, 0, paint);
            paint.setPathEffect(null);

            // 高亮轨道
            paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_highlight));
            // The highlight rises from the bottom to height - progress + distance, so it stops
            // distance pixels below the icon's top edge.
            canvas.drawLine(center, this.getHeight(), center, this.getHeight() - this.progress + distance, paint);

            // 图标
            matrix.postTranslate(((float) (this.getWidth() - rightMargin)) / 2 - (float) bw * scale / 2, this.getHeight() - this.progress);
            canvas.drawBitmap(bitmap, matrix, null);
        }

        // Restoring to the saved count composites the offscreen layer back onto the canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The animator starts only after start() and only once until stop(). The end value is the
        // usable width when horizontal (width 210 gives 0 to 200). When vertical it is the height
        // plus a fifth of the width, so the icon's top moves above the view at the end.
        if (running && started.compareAndSet(false, true)) {
            if (this.rotation == 0.0f) {
                this.animator.setIntValues(0, this.getWidth() - 10);
            } else {
                this.animator.setIntValues(0, this.getHeight() + this.getWidth() / 5);
            }
            this.animator.start();
        }
    }

    @Override
    public final void setRotation(float rotation) {
        // This override only stores the value and calls neither super nor invalidate. The view is
        // not rotated; the value picks the layout at the next draw and the animator range at the
        // next start.
        this.rotation = rotation;
    }
}
