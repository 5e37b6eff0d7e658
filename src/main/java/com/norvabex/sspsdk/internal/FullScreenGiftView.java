/*
 * Builds a full-screen overlay entirely in code: a dimmed root, a vertical block of title image,
 * tip text and gift image chained above a close button, and a small disclaimer. Texts and image
 * URLs come from CountdownConfig, the ad data or built-in defaults. show() only hands the object
 * to a LatchAwaitTask on a shared executor. showOnContainer adds the root, reports it as shown and
 * runs the entry animation, while startBreathingAnimation runs a looping pulse. Clicks are
 * reported through the dispatcher, the close button removes the overlay, and destroy() runs its
 * cleanup only once.
 */
package com.norvabex.sspsdk.internal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.util.concurrent.CountDownLatch;

/**
 * 定制福利页
 */
public final class FullScreenGiftView implements View.OnClickListener, OverlayAdView {
    /**
     * Assigned outside this class; every use checks it for null first.
     */
    public GiftCountdownTimer timer;
    public final CountdownConfig config;
    public String titleImageUrl = "https://cdn.example/gift_box_title.png";
    /**
     * The "%dcd" placeholder is replaced in the constructor with the countdown followed by "s后".
     */
    public String tipText = "点击屏幕领取福利，%dcd过期";
    public String giftImageUrl = "https://cdn.example/gift_box.png";
    public final int type;
    public final int countdown;
    /**
     * Makes destroy() run its cleanup at most once.
     */
    public boolean destroyed = false;
    public boolean shown = false;
    public final LinearLayout contentLayout;
    public final ConstraintLayout rootLayout;
    public final TextView tipTextView;
    public final AdEventDispatcher dispatcher;
    public final RewardVideoContainer container;
    public AnimatorSet enterAnimator;
    public AnimatorSet breathAnimator;
    /**
     * The count of 2 matches the two image views that share loadListener.
     */
    public final CountDownLatch loadLatch = new CountDownLatch(2);
    /**
     * Elapsed-realtime timestamp taken when the overlay is added, used to compute click durations.
     */
    public long showTime = 0;

    public FullScreenGiftView(RewardVideoContainer streamAdContext, AdData adData, int frequency, String titleSuffix, CountdownConfig config, AdEventDispatcher adEventDispatcher) {
        // One listener instance is shared by the title and gift images.
        GiftImageLoadListener loadListener = new GiftImageLoadListener(this);
        this.container = streamAdContext;
        this.type = config.type;
        this.dispatcher = adEventDispatcher;
        this.config = config;
        if (!TextUtils.isEmpty(config.titleImageUrl)) {
            this.titleImageUrl = config.titleImageUrl;
        }
        // With frequency 1 and a non-empty suffix, the tip becomes a fixed prefix plus the suffix.
        // Otherwise config.title is used, or for frequency 1 the "fullScreenAnimationTitle" extra.
        // For example, frequency 2 with an empty config.title yields null, so the default tip text
        // stays.
        String title = frequency != 1 ? null : !TextUtils.isEmpty(titleSuffix) ? "点击屏幕" + titleSuffix : null;
        if (TextUtils.isEmpty(title)) {
            title = !TextUtils.isEmpty(config.title) ? config.title : frequency == 1 ? adData.getExtraJson().optString("fullScreenAnimationTitle") : null;
        }
        if (!TextUtils.isEmpty(title)) {
            this.tipText = title;
        }
        if (!TextUtils.isEmpty(config.imageUrl)) {
            this.giftImageUrl = config.imageUrl;
        }
        // If the tip contains "%dcd" but config.countdown is 0 or less, 999 is used. For example,
        // the default tip with countdown 0 shows "999s后", while a custom tip without the
        // placeholder keeps 0.
        this.countdown = (!this.tipText.contains("%dcd") || config.countdown > 0) ? config.countdown : 999;
        Context context = streamAdContext.getContext();
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.rootLayout = new ConstraintLayout(context);
        this.rootLayout.setId(R.id.ad_root);
        this.rootLayout.setBackgroundResource(R.color.gift_dim);
        this.rootLayout.setOnClickListener(this);
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setId(R.id.ad_content);
        QYNiceImageView titleImageView = new QYNiceImageView(context);
        titleImageView.setImageLoadCallback(loadListener);
        titleImageView.setImageUrl(this.titleImageUrl);
        titleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleImageView.setId(R.id.gift_title_image);
        // Converts dp to pixels with rounding. At density 1.5, for example, 48 dp gives (int)(72 +
        // 0.5) = 72.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((context.getResources().getDisplayMetrics().density * 48.0f) + 0.5f));
        titleImageView.setOnClickListener(this);
        this.contentLayout.addView(titleImageView, titleParams);
        this.tipTextView = new TextView(context);
        this.tipTextView.setText(this.tipText.replace("%dcd", this.countdown + "s后"));
        this.tipTextView.setTextColor(Color.WHITE);
        this.tipTextView.setGravity(Gravity.CENTER);
        this.tipTextView.setId(R.id.gift_tip);
        this.tipTextView.setSingleLine(false);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((context.getResources().getDisplayMetrics().density * 17.0f) + 0.5f));
        // Portrait gets wider vertical margins than landscape, which has only a small top margin.
        if (!landscape) {
            tipParams.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 12.0f) + 0.5f);
            tipParams.bottomMargin = (int) ((context.getResources().getDisplayMetrics().density * 6.0f) + 0.5f);
        } else {
            tipParams.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f);
        }
        this.tipTextView.setOnClickListener(this);
        this.contentLayout.addView(this.tipTextView, tipParams);
        QYNiceImageView giftImageView = new QYNiceImageView(context);
        giftImageView.setImageLoadCallback(loadListener);
        giftImageView.setImageUrl(this.giftImageUrl);
        giftImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        giftImageView.setId(R.id.gift_image);
        // The gift image is 200 dp tall in landscape and 265 dp in portrait. For example, at
        // density 2 these are 400 and 530 pixels.
        LinearLayout.LayoutParams giftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (((landscape ? 200.0f : 265.0f) * context.getResources().getDisplayMetrics().density) + 0.5f));
        if (!landscape) {
            giftParams.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 12.0f) + 0.5f);
            giftParams.bottomMargin = (int) ((context.getResources().getDisplayMetrics().density * 6.0f) + 0.5f);
        } else {
            giftParams.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f);
        }
        giftImageView.setOnClickListener(this);
        this.contentLayout.addView(giftImageView, giftParams);
        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The content's bottom is tied to the close button's top, and the close button's top to
        // the content's bottom. This forms a vertical chain against the parent (id 0), and the
        // packed style centres the two as a group.
        contentParams.leftToLeft = 0;
        contentParams.rightToRight = 0;
        contentParams.topToTop = 0;
        contentParams.bottomToTop = R.id.gift_close;
        contentParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        if (!landscape) {
            contentParams.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 28.0f) + 0.5f);
        }
        this.rootLayout.addView(this.contentLayout, contentParams);
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.gift_close_icon);
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeView.setId(R.id.gift_close);
        closeView.setForeground(ContextCompat.getDrawable(context, R.drawable.gift_close_ring));
        ConstraintLayout.LayoutParams closeParams = new ConstraintLayout.LayoutParams((int) ((context.getResources().getDisplayMetrics().density * 34.0f) + 0.5f), (int) ((context.getResources().getDisplayMetrics().density * 34.0f) + 0.5f));
        closeParams.leftToLeft = 0;
        closeParams.rightToRight = 0;
        closeParams.topToBottom = R.id.ad_content;
        closeParams.bottomToBottom = 0;
        if (!landscape) {
            closeParams.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 28.0f) + 0.5f);
        }
        closeView.setOnClickListener(this);
        this.rootLayout.addView(closeView, closeParams);
        TextView disclaimerView = new TextView(context);
        disclaimerView.setText("以上为广告创意内容，请以广告详情页或第三方app中为准");
        // The text size is in scaled pixels, and the margins below are raw pixels, not converted
        // from dp like the sizes above.
        disclaimerView.setTextSize(5.0f);
        disclaimerView.setTextColor(Color.GRAY);
        ConstraintLayout.LayoutParams disclaimerParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        disclaimerParams.bottomToBottom = 0;
        disclaimerParams.rightToRight = 0;
        disclaimerParams.setMargins(0, 0, 40, 40);
        this.rootLayout.addView(disclaimerView, disclaimerParams);
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final String getReportId() {
        // For example, config id 7 gives "d7", and click tags append "_close" or "_graphic" to it.
        return "d" + this.config.id;
    }

    @Override
    public final void show() {
        // The view is not added here. This object is passed to LatchAwaitTask on the shared
        // executor.
        SharedInstances2.sharedInstance.execute(new LatchAwaitTask(this));
    }

    @Override
    public final AdInfo getAdInfo() {
        return null;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final boolean isShown() {
        return this.shown;
    }

    @Override
    public final void onDismissed() {
        // Only pauses the countdown. The overlay stays attached.
        CountdownTimer timer = this.timer;
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    public final void destroy() {
        if (this.destroyed) {
            return;
        }
        this.destroyed = true;
        // Listeners are removed before cancel(), so EnterAnimatorListener does not receive the
        // cancel and end callbacks that cancel() fires.
        if (this.enterAnimator != null) {
            this.enterAnimator.removeAllListeners();
            this.enterAnimator.cancel();
            this.enterAnimator = null;
        }
        if (this.breathAnimator != null) {
            this.breathAnimator.removeAllListeners();
            this.breathAnimator.cancel();
            this.breathAnimator = null;
        }
        CountdownTimer timer = this.timer;
        if (timer != null) {
            timer.pause();
        }
        // Removing the root, clearing shown and notifying the dispatcher undo what showOnContainer
        // did.
        this.container.removeView(this.rootLayout);
        this.shown = false;
        AdEventDispatcher adEventDispatcher = this.dispatcher;
        if (adEventDispatcher != null) {
            adEventDispatcher.onViewRemoved(this);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // clicks on the background itself are ignored
        if (R.id.ad_root == id) {
            return;
        }
        // The close click is reported with the time since showing (shown at 10000 ms and clicked
        // at 13500 ms gives 3500) and then destroys the overlay.
        if (id == R.id.gift_close) {
            if (this.dispatcher != null) {
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.type = ClickType.FUNCTIONAL_BTN;
                clickEvent.tag = getReportId() + "_close";
                clickEvent.duration = SystemClock.elapsedRealtime() - this.showTime;
                this.dispatcher.reporter.report(new ClickEventWrapper(clickEvent));
            }
            destroy();
            return;
        }
        // Any other child click (title, tip or gift image) pauses the countdown and reports a
        // graphic click with the view's coordinates. The overlay stays on screen.
        CountdownTimer timer = this.timer;
        if (timer != null) {
            timer.pause();
        }
        if (this.dispatcher != null) {
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.type = ClickType.GRAPHIC;
            clickEvent.tag = getReportId() + "_graphic";
            clickEvent.container = this.container;
            clickEvent.duration = SystemClock.elapsedRealtime() - this.showTime;
            clickEvent.location = AdUtils.getViewCoordinate(view);
            this.dispatcher.reporter.report(new ClickEventWrapper(clickEvent));
        }
    }

    @Override
    public final void resumeTimer() {
        CountdownTimer timer = this.timer;
        if (timer != null) {
            timer.resume();
        }
    }

    /**
     * Cancels any running pulse first, then scales the content 1 to 1.2 and back over 1000 ms,
     * repeating forever until destroy() or the next call.
     */
    public static void startBreathingAnimation(FullScreenGiftView fullScreenGiftView, LinearLayout contentLayout) {
        if (fullScreenGiftView.breathAnimator != null) {
            fullScreenGiftView.breathAnimator.removeAllListeners();
            fullScreenGiftView.breathAnimator.cancel();
            fullScreenGiftView.breathAnimator = null;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, View.SCALE_X, 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, View.SCALE_Y, 1.0f, 1.2f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setDuration(1000L);
        scaleY.setDuration(1000L);
        fullScreenGiftView.breathAnimator = new AnimatorSet();
        fullScreenGiftView.breathAnimator.playTogether(scaleX, scaleY);
        fullScreenGiftView.breathAnimator.start();
    }

    public static void showOnContainer(FullScreenGiftView fullScreenGiftView) {
        // showTime is set before the root is added, so click durations count from this moment.
        fullScreenGiftView.showTime = SystemClock.elapsedRealtime();
        fullScreenGiftView.container.addView(fullScreenGiftView.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreenGiftView.shown = true;
        AdEventDispatcher adEventDispatcher = fullScreenGiftView.dispatcher;
        if (adEventDispatcher != null) {
            adEventDispatcher.onViewShown(fullScreenGiftView);
        }
        LinearLayout contentLayout = fullScreenGiftView.contentLayout;
        // A previous entry animation is cancelled without its listener firing, so only one runs.
        if (fullScreenGiftView.enterAnimator != null) {
            fullScreenGiftView.enterAnimator.removeAllListeners();
            fullScreenGiftView.enterAnimator.cancel();
            fullScreenGiftView.enterAnimator = null;
        }
        // Scaling from 0 to 1 takes 1500 ms while one full turn takes 1000 ms, so the rotation
        // finishes 500 ms before the set ends and the listener runs.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, View.SCALE_X, 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, View.SCALE_Y, 0.0f, 1.0f);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(contentLayout, View.ROTATION, 0.0f, 360.0f);
        scaleX.setDuration(1500L);
        scaleY.setDuration(1500L);
        rotation.setDuration(1000L);
        fullScreenGiftView.enterAnimator = new AnimatorSet();
        fullScreenGiftView.enterAnimator.playTogether(scaleX, scaleY, rotation);
        fullScreenGiftView.enterAnimator.addListener(new EnterAnimatorListener(fullScreenGiftView, contentLayout));
        fullScreenGiftView.enterAnimator.start();
    }
}
