/*
 * Drives a gyroscope "twist or tap" strip. Showing it registers TwistDetector; hiding it
 * unregisters it. Each sensor event adds turn rate times elapsed time to an angle, and the
 * absolute angle is scaled to 0–100 progress against the threshold. At 100 the angle resets and
 * onClick runs, the same path a tap takes, which hands this view to the interaction receiver when
 * one is set.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The "twist or tap" strip: turning the phone fills the bar, and a turn past the threshold (in
 * degrees) or a tap is the ad click. Style 0 shows the bar, other styles show the texts only.
 */
public class ProgressBannerView extends TextBannerView implements View.OnClickListener {
    public final TwistDetector twistDetector = new TwistDetector();
    public final ProgressBar progressBar;

    public ProgressBannerView(Context context) {
        super(context);
        contentView = column;
        titleView = addText(16, true);
        titleView.setText("扭动手机");
        subtitleView = addText(12, false);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is 120 dp wide, converted to pixels with the display density.
        column.addView(progressBar, (int) (120 * getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT);
        setOnClickListener(this);
    }

    @Override
    public void setStyle(int style) {
        super.setStyle(style);
        progressBar.setVisibility(style == 0 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (interactionReceiver != null) {
            interactionReceiver.onInteract(this);
        }
    }

    @Override
    public void onShow() {
        // With lastTime zeroed, the first event after showing only records its timestamp, so time
        // spent hidden is never integrated. The accumulated angle itself is kept.
        twistDetector.lastTime = 0;
        listen(Sensor.TYPE_GYROSCOPE, twistDetector);
    }

    @Override
    public void onHide() {
        stopListening(twistDetector);
    }

    /**
     * Integrates the turn rate about the phone's long axis into an angle.
     */
    public final class TwistDetector implements SensorEventListener {
        public int threshold = 45;
        public double angle;
        public long lastTime;

        public void setThreshold(int threshold) {
            // The floor of 1 keeps the progress division away from zero.
            this.threshold = Math.max(1, threshold);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (lastTime != 0) {
                // Timestamps are in nanoseconds, so dividing by 1e9 gives seconds. Rate in rad/s
                // times seconds gives radians, then converted to degrees. Example: 2 rad/s over 20
                // ms adds about 2.29 degrees.
                angle += Math.toDegrees(event.values[1] * (event.timestamp - lastTime) / 1e9);
            }
            lastTime = event.timestamp;
            // Turning either way counts, because of the absolute value. Example with threshold 45:
            // an angle of -22.5 gives progress 50, and 45 or more caps at 100.
            int progress = (int) Math.min(100, Math.abs(angle) * 100 / threshold);
            progressBar.setProgress(progress);
            if (progress >= 100) {
                angle = 0;
                onClick(ProgressBannerView.this);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
