/*
 * Turns a click on an ad's graphic area into a GRAPHIC click event. The event is tagged with the
 * ad's report id plus "_graphic" and carries the view, its coordinates and the time since the ad's
 * startTime. It is reported only when the ad has a dispatcher.
 */
package com.norvabex.sspsdk.internal;

import android.os.SystemClock;
import android.view.View;

/**
 * GRAPHIC区域点击
 */
public final class GraphicAdClickListener implements View.OnClickListener {
    public final BaseAdView ad;

    public GraphicAdClickListener(BaseAdView ad) {
        this.ad = ad;
    }

    @Override
    public final void onClick(View v) {
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.type = ClickType.GRAPHIC;
        clickEvent.tag = ad.getReportId() + "_graphic";
        clickEvent.view = v;
        clickEvent.duration = SystemClock.elapsedRealtime() - ad.startTime;
        clickEvent.location = AdUtils.getViewCoordinate(v);

        ClickEventWrapper clickEventWrapper =  new ClickEventWrapper(clickEvent);
        AdEventDispatcher eventHandler = ad.dispatcher;
        if (eventHandler != null) {
            eventHandler.reporter.report(clickEventWrapper);
        }
    }
}
