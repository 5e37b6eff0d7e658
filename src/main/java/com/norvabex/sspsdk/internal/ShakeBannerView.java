package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.View;

/**
 * The "shake or tap" strip: a shake above the threshold (m/s^2 beyond gravity) or a tap is the ad
 * click; shakes closer than the interval (ms) to the last one are ignored.
 */
public class ShakeBannerView extends TextBannerView implements View.OnClickListener {
    public final ShakeDetector shakeDetector = new ShakeDetector();

    public ShakeBannerView(Context context) {
        super(context);
        contentView = column;
        titleView = addText(16, true);
        titleView.setText("摇动手机");
        subtitleView = addText(12, false);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (interactionReceiver != null) {
            interactionReceiver.onInteract(this);
        }
    }

    @Override
    public void onShow() {
        listen(Sensor.TYPE_ACCELEROMETER, shakeDetector);
    }

    @Override
    public void onHide() {
        stopListening(shakeDetector);
    }

    /**
     * Mode 1 measures the acceleration in the screen plane only (x, y); other modes use all three
     * axes.
     */
    public final class ShakeDetector implements SensorEventListener {
        public int mode;
        public float threshold = 15f;
        public long interval = 1000L;
        public long lastShake;

        public void setParams(int mode, float threshold, long interval) {
            this.mode = mode;
            this.threshold = threshold;
            this.interval = interval;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = mode == 1 ? 0 : event.values[2];
            double force = Math.abs(Math.sqrt(x * x + y * y + z * z) - (mode == 1 ? 0 : SensorManager.GRAVITY_EARTH));
            long now = SystemClock.elapsedRealtime();
            if (force >= threshold && now - lastShake >= interval) {
                lastShake = now;
                onClick(ShakeBannerView.this);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
