/*
 * Pausable countdown whose tick messages run on the main looper through a CountdownHandler. It
 * starts paused. resume records an end time from elapsedRealtime and sends message 1. pause stores
 * the time left and removes any pending message 1, so a later resume continues from the stored
 * time.
 */
package com.norvabex.sspsdk.internal;

import android.os.Looper;
import android.os.SystemClock;

public abstract class CountdownTimer {
    /**
     * 计时结束时回调。
     */
    public abstract void onFinish();

    /**
     * 计时过程中的回调。
     */
    public abstract void onTick(long millisLeft);

    public final CountdownHandler handler;
    public long endTime;
    public long remainingMillis;
    public final long interval;
    public boolean paused = true;

    /**
     * @param millis 倒计时时间。
     */
    public CountdownTimer(long millis) {
        this.handler = new CountdownHandler(this, Looper.getMainLooper());
        this.remainingMillis = millis;
        this.interval = 1000L;
    }

    /**
     * 暂停计时，并记录剩余时间。
     */
    public final synchronized void pause() {
        if (!paused) {
            paused = true;
            // Example: an endTime of 10,000 at elapsed time 7,500 leaves 2,500 ms, which resume
            // later adds to the new current time.
            remainingMillis = endTime - SystemClock.elapsedRealtime();
        }
        handler.removeMessages(1);
    }

    /**
     * 开始或继续计时；剩余时间不大于0时直接回调onFinish()。
     */
    public final synchronized void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        if (remainingMillis <= 0L) {
            onFinish();
        } else {
            endTime = SystemClock.elapsedRealtime() + remainingMillis;
            handler.sendMessage(handler.obtainMessage(1));
        }
    }

}
