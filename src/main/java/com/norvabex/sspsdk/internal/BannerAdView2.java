/*
 * Banner ad view for video creatives. initMediaView builds a BannerAdView as the player surface,
 * plugs it into a new MediaPlayerWrapper and makes that wrapper the clickable mediaView. release
 * tears the same pair down. videoInfo, playState, bannerStyle and description must be set before
 * initMediaView runs.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.QyVideoPlayOption;

/**
 * Banner视频广告视图
 */
public final class BannerAdView2 extends AbstractBannerView {
    public MediaPlayerWrapper bannerLayout;
    public BannerAdView playerView;
    public AdCardView endCard;

    public BannerAdView2(Context context) {
        super(context);
    }

    @Override
    public final ClickType getClickType(View v) {
        // Clicks on the player wrapper count as player-area clicks; any other view, including
        // null, counts as a graphic click.
        if (v == mediaView) {
            return ClickType.CLICK_AREA_PLAYER;
        }
        return ClickType.GRAPHIC;
    }

    @Override
    public final String getVideoRatio() {
        return adInfo.getVideoRatio();
    }

    @Override
    public final void release() {
        // Releases the wrapper's player before clearing the surface's children. With no
        // playerView, only this view's own children are removed.
        if (playerView != null) {
            MediaPlayerWrapper player = playerView.player;
            if (player != null) {
                player.release();
            }
            playerView.removeAllViews();
        }
        removeAllViews();
    }

    @Override
    public final void initMediaView() {
        // Without video info no media view is built, so mediaView keeps whatever it held before.
        if (videoInfo == null) {
            return;
        }
        boolean hidden = TextUtils.isEmpty(description);
        // Autoplay is allowed unless the play option is NEVER. The last argument is true when
        // description is empty.
        playerView = new BannerAdView(getContext(), bannerStyle, playState.playOption != QyVideoPlayOption.NEVER, hidden);
        playerView.playState = playState;
        playerView.muted = playState.muted;
        playerView.bannerAd = this;

        bannerLayout = new MediaPlayerWrapper(getContext());
        // Swaps any existing surface out of the wrapper's container for playerView and links the
        // surface back to the wrapper. Any exception is ignored, so setVideoInfo and the id still
        // apply.
        try {
            PlayerSurface holder = bannerLayout.surface;
            if (holder != playerView) {
                if (holder != null) {
                    bannerLayout.container.removeView(holder);
                }
                bannerLayout.surface = playerView;
                ((BannerAdView) bannerLayout.surface).player = bannerLayout;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                bannerLayout.container.addView(bannerLayout.surface, params);
            }
        } catch (Exception e) {
            // 绑定播放视图失败时忽略
        }

        bannerLayout.setVideoInfo(videoInfo);
        mediaView = bannerLayout;
        mediaView.setId(R.id.banner_player);
        // No click listener is set when the video disables clicks, so taps on the player are not
        // handled by this view.
        if (!videoInfo.isClickDisabled()) {
            mediaView.setOnClickListener(this);
        }
    }
}
