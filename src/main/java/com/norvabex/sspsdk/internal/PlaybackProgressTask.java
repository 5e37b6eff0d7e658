/*
 * Runs one progress tick for a player view. In wrapper state 4 it reads the MediaPlayer position,
 * stores it on the wrapper and reports it while the banner ad is also in play state 4. In state 9
 * it moves the elapsed and current positions forward by 1000 ms on each run until the elapsed
 * counter is no longer negative, then switches the wrapper to state 11. Other states do nothing,
 * and the outer catch swallows any exception.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

public final class PlaybackProgressTask implements Runnable {

    public final BasePlayerView host;

    public PlaybackProgressTask(BasePlayerView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        MediaPlayerWrapper wrapper = host.player;
        BannerAdView owner;
        BannerAdView2 bannerAd;

        try {
            int state = wrapper.state;
            if (state == 4) {
                PlayerCore core = wrapper.core;

                // Falls back to 0 when there is no core or player, or when getCurrentPosition
                // throws.
                int curPos = 0;
                if (core != null) {
                    try {
                        MediaPlayer mediaPlayer = core.mediaPlayer;
                        if (mediaPlayer != null) {
                            curPos = mediaPlayer.getCurrentPosition();
                        }
                    } catch (Exception e) {
                        Logger.logError("ssp_media", core.tag + ", getCurrentPosition: ", e);
                    }
                }
                wrapper.currentPosition = curPos;
                // The surface is cast to BannerAdView, so any other surface type throws and is
                // swallowed by the outer catch.
                owner = (BannerAdView) wrapper.surface;
                bannerAd = owner.bannerAd;
                if (bannerAd != null) {
                    // Progress is reported only while the ad is also in play state 4.
                    if (owner.playState.state == 4) {
                        StatisticsReporter.getInstance().reportProgress(curPos, bannerAd.adInfo);
                    }
                }
            } else if (state == 9) {
                int posOffset = wrapper.elapsedMs + 1000;
                wrapper.elapsedMs = posOffset;

                // elapsedMs counts up toward zero; starting at -3000, the first two runs each add
                // 1000 to the current position, and the third reaches 0 and sets state 11.
                if (posOffset < 0) {
                    int curPos = wrapper.currentPosition + 1000;
                    wrapper.currentPosition = curPos;

                    owner = (BannerAdView) wrapper.surface;
                    bannerAd = owner.bannerAd;
                    if (bannerAd != null) {
                        if (owner.playState.state == 4) {
                            StatisticsReporter.getInstance().reportProgress(curPos, bannerAd.adInfo);
                        }
                    }
                } else {
                    wrapper.setState(11);
                }
            }
        } catch (Exception ignored) {
            int errorCode = wrapper.lastError.code;
        }
    }
}
