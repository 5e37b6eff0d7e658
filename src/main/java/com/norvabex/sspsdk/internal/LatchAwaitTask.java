/*
 * Waits up to 1500 ms for the gift view's loadLatch. If the latch opens in time, it posts a
 * DispatchTask to TaskRunner.runner; a timeout or an interruption dispatches nothing.
 */
package com.norvabex.sspsdk.internal;

import java.util.concurrent.TimeUnit;

/**
 * 等待就绪信号后派发任务
 */
public final class LatchAwaitTask implements Runnable {

    public final FullScreenGiftView giftView;

    public LatchAwaitTask(FullScreenGiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public final void run() {
        try {
            if (giftView.loadLatch.await(1500L, TimeUnit.MILLISECONDS)) {
                TaskRunner.runner.execute(new DispatchTask(this));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
