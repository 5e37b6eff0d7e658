/*
 * Zero-size marker view for an ad that polls once a second on a shared background thread until
 * AdStateChecker reports state 0 for the ad, then stops and submits an ImpressionTask. Attaching,
 * ending a temporary detach and gaining window focus start polling; detaching, starting a
 * temporary detach and losing focus stop it. The shared flags are enabled and posted.
 * startTracking queues the first poll only when enabled is true and nothing is queued, and a
 * successful poll clears enabled, so each enable yields at most one impression. The view also
 * records the touch-down position and forwards detach and focus changes to focusListener.
 */
package com.norvabex.sspsdk.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("ViewConstructor")
public final class ImpressionView extends View implements MessageHandler {
    /**
     * Starts false, so nothing is polled until a caller sets it; it is cleared after the
     * impression is submitted.
     */
    public boolean enabled;
    /**
     * True while a poll is queued or due to be requeued; read and written under this object's
     * lock.
     */
    public boolean posted;
    public ViewStateListener focusListener;
    /**
     * -999 means no touch-down has been recorded yet.
     */
    public float downX = -999;
    public float downY = -999;
    public final CallbackHandler handler;
    /**
     * Starts true because a new view is not attached; it lets onDetached fire once per attachment.
     */
    public final AtomicBoolean detached = new AtomicBoolean(true);
    public final AdData adInfo;

    public ImpressionView(Context context, AdData adInfo) {
        super(context);
        Looper looper;
        // one shared worker thread for all empty views
        synchronized (PlayerThreads.class) {
            // The worker thread is started lazily, once, and shared by every instance; getLooper
            // blocks until the thread's looper exists.
            if (PlayerThreads.workerThread == null) {
                PlayerThreads.workerThread = new HandlerThread("ssp_emptyView");
                PlayerThreads.workerThread.start();
            }
            looper = PlayerThreads.workerThread.getLooper();
        }
        handler = new CallbackHandler(looper, this);
        setId(R.id.impression_view);
        this.adInfo = adInfo;
        // A 0x0 size keeps the view from taking space in the layout.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A poll that arrives after enabled was cleared does nothing and does not
                // reschedule.
                if (!enabled) {
                    return;
                }

                boolean stateReady;
                try {
                    // Any throwable counts as not ready, so polling continues.
                    stateReady = AdStateChecker.getState(adInfo) == 0;
                } catch (Throwable e) {
                    stateReady = false;
                }

                if (!stateReady) {
                    // No retry once stopTracking has cleared the queue during this poll.
                    synchronized (this) {
                        if (posted) {
                            handler.sendEmptyMessageDelayed(1, 1000L);
                        }
                    }
                } else {
                    // enabled is cleared before stopTracking, so a later attach or focus gain
                    // cannot start a second round of polling.
                    enabled = false;
                    stopTracking();

                    TaskRunner.instance.submit(new ImpressionTask(this));
                }

                break;
        }
    }

    public synchronized void startTracking() {
        if (enabled && !posted) {
            posted = true;
            handler.sendEmptyMessage(1);
        }
    }

    public synchronized void stopTracking() {
        if (posted) {
            posted = false;
            // The handler belongs to this view, so only this view's pending polls are removed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Coordinates are relative to this view, unlike raw screen coordinates.
            downX = event.getX();
            downY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        startTracking();

        if (detached.get()) {
            // do nothing
        }

        detached.getAndSet(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopTracking();

        if (detached.get()) {
            // do nothing
        }

        // getAndSet makes onDetached fire once even when both a temporary detach and a full detach
        // happen.
        if (!detached.getAndSet(true)) {
            if (focusListener != null) {
                focusListener.onDetached();
            }
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();

        startTracking();

        if (detached.get()) {
            // do nothing
        }

        detached.getAndSet(false);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();

        stopTracking();

        if (detached.get()) {
            // do nothing
        }

        if (!detached.getAndSet(true)) {
            if (focusListener != null) {
                focusListener.onDetached();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The listener hears about the focus change before tracking starts or stops.
        if (focusListener != null) {
            focusListener.onWindowFocusChanged(hasFocus);
        }

        if (hasFocus) {
            startTracking();
        } else {
            stopTracking();
        }
    }
}
