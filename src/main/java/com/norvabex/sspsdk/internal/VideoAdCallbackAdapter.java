/*
 * Adapts player playback callbacks to the NativeAdBase's IQyVideoAdListener and reports statistics
 * along the way. Each forward is skipped when the owner's listener is null, but the reporting
 * still happens. Completion reports event 18, show reports 13 with the container's position and
 * size, click reports 17, and progress reports the current time. Pause, resume, error and prepared
 * only forward to the listener, and volume changes are ignored.
 */
package com.norvabex.sspsdk.internal;

import android.view.ViewGroup;

import com.norvabex.sspsdk.IQyNativeAd;

import java.util.HashMap;

public final class VideoAdCallbackAdapter extends PlaybackCallback {

    public final NativeAdBase owner;

    public VideoAdCallbackAdapter(NativeAdBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onPause() {
        IQyNativeAd.IQyVideoAdListener videoAdListener = owner.listener;
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused(owner);
        }
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onError(int what, int extra) {
        IQyNativeAd.IQyVideoAdListener videoAdListener = owner.listener;
        if (videoAdListener != null) {
            videoAdListener.onVideoError(owner, what, extra);
        }
    }

    @Override
    public final void onComplete(AdData adData) {
        StatisticsReporter.getInstance().reportAdEvent(18, adData, null);// 视频播放完成

        IQyNativeAd.IQyVideoAdListener videoAdListener = owner.listener;
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete(owner);// 回调视频播放完成
        }
    }

    @Override
    public final void onProgress(AdData adData, long duration, long currentTime) {
        // currentTime is narrowed to int for reporting, while the listener still receives the long
        // values.
        StatisticsReporter.getInstance().reportProgress((int) currentTime, adData);// 上报视频播放进度

        IQyNativeAd.IQyVideoAdListener videoAdListener = owner.listener;
        if (videoAdListener != null) {
            videoAdListener.onProgressUpdate(owner, duration, currentTime);
        }
    }

    @Override
    public final void onPrepared() {
        IQyNativeAd.IQyVideoAdListener videoAdListener = owner.listener;
        if (videoAdListener != null) {
            videoAdListener.onVideoLoad(owner);
        }
    }

    @Override
    public final void onShow(AdData adData) {
        // Sets the 2 bit of owner.flags and leaves other bits intact, so flags 1 becomes 3, then
        // calls refreshState.
        owner.flags = owner.flags | 2;
        owner.refreshState();
        HashMap paramsMap = new HashMap(2);

        ViewGroup container = owner.container;
        // Without a container the map stays empty, and event 13 is reported with no coordinate or
        // size.
        if (container != null) {
            paramsMap.put(ReportKeys.KEY_VIEW_COORDINATE, AdUtils.getViewCoordinate(container));
            // The size is written as width_height, for example 720_405.
            paramsMap.put(ReportKeys.KEY_AD_VIEW_RECT, owner.container.getWidth() + "_" + owner.container.getHeight());
        }

        StatisticsReporter.getInstance().reportAdEvent(13, adData, paramsMap);

        IQyNativeAd.IQyVideoAdListener videoAdListener = owner.listener;
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay(owner);// 播放
        }
    }

    @Override
    public final void onResume() {
        IQyNativeAd.IQyVideoAdListener videoAdListener = owner.listener;
        if (videoAdListener != null) {
            videoAdListener.onVideoAdContinuePlay(owner);// 继续播放
        }
    }

    @Override
    public final void onClick(AdData adData) {
        StatisticsReporter.getInstance().reportAdEvent(17, adData, null);
    }
}
