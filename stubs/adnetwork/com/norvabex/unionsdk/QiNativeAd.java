// Stand-in for the ad-network layer (the maker's own union SDK, served nowhere): a network ad rendered by the host.
package com.norvabex.unionsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class QiNativeAd extends QiAdnAd {
    /** Video events reported back to the network, in order. */
    public final List<String> videoEvents = new ArrayList<>();
    private final CustomizeVideo customizeVideo = new CustomizeVideo() {
        @Override
        public void reportVideoAutoStart() {
            videoEvents.add("start");
        }

        @Override
        public void reportVideoFinish() {
            videoEvents.add("finish");
        }

        @Override
        public void reportVideoBreak(long position) {
            videoEvents.add("break:" + position);
        }

        @Override
        public void reportVideoError(long position, int code, int extra) {
            videoEvents.add("error:" + position + ":" + code + ":" + extra);
        }
    };

    public QiNativeAd(QiSlot slot, int index) {
        super(slot, index);
    }

    public CustomizeVideo getCustomizeVideo() {
        return customizeVideo;
    }

    /** Clicks on the given views reach the listener; the ad counts as rendered once registered. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> directDownloadViews, AdEventListener listener) {
        for (View v : clickViews) {
            if (v != null) {
                v.setOnClickListener(view -> listener.onAdClicked(view, this));
            }
        }
        for (View v : creativeViews) {
            if (v != null) {
                v.setOnClickListener(view -> listener.onAdCreativeClicked(view, this));
            }
        }
        listener.onAdRendered(this);
    }

    public interface CustomizeVideo {
        void reportVideoAutoStart();

        void reportVideoFinish();

        void reportVideoBreak(long position);

        void reportVideoError(long position, int code, int extra);
    }

    public interface AdEventListener {
        void onAdStatusChanged(int status, QiNativeAd ad);

        void onAdClicked(View view, QiNativeAd ad);

        void onAdCreativeClicked(View view, QiNativeAd ad);

        void onAdProgress(int progress, long duration, long total, String videoUrl, QiNativeAd ad);

        void onAdRendered(QiNativeAd ad);
    }
}
