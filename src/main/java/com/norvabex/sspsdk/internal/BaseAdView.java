package com.norvabex.sspsdk.internal;

import android.animation.AnimatorSet;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

/**
 * Base of the reward-video overlays built from a layout: the controller creates the view, calls
 * bindView, show and startCountdown, and destroys it. Clicks go first to onSkipClick (whose skip
 * reports a close click through handleClick), then to GraphicAdClickListener as a GRAPHIC click.
 */
public abstract class BaseAdView implements View.OnClickListener, OverlayAdView {
    public final RewardVideoContainer host;
    public final AdData adData;
    public final CountdownConfig config;
    public final AdEventDispatcher dispatcher;
    public ConstraintLayout root;
    public AnimatorSet animator;
    public TextView countdownText;
    public TextView skipButton;
    public TextView titleText;
    public View skipView;
    public View skipIcon;
    public CharSequence cachedText;
    public AdViewCountdownTimer countdownTimer;
    public long remaining;
    /** elapsedRealtime mark from which the next tick measures the time gone. */
    public long startTime;
    public boolean finished;
    public boolean shown;
    public boolean destroyed;

    public BaseAdView(RewardVideoContainer host, AdData adData, long remaining, CountdownConfig config, AdEventDispatcher dispatcher) {
        this.host = host;
        this.adData = adData;
        this.remaining = remaining;
        this.config = config;
        this.dispatcher = dispatcher;
    }

    public abstract void bindView(AdData data);

    public abstract void onTick();

    public abstract void startCountdown();

    public abstract boolean onSkipClick(View view, int viewId);

    /**
     * With a title template, the title view shows the seconds left instead of the creative title.
     */
    public void bindExtra(AdData data) {
        if (!TextUtils.isEmpty(config.titleTemplate)) {
            titleText = root.findViewById(R.id.countdown_title);
        }
    }

    public void resetState() {
        finished = false;
        cachedText = null;
        if (countdownTimer != null) {
            countdownTimer.pause();
            countdownTimer = null;
        }
    }

    public void hideSkip() {
        if (skipIcon != null) {
            skipIcon.setVisibility(View.GONE);
        }
    }

    public void handleClick(View view) {
        if (dispatcher == null) {
            return;
        }
        ClickEvent event = new ClickEvent();
        event.type = ClickType.FUNCTIONAL_BTN;
        event.tag = getReportId() + "_close";
        event.container = host;
        event.duration = SystemClock.elapsedRealtime() - startTime;
        event.location = AdUtils.getViewCoordinate(view);
        dispatcher.reporter.report(new ClickEventWrapper(event));
    }

    @Override
    public void onClick(View view) {
        if (!onSkipClick(view, view.getId())) {
            new GraphicAdClickListener(this).onClick(view);
        }
    }

    @Override
    public int getType() {
        return config.type;
    }

    @Override
    public String getReportId() {
        return "d" + config.id;
    }

    @Override
    public void show() {
        if (shown || destroyed) {
            return;
        }
        host.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        startTime = SystemClock.elapsedRealtime();
        if (dispatcher != null) {
            dispatcher.onViewShown(this);
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return null;
    }

    @Override
    public void onAttached() {
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void onDismissed() {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
        startTime = 0L;
    }

    @Override
    public void resumeTimer() {
        startTime = SystemClock.elapsedRealtime();
        if (countdownTimer != null) {
            countdownTimer.resume();
        }
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        startTime = 0L;
        if (animator != null) {
            animator.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
        if (root != null) {
            host.removeView(root);
        }
        shown = false;
        if (dispatcher != null) {
            dispatcher.onViewRemoved(this);
        }
    }
}
