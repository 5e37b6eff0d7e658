/*
 * Wraps one Activity reference in an immutable holder, so it can be passed on as one object.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;

public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
