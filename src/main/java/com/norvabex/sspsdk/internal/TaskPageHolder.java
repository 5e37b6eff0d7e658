/*
 * Pairs a QyTaskPageActivity with an extras map that starts null and is set after construction.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

import java.util.HashMap;

public final class TaskPageHolder {
    public final QyTaskPageActivity activity;

    public HashMap extras;

    public TaskPageHolder(QyTaskPageActivity activity) {
        this.activity = activity;
    }
}
