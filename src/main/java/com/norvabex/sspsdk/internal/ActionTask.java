package com.norvabex.sspsdk.internal;

import android.view.View;

/**
 * An interaction (e.g. a detected shake) bound to a view; it runs only while the view is shown.
 */
public abstract class ActionTask implements Runnable {
    public final View target;

    public ActionTask(View target) {
        this.target = target;
    }

    public abstract void execute();

    @Override
    public void run() {
        if (target != null && target.isShown()) {
            execute();
        }
    }
}
