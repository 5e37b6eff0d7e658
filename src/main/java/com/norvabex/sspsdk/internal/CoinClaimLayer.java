package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The manual coin-claim layer, shown on the reward-video container after an automatic grant
 * failed. Its button reports a LAYER_BUTTON click tagged "coin_claim" and closes the layer; after
 * the rule's showMillis (if set) it closes by itself.
 */
public final class CoinClaimLayer {
    public final RewardVideoContainer container;
    public final AdData adData;
    public final RewardRule rule;
    public final AdEventDispatcher dispatcher;
    public LinearLayout layer;
    public TimedAdTask timer;
    public long shownAt;

    public CoinClaimLayer(RewardVideoContainer container, AdData adData, RewardRule rule, AdEventDispatcher dispatcher) {
        this.container = container;
        this.adData = adData;
        this.rule = rule;
        this.dispatcher = dispatcher;
    }

    public void show() {
        Context context = container.getContext();
        layer = new LinearLayout(context);
        layer.setOrientation(LinearLayout.VERTICAL);
        layer.setGravity(Gravity.CENTER);
        layer.setBackgroundColor(0xB3000000);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setText(rule != null && !TextUtils.isEmpty(rule.title) ? rule.title : "金币下发失败");
        layer.addView(title);
        Button claim = new Button(context);
        claim.setText(rule != null && !TextUtils.isEmpty(rule.buttonText) ? rule.buttonText : "手动领取");
        claim.setOnClickListener(v -> {
            ClickEvent event = new ClickEvent();
            event.type = ClickType.LAYER_BUTTON;
            event.tag = "coin_claim";
            event.view = v;
            event.container = container;
            event.location = AdUtils.getViewCoordinate(v);
            event.duration = SystemClock.elapsedRealtime() - shownAt;
            dispatcher.reporter.report(new ClickEventWrapper(event));
            destroy();
        });
        layer.addView(claim);
        container.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        shownAt = SystemClock.elapsedRealtime();
        if (rule != null && rule.showMillis > 0) {
            timer = new TimedAdTask(this, rule.showMillis);
            timer.resume();
        }
    }

    public void destroy() {
        if (timer != null) {
            timer.pause();
            timer = null;
        }
        if (layer != null) {
            container.removeView(layer);
            layer = null;
        }
        if (container.claimLayer == this) {
            container.claimLayer = null;
        }
    }
}
