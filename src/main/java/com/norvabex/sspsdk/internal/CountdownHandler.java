package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * The handler used in {@link CountdownTimer}
 * for counting down.
 * Note that: the interval between two tick may not perfectly equal to the given interval value,
 * it depends on the callback time.
 */
public final class CountdownHandler extends Handler {
    public final CountdownTimer timer;

    public CountdownHandler(CountdownTimer timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Locks on the timer so that pausing and ticking do not interleave.
        synchronized (timer) {
            // A paused timer drops the message and schedules nothing, so ticks stop until a new
            // message is sent.
            if (timer.paused) {
                return;
            }

            final long millisLeft = timer.endTime - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                timer.onFinish();
            } else {
                final long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                long delay = 0;

                // For the last partial interval, with 300 ms left and onTick taking 50 ms, the
                // next message comes in 250 ms and then finishes.
                if (millisLeft < timer.interval) {
                    // wait until the end, or fire at once if onTick took longer
                    long remaining = millisLeft - lastTickDuration;
                    if (remaining >= 0) {
                        delay = remaining;
                    }
                } else {
                    // With interval 1000 and onTick taking 2300 ms, the delay of -1300 becomes
                    // 700.
                    delay = timer.interval - lastTickDuration;

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += timer.interval;
                }

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
