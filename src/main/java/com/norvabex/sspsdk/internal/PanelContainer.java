/*
 * Routes touches for the panel's web view. Every event is first passed to each tap listener, then
 * dispatched as usual. When the container is draggable and has a drag listener, a vertical move
 * beyond the system touch slop that the listener accepts makes interception return true. That
 * takes the gesture from the child, and onTouchEvent then feeds offsets to the listener until up
 * or cancel ends the drag.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Hosts the panel's web view. It shows every touch to the tap listeners and, when draggable,
 * takes vertical drags that the web view cannot scroll and hands them to the drag listener.
 */
public final class PanelContainer extends FrameLayout {
    public boolean draggable;
    public PanelDragHandler dragListener;
    public final ArrayList<PanelTapListener> tapListeners = new ArrayList<>();
    public float downY;
    public boolean dragging;

    public PanelContainer(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (PanelTapListener listener : tapListeners) {
            listener.onTouch(event);
        }
        // Tap listeners see each event before interception decides anything, including events
        // later taken for a drag.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!draggable || dragListener == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getRawY() - downY;
            // The first child is at its top when it cannot scroll further up; with no child, the
            // content counts as at top.
            boolean atTop = getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
            if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dragListener.canDrag(dy, atTop)) {
                dragging = true;
                // Resetting the origin makes later onDrag offsets start at zero, so the panel does
                // not jump by the slop distance.
                downY = event.getRawY();
                dragListener.onDragStart();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragListener.onDrag(event.getRawY() - downY);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // dragging is cleared before onRelease, so the next gesture starts with normal
            // dispatch.
            dragging = false;
            dragListener.onRelease();
        }
        return true;
    }
}
