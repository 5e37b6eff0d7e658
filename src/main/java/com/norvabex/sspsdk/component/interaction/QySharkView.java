/*
 * Animates a phone outline that swings between -20 and 20 degrees, and listens to the
 * accelerometer while running. Once the acceleration magnitude exceeds gravity by more than the
 * threshold, the view stops itself and calls performClick, so a shake acts as one click. start and
 * stop bracket the sensor registration, and detaching from the window also stops it.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.norvabex.sspsdk.internal.Controllable;

/**
 * "Shake the phone" widget: a swinging phone outline; a shake of the device counts as a click.
 */
public class QySharkView extends View implements Controllable, SensorEventListener {
    /**
     * The extra acceleration in m/s², on top of gravity, needed to count as a shake.
     */
    public static final float SHAKE_THRESHOLD = 15f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each 300 ms leg reverses and repeats forever, and every frame redraws through the update
     * listener.
     */
    public final ValueAnimator swing = ValueAnimator.ofFloat(-20f, 20f);
    public final SensorManager sensorManager;
    public boolean shaking;

    public QySharkView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFFFFFFFF);
        swing.setDuration(300L);
        swing.setRepeatMode(ValueAnimator.REVERSE);
        swing.setRepeatCount(ValueAnimator.INFINITE);
        swing.addUpdateListener(animation -> invalidate());
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void start() {
        // A second start while running is ignored, so the listener is registered only once.
        if (shaking) return;
        shaking = true;
        swing.start();
        // Without a sensor service or an accelerometer the outline still swings, but no shake can
        // click.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void stop() {
        stopShake();
    }

    public void stopShake() {
        shaking = false;
        swing.cancel();
        if (sensorManager != null) sensorManager.unregisterListener(this);
        invalidate();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Gravity alone gives about 9.8; a shake adds a clear jolt on top of it.
        if (shaking && Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > SHAKE_THRESHOLD) {
            // Stopping first clears shaking and unregisters the listener, so further readings from
            // the same shake cannot click again.
            stopShake();
            performClick();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the sensor and the animator when the view leaves the window.
        stopShake();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 2f;
        canvas.save();
        // The animated value is read only while shaking; at rest the outline is drawn upright.
        canvas.rotate(shaking ? (Float) swing.getAnimatedValue() : 0f, w / 2f, h / 2f);
        // The outline is centered, half the shorter side wide and 0.8 of it tall, with corners one
        // sixth of that half.
        canvas.drawRoundRect(w / 2f - s / 2f, h / 2f - s * 0.8f, w / 2f + s / 2f, h / 2f + s * 0.8f, s / 6f, s / 6f, paint);
        canvas.restore();
    }
}
