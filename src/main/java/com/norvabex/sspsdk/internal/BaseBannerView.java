package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the interaction strips: a centred column of texts that is told when it comes on and off
 * screen, so that its sensors run only while it is seen.
 */
public abstract class BaseBannerView extends FrameLayout {
    public final LinearLayout column;
    public int style;
    public boolean visible;

    public BaseBannerView(Context context) {
        super(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        column.setPadding(pad, pad, pad, pad);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Feeds the given sensor to the listener while the strip is shown; nothing when the device lacks it. */
    public final void listen(int sensorType, SensorEventListener listener) {
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(sensorType);
        if (sensor != null) {
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public final void stopListening(SensorEventListener listener) {
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(listener);
        }
    }

    public abstract void onVisible();

    public abstract void onInvisible();

    public void setStyle(int style) {
        this.style = style;
    }

    public TextView addText(float sizeDp, boolean bold) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        if (bold) {
            text.setTypeface(null, Typeface.BOLD);
        }
        column.addView(text);
        return text;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        update();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        update();
    }

    void update() {
        boolean now = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        if (now != visible) {
            visible = now;
            if (now) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (visible) {
            visible = false;
            onInvisible();
        }
    }
}
