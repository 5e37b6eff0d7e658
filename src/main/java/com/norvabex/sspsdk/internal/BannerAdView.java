/*
 * Shows a banner video ad and reacts to player state codes by switching which overlays are
 * visible: cover, auto-play info bar, error bar, end-card container, close button and sound
 * button. It also forwards each event to the attached BannerAdView2's listeners and video callback
 * and reports statistics. onPlayStateChanged is the central dispatcher: state 1 copies creative
 * fields into the string fields, 3 decides on autoplay and resumes, 4 registers receivers and
 * reports the start, and 11 builds the end card from those strings and unregisters the receivers.
 * The position kept in playState.playedPosition is only raised by the save paths and is reset to 0
 * by restartPlayback. manualStop marks a user-triggered replay or resume and changes how
 * shouldAutoPlay decides.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.interaction.QySharkView;

import java.util.HashMap;

import org.json.JSONObject;

public final class BannerAdView extends BasePlayerView implements View.OnClickListener {

    public boolean autoPlayEnabled;  // auto play mode.
    /**
     * Overwritten with the ad's own type each time state 1 arrives; until then it stays 1.
     */
    public int adType = 1;

    /**
     * Set by clicks and cleared when playback completes. shouldAutoPlay reads it, and
     * restartPlayback only calls player.play when it is true.
     */
    public boolean manualStop = false;
    /**
     * Starts muted; the sound toggle flips it, and states 1 and 4 reapply it to the player.
     */
    public boolean muted = true;

    /**
     * Dereferenced without a null check in states 1, 3, 4 and 11, in handleFocusChange and in
     * onAttachedToWindow, so it must be assigned before any of these run.
     */
    public BannerPlayState playState;
    public BannerAdView2 bannerAd;
    public FadeAnimator fadeAnimator;
    /**
     * Holds optional volume and network listeners; state 4 sets and registers them, and
     * unregisterVolumeReceiver clears them.
     */
    public final NetworkReceiverRegistrar volumeController;

    /**
     * The creative fields are filled in state 1 and read by the state-11 end card; they stay empty
     * strings until state 1 arrives.
     */
    public String apkUrl = "";
    public String apkName = "";
    public String appIcon = "";
    public String appName = "";
    public String appPackage = "";
    public String backgroundUrl = "";
    public String downloadText = "";
    public final Context context;
    public final LinearLayout infoBar;       // auto play mode UI component.
    public final boolean titleIn;
    public final View divider;
    public final FrameLayout adContainer;
    public final FrameLayout coverLayout;
    public final ImageView soundToggle;
    public final TextView closeButton;
    public final TextView titleView;
    public final LinearLayout bottomBar;
    public final QyBannerStyle bannerStyle;
    public final QYNiceImageView backgroundImage;  // background image.

    /**
     * Both listeners are created once, so the same instances can be removed and re-added, or
     * started again, without piling up duplicates.
     */
    public final FadeListener fadeListener = new FadeListener(this);
    public final WindowFocusListener focusListener = new WindowFocusListener(this);

    public BannerAdView(Context context, QyBannerStyle bannerStyle, boolean autoPlay, boolean titleIn) {
        super(context);

        this.context = context;
        this.bannerStyle = bannerStyle;
        this.titleIn = titleIn;
        this.autoPlayEnabled = autoPlay;

        LayoutInflater.from(context).inflate(R.layout.banner_video_ad, this, true);

        coverLayout = findViewById(R.id.banner_cover);
        soundToggle = findViewById(R.id.banner_sound);     // toggle the video sound
        backgroundImage = findViewById(R.id.banner_background);   // background image.
        bottomBar = findViewById(R.id.banner_error_bar);            // shown on play error
        titleView = findViewById(R.id.banner_title);
        closeButton = findViewById(R.id.banner_close);
        adContainer = findViewById(R.id.banner_end_container);  // ad content view container
        infoBar = findViewById(R.id.banner_info_bar); // auto play mode
        divider = findViewById(R.id.banner_divider);

        // In the title-in layout the sound toggle is hidden and gets no click listener, so only
        // the other four views react to taps.
        if (titleIn) {
            soundToggle.setVisibility(View.GONE);
        } else {
            soundToggle.setOnClickListener(this);
        }
        coverLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);

        // The divider appears only for the title-in style when autoplay is off.
        divider.setVisibility((bannerStyle == QyBannerStyle.QYBANNER_TITLEIN
                && !autoPlay) ? VISIBLE : GONE);

        volumeController = new NetworkReceiverRegistrar(context);

        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * handle player state change event.
     *
     * @param newState the new value of player state.
     */
    @Override
    public void onPlayStateChanged(int newState) {
        switch (newState) {
            // -1 is the error state: the bottom bar shows and the ad's state is set to -1.
            case -1:
                // show the bottom bar
                updateViewVisibility(-1);
                if (bannerAd != null && player != null) {
                    if (bannerAd.playState != null)
                        bannerAd.playState.state = -1;
                    // A negative saved position is clamped to 0 so later resumes do not seek
                    // backwards.
                    if (bannerAd.playState != null && bannerAd.playState.playedPosition < 0)
                        bannerAd.playState.playedPosition = 0;
                    if (bannerAd.interactionListener != null)
                        bannerAd.interactionListener.onAdPlayError();
                    if (bannerAd.videoCallback != null)
                        bannerAd.videoCallback.callback.onError();
                }
                break;
            case 11:
                // video complete, show ad container
                updateViewVisibility(11);
                // The container is cleared first so that repeated completions do not stack end
                // cards.
                adContainer.removeAllViews();
                // The creative's background URL wins over the cover bitmap; if neither exists, the
                // end card has no background image.
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    QYNiceImageView imageView = new QYNiceImageView(context);
                    imageView.setImageUrl(backgroundUrl);
                    adContainer.addView(imageView);
                } else {
                    Bitmap bitmap = playState.coverBitmap;
                    if (bitmap != null) {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageBitmap(bitmap);
                        adContainer.addView(imageView);
                    }
                }

                // add download view or ad view card
                if (playState.showCard) {
                    AdCardView view = new AdCardView(getContext());
                    view.clickListener = new BannerClickListener(this);
                    AdTypeUtils.isType(3, adType);
                    view.nameView.setText(appName);
                    if (!StringUtils.isEmpty(appIcon)) {
                        view.iconView.setImageUrl(appIcon);
                        view.iconView.enableCorner();
                    }
                    Context cardContext = view.getContext();
                    // The button is 100 dp wide. Its 30 dp height is rounded inline: at density
                    // 2.0, 30*2+0.5 = 60.5, which gives 60 px.
                    int buttonWidth = DisplayUtils.dpToPx(cardContext, 100.0F);
                    int buttonHeight = (int) (cardContext.getResources().getDisplayMetrics().density * 30.0F + 0.5F);
                    view.buttonContainer.removeAllViews();
                    (view.downloadButton = new DownloadButtonView(cardContext)).setWidth(buttonWidth);
                    view.downloadButton.setHeight(buttonHeight);
                    view.downloadButton.setButtonText(downloadText);
                    // Ties the button's state to the APK URL and name captured in state 1.
                    DownloadButtonState stateHandler = new DownloadButtonState(view.downloadButton);
                    stateHandler.bind(apkUrl, apkName);
                    view.downloadButton.setDownloadState(stateHandler);
                    view.buttonContainer.addView(view.downloadButton,
                            new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
                    view.invalidate();
                    // The card view handles touches on its button area, icon and name.
                    view.buttonContainer.setOnTouchListener(view);
                    view.iconView.setOnTouchListener(view);
                    view.nameView.setOnTouchListener(view);
                    adContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                            , FrameLayout.LayoutParams.MATCH_PARENT));
                }

                // Playback is over, so any running fade is stopped and the volume and network
                // receivers are released.
                if (fadeAnimator != null)
                    fadeAnimator.cancel();
                unregisterVolumeReceiver();

                if (bannerAd != null && player != null) {
                    // At completion the full duration is taken as the played position, and it only
                    // replaces a smaller saved value.
                    int pos = player.getDuration();
                    if (bannerAd.titleLayout != null && bannerAd.bannerStyle == QyBannerStyle.QYBANNER_TITLEIN) {
                        bannerAd.titleLayout.setVisibility(View.GONE);
                    }
                    if (bannerAd.interactionView instanceof QySharkView) {
                        ((QySharkView) bannerAd.interactionView).stopShake();
                        bannerAd.interactionView.setVisibility(View.GONE);
                    }

                    if (bannerAd.playState != null) {
                        bannerAd.playState.state = 11;
                    }
                    if (bannerAd.playState != null && pos > bannerAd.playState.playedPosition) {
                        bannerAd.playState.playedPosition = pos;
                    }

                    // Event code 18 is reported on completion, before the listener and callback
                    // are told.
                    StatisticsReporter.getInstance().reportAdEvent(18, bannerAd.adInfo, null);

                    if (bannerAd.interactionListener != null) {
                        bannerAd.interactionListener.onAdComplete();
                    }
                    if (bannerAd.videoCallback != null) {
                        bannerAd.videoCallback.callback.onComplete();
                    }
                }
                // Cleared so the next autoplay decision falls back to the configuration rules.
                manualStop = false;
                break;
            case 1:
                // State 1 is the ready state. The remove-then-add below keeps exactly one focus
                // listener registered.
                setMuted(muted);
                // The one focus listener is added once, however often this state is entered.
                getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
                getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
                AdData info = playState.adInfo;
                adType = info.adType;
                apkUrl = info.downloadUrl;
                appPackage = info.getPackageName();
                downloadText = info.getButtonText();
                JSONObject creative = info.getCreativeJson();
                appIcon = creative.optString("appIcon");
                appName = creative.optString("appName");
                apkName = creative.optString("apkName");
                // backgroundUrl is assigned inside the condition. With no background and no cover
                // bitmap, a BitmapLoadTask is queued on the shared executor to fetch one.
                if (!TextUtils.isEmpty(backgroundUrl = creative.optString("background"))) {
                    backgroundImage.setImageUrl(backgroundUrl);
                } else if (playState.coverBitmap == null) {
                    SharedInstances2.sharedInstance.execute(new BitmapLoadTask(this));
                }
                updateViewVisibility(1);
                break;
            // State 2 fills in an unknown ad duration from the player: an adInfo.duration of 0
            // with a player duration of 15000 becomes 15000. A known duration is never
            // overwritten.
            case 2:
                if (bannerAd != null) {
                    if (player != null) {
                        int pos = player.getDuration();
                        if (bannerAd.playState != null) {
                            bannerAd.playState.state = 2;
                        }
                        if (bannerAd.playState != null && pos > 0) {
                            AdData adInfo = bannerAd.playState.adInfo;
                            if (adInfo.duration <= 0) {
                                adInfo.duration = pos;
                            }
                        }
                        if (bannerAd.videoCallback != null) {
                            bannerAd.videoCallback.callback.progressReporter.onResult(1);
                        }
                    }
                }
                break;
            case 3:
                // State 3 starts playback only when shouldAutoPlay allows it, then resumes from
                // the saved position.
                if (shouldAutoPlay()) {
                    player.start();
                    int position = 0;
                    if (playState != null) {
                        position = playState.playedPosition;
                    }
                    // The seek is posted to the core's handler so it runs after the start on the
                    // player thread; a saved position of 0 means no seek at all.
                    if (position > 0) {
                        long seekPosition = position;
                        try {
                            PlayerCore core = player.core;
                            if (core != null) {
                                core.handler.post(new SeekTask(core, seekPosition));
                            }
                        } catch (Exception e) {
                            Logger.logError("ssp_player", "" + player.config.playerId, e);
                        }
                    }
                }
                break;
            case 4:
                // The receiver is registered only if at least one listener was set: the title-in
                // layout with a non-WIFI play option registers nothing.
                boolean needRegister = false;
                if (!titleIn) {
                    needRegister = true;
                    // sound change listener
                    volumeController.volumeListener = new VolumeChangeListener(this);
                }
                if (playState.playOption == QyVideoPlayOption.WIFI) {
                    needRegister = true;
                    volumeController.networkListener = new NetworkChangeListener(this);
                }
                if (needRegister) {
                    volumeController.register();
                }

                // The mute state is reapplied here because playback has just started.
                setMuted(muted);
                updateViewVisibility(4);

                if (bannerAd != null && player != null) {

                    if (bannerAd.titleLayout != null && bannerAd.bannerStyle == QyBannerStyle.QYBANNER_TITLEIN) {
                        bannerAd.titleLayout.setVisibility(View.VISIBLE);
                    }
                    // The shake interaction restarts only when it has not been hidden.
                    if (!bannerAd.interactionHidden && bannerAd.interactionView instanceof QySharkView) {
                        bannerAd.interactionView.setVisibility(View.VISIBLE);
                        ((Controllable) bannerAd.interactionView).start();
                    }
                    if (bannerAd.playState != null) {
                        bannerAd.playState.state = 4;
                    }
                    // Event 13 (start) carries the on-screen coordinate of the anchor view.
                    HashMap map = new HashMap(1);
                    map.put(ReportKeys.KEY_VIEW_COORDINATE,
                            AdUtils.getViewCoordinate(bannerAd.anchorView));
                    StatisticsReporter.getInstance().reportAdEvent(13, bannerAd.adInfo, map);

                    if (bannerAd.interactionListener != null) {
                        bannerAd.interactionListener.onAdStart();
                    }
                    if (bannerAd.videoCallback != null) {
                        bannerAd.videoCallback.callback.onStart();
                    }
                }

                break;
            case 5:
                // State 5 is paused: the cover and background return and the ad's state becomes 5.
                updateViewVisibility(5);
                if (bannerAd != null && player != null) {
                    if (bannerAd.playState != null)
                        bannerAd.playState.state = 5;
                    if (bannerAd.interactionListener != null)
                        bannerAd.interactionListener.onAdStop();
                }
                break;
        }
    }

    /**
     * Regaining focus after completion (state 11) replays from the start; in any other state it
     * resumes. Losing focus does nothing here.
     */
    public void handleFocusChange(boolean hasWindowFocus) {
        if (player == null) {
            return;
        }
        if (hasWindowFocus) {
            if (playState.state == 11) {
                restartPlayback();
            } else
                player.start();
        }
    }

    /**
     * For state 1 with autoplay, the info bar and background are shown and the cover is hidden;
     * without autoplay the cover replaces the info bar. State 5 shows the cover and background.
     * The sound toggle is hidden at state 11, for the strip style and for title-in.
     */
    public void updateViewVisibility(int state) {
        coverLayout.setVisibility((state == 1 && !autoPlayEnabled) || (state == 5) ?
                VISIBLE : GONE);
        infoBar.setVisibility(state == 1 && autoPlayEnabled ? VISIBLE : GONE);
        backgroundImage.setVisibility((state == 1 || (state == 5)) ? VISIBLE : GONE);
        bottomBar.setVisibility(state == -1 ? VISIBLE : GONE);          //show error info
        adContainer.setVisibility(state == 11 ? VISIBLE : GONE);
        closeButton.setVisibility(state == 11 ? VISIBLE : GONE);
        soundToggle.setVisibility((state == 11 || bannerStyle == QyBannerStyle.QYBANNER_STRIP
                || titleIn) ? GONE : VISIBLE);        // show the video sound setting button
    }

    @Override
    public void onClick(View view) {
        // Title and close trigger a replay from the start; any other registered view, such as the
        // cover or the error bar, resumes through handleFocusChange(true).
        if (view == titleView || view == closeButton) {       // click to replay.
            manualStop = true;
            restartPlayback();
            return;
        } else if (view == soundToggle) {
            muted = !muted;
            setMuted(muted);
            return;
        }
        manualStop = true;
        handleFocusChange(true);
    }

    /**
     * When unmuted, the player volume is the current STREAM_MUSIC value from the shared
     * AudioManager, or -1 when there is no manager.
     */
    public void setMuted(boolean mute) {
        if (mute) {
            player.setVolume(0f);
            soundToggle.setImageResource(R.drawable.sound_off);
        } else {
            AudioManager audioManager = NetworkReceiverRegistrar.audioManager;
            float volume = audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1.0F;
            player.setVolume(volume);
            soundToggle.setImageResource(R.drawable.sound_on);
        }
    }

    /**
     * With manualStop set and the play-option condition unmet, the result is just autoPlayEnabled.
     * Otherwise both autoplay and the condition are required. The WIFI option needs
     * getNetworkType() to equal "1", and any other option needs ALWAYS. Example: manualStop true,
     * option WIFI, network "1", autoplay off gives false.
     */
    public boolean shouldAutoPlay() {
        if (manualStop && ((playState.playOption == QyVideoPlayOption.WIFI
                ? !TextUtils.equals(NetworkType.getNetworkType(), "1") : playState.playOption != QyVideoPlayOption.ALWAYS))) {
            return autoPlayEnabled;
        }
        if (autoPlayEnabled && (playState.playOption == QyVideoPlayOption.WIFI
                ? TextUtils.equals(NetworkType.getNetworkType(), "1") : playState.playOption == QyVideoPlayOption.ALWAYS)) {
            return true;
        }
        return false;
    }

    /**
     * Resets the player's position and completed flag and stops the core. It then zeroes the saved
     * state, plays again only after a user action, and fades the view in.
     */
    public void restartPlayback() {
        if (player == null || playState == null) {
            return;
        }

        try {
            player.currentPosition = 0;
            player.completed.set(false);
            PlayerCore core = player.core;
            if (core != null) {
                // Any queued message 110 is dropped before the stop task is posted to the core's
                // handler.
                if (core.messageHandler.hasMessages(110)) {
                    core.messageHandler.removeMessages(110);
                }
                core.handler.post(new StopTask(core));
            }
        } catch (Exception e) {
            Logger.logError("ssp_player", "" + player.config.playerId, e);
        }

        playState.state = 0;
        playState.playedPosition = 0;
        if (manualStop) {
            player.play(playState.adInfo);
        }
        if (fadeAnimator == null) {
            fadeAnimator = new FadeAnimator(BannerAdView.this, 0.5F, 200L);
        }
        fadeAnimator.start(fadeListener);
    }

    /**
     * Does nothing unless registered. If unregisterReceiver throws, the listeners and the
     * registered flag keep their old values.
     */
    public void unregisterVolumeReceiver() {
        if (volumeController != null && volumeController.registered) {
            try {
                volumeController.context.unregisterReceiver(volumeController.receiver);
                volumeController.volumeListener = null;
                volumeController.networkListener = null;
                volumeController.registered = false;
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A completed ad keeps its end card, so the fade is skipped.
        if (playState.state == 11) {
            return;
        }

        if (fadeAnimator == null) {
            fadeAnimator = new FadeAnimator(BannerAdView.this, 0.5F, 200L);
        }
        fadeAnimator.start(fadeListener);
    }

    /**
     * save the player progress and pause
     * after the view is removed from the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.logError("ssp_player", "onDetachedFromWindow: ", null);
        pauseAndReport();
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        unregisterVolumeReceiver();
    }

    /**
     * Saves the position first: the duration if completed, otherwise currentPosition, and only if
     * it is larger than the saved value. It then maps the player state. States 4, 1 and 3 post a
     * pause and become 5, state 6 pauses and becomes 7, and state 9 becomes 10 without a pause
     * task. Any other state is left unchanged.
     */
    public void pauseAndReport() {
        if (playState != null && playState.state != 0) {
            int pos = playState.state == 11 ? player.getDuration() : player.currentPosition;
            if (pos > playState.playedPosition)
                playState.playedPosition = pos;
        }
        if (player != null) {
            PlayerCore core = player.core;
            if (core != null) {
                try {
                    int playerId = player.config.playerId;
                    int state = player.state;
                    if (state == 4 || state == 1 || state == 3) {
                        core.handler.post(new PauseTask(core));
                        player.state = 5;
                        player.notifyState(5);
                        return;
                    }
                    if (state == 6) {
                        core.handler.post(new PauseTask(core));
                        player.state = 7;
                        player.notifyState(7);
                        return;
                    }
                    if (state == 9) {
                        player.state = 10;
                        player.notifyState(10);
                        return;
                    }
                } catch (Exception e) {
                    int playerId = player.config.playerId;
                }
            }
        }
    }
}
