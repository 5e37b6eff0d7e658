/*
 * Base of the SDK's native ads. registerViewForInteraction wires click views, an optional shake
 * widget and a pre-draw listener on the container. Each pre-draw checks visibility and calls
 * refreshState, which fires the subclass's onAdShowCheck once and then drops the listener.
 * getVideoView lazily builds the player view. Every click path goes through performClick, which
 * reports, calls the app back and opens a page through openAdPage. destroy undoes the wiring and
 * drops the app's references.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The base native-ad object: binds to the app's container, checks the impression (the container at
 * least half visible, or its video started), reports clicks and opens the landing page.
 */
public abstract class NativeAdBase implements IQyNativeAd, ViewTreeObserver.OnPreDrawListener {
    public final Context context;
    public final QyAdSlot adSlot;
    public final AdData adData;
    public final JSONObject adJson;
    // bit 0: impression due (set only for the one onAdShowCheck call); bit 1: impression done
    public int showFlags;
    // bit 0: container shown; bit 1: video started
    public int flags;
    public final ViewMetrics viewMetrics = new ViewMetrics();
    public View adView;
    public ViewGroup container;
    public View targetView;
    public IQyNativeAd.AdInteractionListener interactionListener;
    public IQyNativeAd.IQyVideoAdListener listener;
    public VideoAdCallbackAdapter callbackAdapter;
    public PlayerSurfaceView videoView;
    // the shake widget of a creative with "shake"; it listens from the impression on
    public QySharkView shakeView;

    public static final class ViewMetrics {
        public String coordinate;
        public int width;
        public int height;
        public long attachTime;
    }

    public NativeAdBase(Context context, QyAdSlot adSlot, AdData adData) {
        this.context = context;
        this.adSlot = adSlot;
        this.adData = adData;
        // The creative JSON is read once here; getTitle and the shake check both read this copy.
        this.adJson = adData.getCreativeJson();
    }

    public abstract void onAdShowCheck();

    @Override
    public String getTitle() {
        return this.adJson.optString("title");
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        this.container = container;
        this.adView = container;
        this.targetView = container;
        this.interactionListener = listener;
        // Stamped at registration, before any impression check can run.
        this.viewMetrics.attachTime = System.currentTimeMillis();
        if (clickViews != null) {
            for (View v : clickViews) {
                // Each click view reports as a graphic click with its own coordinate; a null list
                // registers no click views.
                v.setOnClickListener(view -> performClick(this, ClickType.GRAPHIC, view));
            }
        }
        if (adJson.optBoolean("shake")) {
            shakeView = new QySharkView(context);
            // Posting the action to the view's queue runs it after the click handling returns, not
            // inside the listener.
            shakeView.setOnClickListener(v -> v.post(new ShakeTemplateAction(this, adData.isTemplate())));
            // The widget is a 48dp square pinned top-end; FrameLayout params assume the app's
            // container lays out such params.
            int size = DisplayUtils.dpToPx(context, 48f);
            container.addView(shakeView, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP));
        }
        // Registered last, so the first pre-draw check sees the click views and shake widget
        // already in place.
        container.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void setVideoAdListener(IQyVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public View getVideoView() {
        // Built once and only when the ad has a video URL; without one this returns null on every
        // call.
        if (videoView == null && !TextUtils.isEmpty(adData.getVideoUrl())) {
            if (callbackAdapter == null) {
                callbackAdapter = new VideoAdCallbackAdapter(this);
            }
            PlayerSurfaceView view = new PlayerSurfaceView(context);
            // The player's events reach the app through callbackAdapter, which is shared with the
            // click handler below.
            view.playerController.listener.callback = callbackAdapter;
            view.playerController.listener.adData = adData;
            view.setOnClickListener(v -> {
                // A video tap first goes to the adapter, then through performClick with the player
                // click area.
                callbackAdapter.onClick(adData);
                performClick(this, ClickType.CLICK_AREA_PLAYER, v);
            });
            view.setVideoPath(adData.getVideoUrl());
            videoView = view;
            if (this instanceof NativeAdImpl) {
                // released with the ad in NativeAdImpl.destroy
                ((NativeAdImpl) this).playerView = view;
                view.playerController.listener.stateListener = new WidgetStateListener((NativeAdImpl) this);
            }
        }
        return videoView;
    }

    @Override
    public boolean onPreDraw() {
        // A container that is null, hidden or off screen makes no change and waits for the next
        // frame.
        View view = container;
        Rect rect = new Rect();
        if (view != null && view.isShown() && view.getGlobalVisibleRect(rect)
                && 2L * rect.width() * rect.height() >= (long) view.getWidth() * view.getHeight()) {
            viewMetrics.coordinate = AdUtils.getViewCoordinate(view);
            viewMetrics.width = view.getWidth();
            viewMetrics.height = view.getHeight();
            // Bit 0 records the container as shown; refreshState decides whether that triggers the
            // impression.
            flags |= 1;
            refreshState();
        }
        return true;
    }

    public void refreshState() {
        // Either flags bit can trigger the check, but only while showFlags bit 1 is clear, so
        // onAdShowCheck runs once.
        if ((flags & 3) != 0 && (showFlags & 2) == 0) {
            // The bits are assigned, not ORed: 1 holds only during onAdShowCheck, then 2 marks the
            // impression done for good.
            showFlags = 1;
            onAdShowCheck();
            showFlags = 2;
            if (shakeView != null) {
                shakeView.start();
            }
            // Once the impression is taken, the pre-draw listener is dropped so visibility is no
            // longer measured on every frame.
            if (container != null && container.getViewTreeObserver().isAlive()) {
                container.getViewTreeObserver().removeOnPreDrawListener(this);
            }
        }
    }

    // click report 21 with its area, the app's callback, then the landing page
    public static void performClick(NativeAdBase host, ClickType type, View view) {
        // The click area is always sent; a coordinate is sent only when a view is given.
        HashMap<ReportKeys, Object> extra = new HashMap<>(2);
        extra.put(ReportKeys.KEY_CLICK_AREA, type);
        if (view != null) {
            extra.put(ReportKeys.KEY_VIEW_COORDINATE, AdUtils.getViewCoordinate(view));
        }
        StatisticsReporter.getInstance().reportAdEvent(21, host.adData, extra);
        if (host.interactionListener != null) {
            host.interactionListener.onAdClicked(host);
        }
        // Clicks from this path pass true, so a video ad with a landing page gets the true-view
        // page.
        openAdPage(host.context, host.adData, true);
    }

    /**
     * The page a click on the ad opens: its task page when it carries one, else, with a landing page, the
     * true-view page for a video ad (trueView false where the click comes from the ad's own video page),
     * else the detail page.
     */
    public static void openAdPage(Context context, AdData ad, boolean trueView) {
        // The task page wins over any landing URL; with neither a task URL nor a landing URL,
        // nothing opens.
        if (!TextUtils.isEmpty(ad.taskUrl)) {
            QyTaskPageActivity.start(context, ad, ad.taskUrl, ad.taskRule, null);
        } else if (trueView && !TextUtils.isEmpty(ad.landingUrl) && !TextUtils.isEmpty(ad.getVideoUrl())) {
            QyTrueViewActivity.start(context, ad);
        } else if (!TextUtils.isEmpty(ad.landingUrl)) {
            QyDetailPageActivityNew.start(context, ad.landingUrl, ad.getCreativeJson().optString("title"));
        }
    }

    public static void openLanding(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A failed start, such as having no app for the URL, is logged rather than thrown.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError("ssp_click", "openLanding", e);
        }
    }

    @Override
    public void destroy() {
        // A dead ViewTreeObserver throws on removal, hence the isAlive check here as in
        // refreshState.
        if (container != null && container.getViewTreeObserver().isAlive()) {
            container.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        if (container != null && shakeView != null) {
            // detaching stops its sensor
            container.removeView(shakeView);
        }
        // Only the app-side references are dropped; adData and any built video view stay on the
        // object.
        container = null;
        adView = null;
        targetView = null;
        interactionListener = null;
        listener = null;
    }
}
