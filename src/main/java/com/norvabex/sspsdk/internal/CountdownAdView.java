/*
 * Builds the countdown ad layout and drives its timer. bindView inflates countdown_ad, fills the
 * logo, header, title, button and countdown text from AdData and the config, starts a
 * pulse-and-scale animation and routes clicks to this view. startCountdown resets state and, when
 * delaySeconds is positive, starts an AdViewCountdownTimer. Each processed onTick lowers remaining
 * and updates the texts; once under one second is left, it reports event 2 and destroys the view.
 * skipReady gates onSkipClick and becomes 1 at bind time for skipMode 1 or on a tick for skipMode
 * 2.
 */
package com.norvabex.sspsdk.internal;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

/**
 * 倒计时广告视图，负责展示广告的倒计时功能及相关UI元素，
 * 支持跳过状态和动态更新倒计时文本。
 */
public class CountdownAdView extends BaseAdView {

    // 标识跳过状态，0为不可跳过，1为可跳过
    public int skipReady = 0;

    /**
     * 构造方法，初始化倒计时广告视图。
     *
     * @param host 广告上下文
     * @param data 广告数据
     * @param remaining 剩余时间（毫秒）
     * @param config 倒计时配置
     * @param dispatcher 事件分发器
     */
    public CountdownAdView(RewardVideoContainer host, AdData data, long remaining, CountdownConfig config, AdEventDispatcher dispatcher) {
        super(host, data, remaining, config, dispatcher);
    }

    /**
     * 绑定广告视图，加载布局，设置各控件数据和监听，初始化动画效果。
     *
     * @param data 广告数据
     */
    @Override
    public void bindView(AdData data) {
        LayoutInflater inflater = LayoutInflater.from(host.getContext());
        root = (ConstraintLayout) inflater.inflate(R.layout.countdown_ad, null);
        // Clicks on the whole root are sent to this view's own click handling.
        root.setOnClickListener(this);

        // 设置logo
        QYNiceImageView logo = root.findViewById(R.id.countdown_logo);
        logo.setCornerBorder(14, 0, 0);
        logo.setImageUrl(data.logoUrl);

        // 设置广告头部
        TextView header = root.findViewById(R.id.countdown_header);
        header.setText(data.headerText);

        // 设置标题
        TextView titleText = root.findViewById(R.id.countdown_title);
        // optString is used, so a creative without a title key raises no exception.
        String title = data.getCreativeJson().optString("title");
        titleText.setText(title);

        // 设置按钮
        TextView ctaText = root.findViewById(R.id.countdown_cta);
        ctaText.setText(config.buttonText);
        FontHelper.apply(host.getContext(), ctaText, config.font);

        TextView descText = root.findViewById(R.id.countdown_desc);
        descText.setText(config.descText);

        // 启动缩放动画
        View pulseView = root.findViewById(R.id.countdown_pulse);
        // The pulse animator is kept in the animator field, and the scale animation is added to it
        // so both start together.
        animator = AnimatorFactory.pulse(pulseView, 1.3f, 1.3f, 0.1f);

        View scaleView = root.findViewById(R.id.countdown_scale);
        animator.playTogether(AnimatorFactory.scale(scaleView, 0.8f, 0.8f));
        animator.start();

        // 设置倒计时内容
        countdownText = root.findViewById(R.id.countdown_text);
        // The %nrt placeholder becomes whole seconds by integer division; for example, remaining
        // 5500 ms is shown as 5秒.
        String timeStr = TextFormatter.format(this.config.countdownTemplate, "%nrt", remaining / 1000L + "秒");
        countdownText.setText(timeStr);
        FontHelper.apply(host.getContext(), countdownText, this.config.font);

        // 设置跳过
        skipButton = root.findViewById(R.id.countdown_skip);
        // skipMode 1 allows skipping right away; skipMode 2 allows it only once onTick runs.
        if (this.config.skipMode == 1) {
            skipReady = 1;
            skipButton.setText(this.config.skipText);
        }
        skipButton.setOnClickListener(this);

        bindExtra(data);
        // The description, skipView and, for clickMode 0, ad_content become click targets only for
        // non-template ads.
        if (!data.isTemplate()) {
            //设置点击
            descText.setOnClickListener(this);
            if (skipView != null) skipView.setOnClickListener(this);
            // With clickMode 0, the ad_content view also counts as an ad click.
            if (this.config.clickMode == 0) {
                View adContent = root.findViewById(R.id.ad_content);
                adContent.setOnClickListener(this);
            }
        }
    }

    /**
     * 处理定时器跳动，更新倒计时文本，判断是否完成，控制跳过按钮显示，
     * 并触发相应的事件分发。
     */
    @Override
    public final void onTick() {
        if (countdownTimer != null) {
            // The timer is resumed at the start of every tick, before any early return.
            countdownTimer.resume();
        }

        // A startTime of 0 means there is no reference time, so the tick only resumes the timer.
        if (startTime == 0) {
            return;
        }
        long delta = SystemClock.elapsedRealtime() - startTime;

        // Only countdownMode 1 changes remaining; in other modes the tick just clears startTime.
        if (config.countdownMode == 1) {
            long left = remaining - delta;
            // Example: remaining 1800 ms and delta 900 ms give left = 900, which is under 1000, so
            // the ad finishes, reports event 2 and is destroyed.
            if (left < 1000) {
                finished = true;
                dispatcher.reporter.notifyEvent(2);
                destroy();
            } else {
                remaining = left;
                String nrt = remaining / 1000L + "秒";
                if (!finished) {
                    if (null != titleText) {
                        titleText.setText(config.titleTemplate.replace("%nrt", nrt));
                        // cachedText is cleared whenever the title text is rewritten.
                        cachedText = null;
                    }
                }

                if (null != skipIcon) {
                    if (config.iconMode == 2) {
                        skipIcon.setVisibility(View.VISIBLE);
                    }
                }

                if (null != skipButton) {
                    if (config.skipMode == 2) {
                        skipReady = 1;
                        skipButton.setText(config.skipText);
                    }

                    // While skipping is not yet allowed, the skip button is hidden again on every
                    // tick.
                    if (skipReady == 0) {
                        skipButton.setVisibility(View.INVISIBLE);
                    }
                }

                String text = TextFormatter.format(this.config.countdownTickTemplate, "%nrt", remaining / 1000L + "秒");
                countdownText.setText(text);
            }
        }
        // Clearing startTime makes later ticks do nothing beyond resuming the timer until
        // startTime is set again.
        startTime = 0L;
    }

    /**
     * 启动倒计时，重置状态，隐藏跳过控件，
     * 根据配置启动定时器。
     */
    @Override
    public final void startCountdown() {
        resetState();
        hideSkip();
        // A delaySeconds of 0 or less creates no timer, so this method starts no ticking.
        int delay = config.delaySeconds;
        if (delay > 0) {
            countdownTimer = new AdViewCountdownTimer(this, delay * 1000L);
            synchronized (countdownTimer) {
                countdownTimer.resume();
            }
        }
    }

    /**
     * 处理跳过按钮点击事件，判断是否可跳过，触发点击事件并销毁广告视图。
     *
     * @param view 点击的视图
     * @param viewId 控件ID
     * @return true表示处理了该事件
     */
    @Override
    public final boolean onSkipClick(View view, int viewId) {
        // Only the countdown_skip view counts, and only once skipReady is 1; false means the click
        // was not handled here.
        if (viewId == R.id.countdown_skip) {
            if (this.skipReady == 1) {
                // The skip is passed through handleClick before the view is destroyed.
                this.handleClick(view);
                this.destroy();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
