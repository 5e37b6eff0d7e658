/*
 * Draws a download button itself. It paints a rounded rectangle in the background color, then,
 * while the state is downloading or paused, a second rounded rectangle in the progress color
 * clipped to the downloaded share of the width, and finally the TextView's text on top. setState
 * drives the status, the progress and the label, while setButtonText changes the idle label.
 */
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.norvabex.sspsdk.internal.DownloadButtonState;

/**
 * A text button that fills with download progress; its label follows the attached DownloadButtonState.
 */
public class DownloadButtonView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int backgroundColor = 0xFF3A7BFF;
    private int progressColor = 0xFF1F5FE0;
    private float cornerRadius;
    private String label = "立即下载";
    private DownloadButtonState buttonState;
    private int state;
    private int progress;

    public DownloadButtonView(Context context) {
        this(context, null);
    }

    public DownloadButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public void initStyle() {
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // The platform background is cleared so onDraw's rounded rectangle is the only background
        // drawn.
        setBackground(null);
        setTextColor(Color.WHITE);
        setText(label);
    }

    public void setButtonText(String text) {
        this.label = text;
        // Outside state 0 the new label is only kept; it shows again when setState is given a null
        // text.
        if (state == 0) setText(text);
    }

    /**
     * Overrides View's version: the color is stored for onDraw instead of becoming a background
     * drawable.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setDownloadState(DownloadButtonState buttonState) {
        this.buttonState = buttonState;
    }

    public String getDownloadUrl() {
        // Null until setDownloadState has attached a state object.
        return buttonState == null ? null : buttonState.url;
    }

    /** Download status as in ProgressSpec: 0 none, 1 downloading, 2 paused, 5 complete, 6 error, 7 installed. */
    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public void setState(int state, int progress, String text) {
        this.state = state;
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        setText(text != null ? text : label);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if ((state == 1 || state == 2) && progress > 0) {
            canvas.save();
            // The clip keeps only the left part: a width of 200 and progress 40 give 80 pixels of
            // fill over the same rounded shape.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            canvas.restore();
        }
        // The text is drawn last so it sits above both fills.
        super.onDraw(canvas);
    }
}
