package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

/**
 * One banner video progress tick. State 4 reads the real MediaPlayer position, and state 9
 * advances a simulated clock by 1000 ms.
 */
public final class PlaybackProgressTask implements Runnable {

    public final PlaybackHost host;

    public PlaybackProgressTask(PlaybackHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        MediaPlayerWrapper wrapper = host.player;
        BannerAdView owner;
        BannerAd bannerAd;

        try {
            int state = wrapper.state;
            if (state == 4) {
                PlayerHandler handler = wrapper.handler;

                // Falls back to 0 when there is no handler or player, or when getCurrentPosition
                // throws.
                int curPos = 0;
                if (handler != null) {
                    try {
                        MediaPlayer mediaPlayer = handler.mediaPlayer;
                        if (mediaPlayer != null) {
                            curPos = mediaPlayer.getCurrentPosition();
                        }
                    } catch (Exception e) {
                        Logger.logError("ssp_media", handler.tag + ", getCurrentPosition: ", e);
                    }
                }
                wrapper.currentPosition = curPos;
                owner = (BannerAdView) wrapper.owner;
                bannerAd = owner.bannerAd;
                if (bannerAd != null) {
                    // Progress is reported only while the controller is also in state 4.
                    if (owner.videoController.state == 4) {
                        StatisticsReporter.getInstance().reportProgress(curPos, bannerAd.adData);
                    }
                }
            } else if (state == 9) {
                // The position advances while elapsedMs stays negative. From -3000, two ticks
                // advance the position, and the third reaches 0 and sets state 11.
                int posOffset = wrapper.elapsedMs + 1000;
                wrapper.elapsedMs = posOffset;

                if (posOffset < 0) {
                    int curPos = wrapper.currentPosition + 1000;
                    wrapper.currentPosition = curPos;

                    owner = (BannerAdView) wrapper.owner;
                    bannerAd = owner.bannerAd;
                    if (bannerAd != null) {
                        if (owner.videoController.state == 4) {
                            StatisticsReporter.getInstance().reportProgress(curPos, bannerAd.adData);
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
