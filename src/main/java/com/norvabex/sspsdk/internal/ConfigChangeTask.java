/*
 * Reapplies the full-screen ad page's layout constraints for a stored configuration when run, so
 * the update can be posted and done later rather than inline.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.Configuration;

import androidx.constraintlayout.widget.ConstraintSet;

public final class ConfigChangeTask implements Runnable {
    public final FullScreenAdView view;
    public final Configuration config;

    public ConfigChangeTask(FullScreenAdView view, Configuration config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public void run() {
        // Does nothing while the view has no layout helper.
        if (view.layoutHelper != null) {
            view.layoutHelper.updateConstraints(new ConstraintSet(), config, view);
        }
    }
}
