package com.norvabex.sspsdk.internal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.AppResourceIds;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.util.concurrent.CountDownLatch;

/**
 * 定制福利页
 */
public final class FullScreenGiftView implements View.OnClickListener, OverlayAdView {
    public LivePauseTimer timer;
    public final CountdownConfig config;
    public String titleImageUrl = "https://cdn.example/gift_box_title.png";
    public String tipText = "点击屏幕领取福利，%dcd过期";
    public String giftImageUrl = "https://cdn.example/gift_box.png";
    public final int type;
    public final int countdown;
    public boolean destroyed = false;
    public boolean shown = false;
    public final LinearLayout contentLayout;
    public final ConstraintLayout rootLayout;
    public final TextView tipTextView;
    public final AdEventDispatcher dispatcher;
    public final AdContext2 container;
    public AnimatorSet enterAnimator;
    public AnimatorSet breathAnimator;
    public final CountDownLatch loadLatch = new CountDownLatch(2);
    public long showTime = 0;

    public FullScreenGiftView(AdContext2 streamAdContext, AdData adData, int frequency, String titleSuffix, CountdownConfig config, AdEventDispatcher adEventDispatcher) {
        GiftImageLoadListener loadListener = new GiftImageLoadListener(this);
        this.container = streamAdContext;
        this.type = config.type;
        this.dispatcher = adEventDispatcher;
        this.config = config;
        if (!TextUtils.isEmpty(config.titleImageUrl)) {
            this.titleImageUrl = config.titleImageUrl;
        }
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
        this.countdown = (!this.tipText.contains("%dcd") || config.countdown > 0) ? config.countdown : 999;
        Context context = streamAdContext.getContext();
        boolean landscape = context.getResources().getConfiguration().orientation == 2;
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        this.rootLayout = constraintLayout;
        constraintLayout.setId(AppResourceIds.id.f2);
        this.rootLayout.setBackgroundResource(AppResourceIds.color.d);
        this.rootLayout.setOnClickListener(this);
        LinearLayout linearLayout = new LinearLayout(context);
        this.contentLayout = linearLayout;
        linearLayout.setOrientation(1);
        this.contentLayout.setId(AppResourceIds.id.c2);
        QYNiceImageView qYNiceImageView = new QYNiceImageView(context);
        qYNiceImageView.setImageLoadCallback(loadListener);
        qYNiceImageView.setImageUrl(this.titleImageUrl);
        qYNiceImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        qYNiceImageView.setId(AppResourceIds.id.I3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) ((context.getResources().getDisplayMetrics().density * 48.0f) + 0.5f));
        qYNiceImageView.setOnClickListener(this);
        this.contentLayout.addView(qYNiceImageView, layoutParams);
        TextView textView = new TextView(context);
        this.tipTextView = textView;
        textView.setText(this.tipText.replace("%dcd", this.countdown + "s后"));
        this.tipTextView.setTextColor(-1);
        this.tipTextView.setGravity(17);
        this.tipTextView.setId(AppResourceIds.id.H3);
        this.tipTextView.setSingleLine(false);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, (int) ((context.getResources().getDisplayMetrics().density * 17.0f) + 0.5f));
        if (!landscape) {
            layoutParams2.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 12.0f) + 0.5f);
            layoutParams2.bottomMargin = (int) ((context.getResources().getDisplayMetrics().density * 6.0f) + 0.5f);
        } else {
            layoutParams2.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f);
        }
        this.tipTextView.setOnClickListener(this);
        this.contentLayout.addView(this.tipTextView, layoutParams2);
        QYNiceImageView qYNiceImageView2 = new QYNiceImageView(context);
        qYNiceImageView2.setImageLoadCallback(loadListener);
        qYNiceImageView2.setImageUrl(this.giftImageUrl);
        qYNiceImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        qYNiceImageView2.setId(AppResourceIds.id.F3);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, (int) (((landscape ? 200.0f : 265.0f) * context.getResources().getDisplayMetrics().density) + 0.5f));
        if (!landscape) {
            layoutParams3.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 12.0f) + 0.5f);
            layoutParams3.bottomMargin = (int) ((context.getResources().getDisplayMetrics().density * 6.0f) + 0.5f);
        } else {
            layoutParams3.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f);
        }
        qYNiceImageView2.setOnClickListener(this);
        this.contentLayout.addView(qYNiceImageView2, layoutParams3);
        ConstraintLayout.LayoutParams layoutParams4 = new ConstraintLayout.LayoutParams(-1, -2);
        layoutParams4.leftToLeft = 0;
        layoutParams4.rightToRight = 0;
        layoutParams4.topToTop = 0;
        layoutParams4.bottomToTop = AppResourceIds.id.D3;
        layoutParams4.verticalChainStyle = 2;
        if (!landscape) {
            layoutParams4.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 28.0f) + 0.5f);
        }
        this.rootLayout.addView(this.contentLayout, layoutParams4);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(AppResourceIds.drawable.Y);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(AppResourceIds.id.D3);
        imageView.setForeground(ContextCompat.getDrawable(context, AppResourceIds.drawable.C));
        ConstraintLayout.LayoutParams layoutParams5 = new ConstraintLayout.LayoutParams((int) ((context.getResources().getDisplayMetrics().density * 34.0f) + 0.5f), (int) ((context.getResources().getDisplayMetrics().density * 34.0f) + 0.5f));
        layoutParams5.leftToLeft = 0;
        layoutParams5.rightToRight = 0;
        layoutParams5.topToBottom = AppResourceIds.id.c2;
        layoutParams5.bottomToBottom = 0;
        if (!landscape) {
            layoutParams5.topMargin = (int) ((context.getResources().getDisplayMetrics().density * 28.0f) + 0.5f);
        }
        imageView.setOnClickListener(this);
        this.rootLayout.addView(imageView, layoutParams5);
        TextView textView2 = new TextView(context);
        textView2.setText("以上为广告创意内容，请以广告详情页或第三方app中为准");
        textView2.setTextSize(5.0f);
        textView2.setTextColor(-7829368);
        ConstraintLayout.LayoutParams layoutParams6 = new ConstraintLayout.LayoutParams(-2, -2);
        layoutParams6.bottomToBottom = 0;
        layoutParams6.rightToRight = 0;
        layoutParams6.setMargins(0, 0, 40, 40);
        this.rootLayout.addView(textView2, layoutParams6);
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final String getReportId() {
        return "d" + this.config.id;
    }

    @Override
    public final void show() {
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
        if (AppResourceIds.id.f2 == id) {
            return;
        }
        if (id == AppResourceIds.id.D3) {
            if (this.dispatcher != null) {
                ClickEvent clickEvent2 = new ClickEvent();
                clickEvent2.type = ClickType.FUNCTIONAL_BTN;
                clickEvent2.tag = getReportId() + "_close";
                clickEvent2.duration = SystemClock.elapsedRealtime() - this.showTime;
                ClickEventWrapper eventWrapper2 = new ClickEventWrapper(clickEvent2);
                this.dispatcher.reporter.report(eventWrapper2);
            }
            destroy();
            return;
        }
        CountdownTimer timer = this.timer;
        if (timer != null) {
            timer.pause();
        }
        if (this.dispatcher != null) {
            ClickEvent clickEvent3 = new ClickEvent();
            clickEvent3.type = ClickType.GRAPHIC;
            clickEvent3.tag = getReportId() + "_graphic";
            clickEvent3.container = this.container;
            clickEvent3.duration = SystemClock.elapsedRealtime() - this.showTime;
            clickEvent3.location = AdUtils.getViewCoordinate(view);
            ClickEventWrapper eventWrapper3 = new ClickEventWrapper(clickEvent3);
            this.dispatcher.reporter.report(eventWrapper3);
        }
    }

    @Override
    public final void pauseTimer() {
        CountdownTimer timer = this.timer;
        if (timer != null) {
            timer.resume();
        }
    }

    public static void startBreathingAnimation(FullScreenGiftView fullScreenGiftView, LinearLayout linearLayout) {
        if (fullScreenGiftView.breathAnimator != null) {
            fullScreenGiftView.breathAnimator.removeAllListeners();
            fullScreenGiftView.breathAnimator.cancel();
            fullScreenGiftView.breathAnimator = null;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(linearLayout, View.SCALE_X, 1.0f, 1.2f, 1.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(linearLayout, View.SCALE_Y, 1.0f, 1.2f, 1.0f);
        ofFloat.setRepeatCount(-1);
        ofFloat2.setRepeatCount(-1);
        ofFloat.setDuration(1000L);
        ofFloat2.setDuration(1000L);
        fullScreenGiftView.breathAnimator = new AnimatorSet();
        fullScreenGiftView.breathAnimator.playTogether(ofFloat, ofFloat2);
        fullScreenGiftView.breathAnimator.start();
    }

    public static void showOnContainer(FullScreenGiftView fullScreenGiftView) {
        fullScreenGiftView.showTime = SystemClock.elapsedRealtime();
        fullScreenGiftView.container.addView(fullScreenGiftView.rootLayout, new ViewGroup.LayoutParams(-1, -1));
        fullScreenGiftView.shown = true;
        AdEventDispatcher adEventDispatcher = fullScreenGiftView.dispatcher;
        if (adEventDispatcher != null) {
            adEventDispatcher.onViewShown(fullScreenGiftView);
        }
        LinearLayout linearLayout = fullScreenGiftView.contentLayout;
        if (fullScreenGiftView.enterAnimator != null) {
            fullScreenGiftView.enterAnimator.removeAllListeners();
            fullScreenGiftView.enterAnimator.cancel();
            fullScreenGiftView.enterAnimator = null;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(linearLayout, View.SCALE_X, 0.0f, 1.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(linearLayout, View.SCALE_Y, 0.0f, 1.0f);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(linearLayout, View.ROTATION, 0.0f, 360.0f);
        ofFloat.setDuration(1500L);
        ofFloat2.setDuration(1500L);
        ofFloat3.setDuration(1000L);
        fullScreenGiftView.enterAnimator = new AnimatorSet();
        fullScreenGiftView.enterAnimator.playTogether(ofFloat, ofFloat2, ofFloat3);
        fullScreenGiftView.enterAnimator.addListener(new EnterAnimatorListener(fullScreenGiftView, linearLayout));
        fullScreenGiftView.enterAnimator.start();
    }
}
