/*
 * Runnable for an ImpressionView: markShown on the view's adInfo decides whether this run reports,
 * then event 12 carries the view's coordinate.
 */
package com.norvabex.sspsdk.internal;

import java.util.HashMap;

/**
 * Reports the impression (event 12) of the view's ad, once per ad.
 */
public final class ImpressionTask implements Runnable {
    public final ImpressionView view;

    public ImpressionTask(ImpressionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!AdStateChecker.markShown(view.adInfo)) return;
        HashMap map = new HashMap(1);
        map.put(ReportKeys.KEY_VIEW_COORDINATE, AdUtils.getViewCoordinate(view));
        StatisticsReporter.getInstance().reportAdEvent(12, view.adInfo, map);
    }
}
