/*
 * bindView wires clicks on the media, the root and the download button to onClick. onClick wraps
 * the view in a GRAPHIC ClickEvent with its coordinates and the down point, then passes it to
 * handleClick. handleClick marks the ad clicked, reports event 21 with the area, coordinate and
 * touch points, and tells the app's listener through adWrapper. Then either DownloadTaskManager
 * takes a download-button click, or the landing url opens. The video callbacks only report events.
 */
package com.norvabex.sspsdk.internal;

import android.view.View;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.component.button.DownloadButtonView;

import java.util.HashMap;

/**
 * Click and video-event handling of the full-screen page: records the touch points, reports the
 * click (21) and opens the landing page; reports video start (13), complete (18) and error (6).
 */
public class AdClickHandler implements View.OnClickListener, NativeAdHost {
    public final AdData adData;
    public FullScreenAdView adView;
    public DownloadButtonView downloadButton;
    // the full-screen ad whose app listener hears the clicks (set by NativeAdWrapper)
    public NativeAdWrapper adWrapper;
    /**
     * Touch points are read by the click report; they stay 0 until something records a touch.
     */
    public float downX, downY, upX, upY, downRawX, downRawY;
    public boolean clicked;
    public boolean rendered;
    // video position in ms, kept by the page's player
    public long currentPosition;

    public AdClickHandler(AdData adData) {
        this.adData = adData;
    }

    public void bindView(FullScreenAdView view) {
        this.adView = view;
        // All three ids must exist in the page, or setOnClickListener is called on null and
        // throws.
        view.findViewById(R.id.full_screen_media).setOnClickListener(this);
        view.findViewById(R.id.full_screen_root).setOnClickListener(this);
        downloadButton = view.findViewById(R.id.full_screen_download_button);
        downloadButton.setOnClickListener(this);
    }

    public void onResume() {
    }

    @Override
    public void onClick(View view) {
        ClickEvent event = new ClickEvent();
        // Every click arriving through this listener counts as GRAPHIC, the download button
        // included.
        event.type = ClickType.GRAPHIC;
        event.view = view;
        event.container = adView;
        event.location = AdUtils.getViewCoordinate(view);
        event.downXY(downRawX, downRawY);
        handleClick(new ClickEventWrapper(event));
    }

    @Override
    public void handleClick(ClickEventWrapper eventWrapper) {
        clicked = true;
        HashMap<ReportKeys, Object> extra = new HashMap<>(3);
        extra.put(ReportKeys.KEY_CLICK_AREA, eventWrapper.event.type);
        extra.put(ReportKeys.KEY_VIEW_COORDINATE, eventWrapper.event.location);
        // Coordinates are truncated to ints; for example, down (10.7, 20.2) and up (12, 22) give
        // "10_20_12_22".
        extra.put(ReportKeys.KEY_CLICK_POINT, (int) downX + "_" + (int) downY + "_" + (int) upX + "_" + (int) upY);
        StatisticsReporter.getInstance().reportAdEvent(21, adData, extra);
        // With no wrapper or no listener the app is not told, but the click has already been
        // reported.
        IQyFullScreenAd.AdInteractionListener listener = adWrapper == null ? null : adWrapper.interactionListener;
        if (listener != null) {
            listener.onAdClick();
        }
        // Only the bound download button reaches DownloadTaskManager; if it returns false, the
        // landing page still opens.
        if (downloadButton != null && eventWrapper.event.view == downloadButton
                && DownloadTaskManager.onDownloadClick(adData, downloadButton.getState())) {
            return;
        }
        // Without a bound view there is no context, so nothing is opened.
        if (adView != null) {
            NativeAdBase.openLanding(adView.getContext(), adData.landingUrl);
        }
    }

    @Override
    public void onRendered() {
        rendered = true;
    }

    public void onVideoStart() {
        StatisticsReporter.getInstance().reportAdEvent(13, adData, null);
    }

    public void onVideoComplete() {
        StatisticsReporter.getInstance().reportAdEvent(18, adData, null);
    }

    public void onVideoBreak() {
    }

    public void onVideoError(String error) {
        HashMap<ReportKeys, Object> extra = new HashMap<>(1);
        // The error text goes into the report's extra message, even when it is null.
        extra.put(ReportKeys.KEY_EXTRA_MESSAGE, error);
        StatisticsReporter.getInstance().reportAdEvent(6, adData, extra);
    }
}
