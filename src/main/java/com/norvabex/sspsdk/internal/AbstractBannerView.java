/*
 * Builds the banner view lazily. bind stores the slot, the ad, its title and optional video info,
 * and it must run before getBannerView, which reads adInfo. The first getBannerView asks the
 * subclass's initMediaView for mediaView, then stacks the media, a hidden title strip, a hidden
 * shake widget and an impression tracker in this frame. Clicks reach onClick, which maps the
 * clicked view to a click area and passes it to handleClick. handleClick reports the click, tells
 * the app's listener, and opens the landing page unless a download click is handled instead.
 * destroy hands cleanup to the subclass's release.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.component.interaction.QySharkView;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The banner ad given to the app (IQyBanner) and its view: the media view built by initMediaView,
 * a title strip and an optional shake widget over it, and an impression tracker. Clicks are
 * reported (event 21) and open the landing page.
 */
public abstract class AbstractBannerView extends FrameLayout implements View.OnClickListener, IQyBanner {
    public View mediaView;
    public AdData adInfo;
    public VideoInfo videoInfo;
    public String description;
    public QyAdSlot adSlot;
    public View titleLayout;
    public QyBannerStyle bannerStyle = QyBannerStyle.QYBANNER_TITLEIN;
    public View interactionView;
    public boolean interactionHidden;
    /**
     * Defaults to the banner itself; its coordinates are what handleClick reports as the view
     * coordinate.
     */
    public View anchorView = this;
    public final BannerPlayState playState = new BannerPlayState();
    public VideoCallback videoCallback;
    public IQyBanner.IAdInteractionListener interactionListener;

    public AbstractBannerView(Context context) {
        super(context);
    }

    public abstract ClickType getClickType(View v);

    public abstract String getVideoRatio();

    public abstract void release();

    public abstract void initMediaView();

    /** Binds the loaded ad; the views are built on the first getBannerView(). */
    public void bind(QyAdSlot slot, AdData ad) {
        this.adSlot = slot;
        this.adInfo = ad;
        playState.adInfo = ad;
        // The end card is shown only for download ads, meaning ads whose downloadUrl is non-empty.
        playState.showCard = ad.isDownloadAd();
        JSONObject creative = ad.getCreativeJson();
        // optString gives "" when there is no title, and getBannerView then skips the title strip.
        description = creative.optString("title");
        String url = ad.getVideoUrl();
        // A missing or empty videoUrl leaves videoInfo null, marking an image banner;
        // "disableClick" defaults to false.
        videoInfo = TextUtils.isEmpty(url) ? null : new VideoInfo(url, creative.optBoolean("disableClick"));
    }

    @Override
    public void setBannerStyle(QyBannerStyle style) {
        bannerStyle = style;
    }

    @Override
    public void setVideoPlayOption(QyVideoPlayOption option) {
        playState.playOption = option;
    }

    @Override
    public void setAdInteractionListener(IQyBanner.IAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public View getBannerView() {
        // A non-null mediaView marks the view as built, so later calls add no duplicate children.
        if (mediaView == null) {
            initMediaView();
            // If the subclass produced no media view, the bare frame is returned and the next call
            // tries to build again.
            if (mediaView == null) return this;
            addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The title strip is added only for the title-in style with a non-empty title; it
            // starts GONE, so other code must make it visible.
            if (bannerStyle == QyBannerStyle.QYBANNER_TITLEIN && !TextUtils.isEmpty(description)) {
                TextView title = new TextView(getContext());
                title.setText(description);
                title.setTextColor(0xFFFFFFFF);
                title.setBackgroundColor(0x66000000);
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.END);
                title.setVisibility(GONE);
                titleLayout = title;
                addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            // The creative JSON is read again here; a missing "shake" key means no shake widget.
            if (adInfo.getCreativeJson().optBoolean("shake")) {
                QySharkView shake = new QySharkView(getContext());
                shake.setVisibility(GONE);
                // Routing the widget's click to this banner lets onClick recognise it by identity
                // and map it to SHAKE.
                shake.setOnClickListener(this);
                interactionView = shake;
                // The widget is a 48 dp square pinned to the top end corner.
                int size = DisplayUtils.dpToPx(getContext(), 48f);
                addView(shake, new LayoutParams(size, size, Gravity.END | Gravity.TOP));
            }
            // Added last, the impression tracker lies above the other children of the frame.
            ImpressionView impression = new ImpressionView(getContext(), adInfo);
            impression.enabled = true;
            addView(impression);
        }
        return this;
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void onClick(View v) {
        // The shake widget always maps to SHAKE; any other view is classified by the subclass.
        ClickType type = v == interactionView ? ClickType.SHAKE : getClickType(v);
        // -1 stands for no button state, since this path has no end-card button.
        handleClick(type, -1);
    }

    /**
     * Reports the click (event 21 with its area), tells the app, and opens the landing page; the end
     * card's download button (buttonState as on the button) goes through DownloadTaskManager instead.
     */
    public void handleClick(ClickType type, int buttonState) {
        HashMap map = new HashMap(2);
        map.put(ReportKeys.KEY_CLICK_AREA, type);
        map.put(ReportKeys.KEY_VIEW_COORDINATE, AdUtils.getViewCoordinate(anchorView));
        // The click is reported before the listener is told and before any navigation.
        StatisticsReporter.getInstance().reportAdEvent(21, adInfo, map);
        if (interactionListener != null) interactionListener.onAdClick();
        // Only a LAYER_BUTTON click consults DownloadTaskManager; when it returns true, no landing
        // page is opened.
        if (type == ClickType.LAYER_BUTTON && DownloadTaskManager.onDownloadClick(adInfo, buttonState)) return;
        NativeAdBase.openAdPage(getContext(), adInfo, true);
    }

    /**
     * Holds the creative video's url and whether clicks on it are disabled, as set in bind.
     */
    public static final class VideoInfo {
        public final String url;
        public final boolean clickDisabled;

        public VideoInfo(String url, boolean clickDisabled) {
            this.url = url;
            this.clickDisabled = clickDisabled;
        }

        public boolean isClickDisabled() {
            return clickDisabled;
        }
    }

    /** Video events of the banner for an SDK-side listener (callback). */
    public static final class VideoCallback {
        public VideoEvents callback;
    }

    public static class VideoEvents {
        public Callback progressReporter;

        public void onStart() {
        }

        public void onComplete() {
        }

        public void onError() {
        }
    }
}
