/*
 * Base for text banners: visibility changes reported through onVisible and onInvisible go to the
 * subclass's onShow and onHide, and setSubtitle updates the subtitle view when one is assigned.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public abstract class TextBannerView extends BaseBannerView {

    public InteractionReceiver interactionReceiver;
    public View contentView;
    public boolean initialized = false;

    public TextView titleView;
    public TextView subtitleView;

    public TextBannerView(Context context) {
        super(context);
    }

    @Override
    public final void onVisible() {
        onShow();
    }

    @Override
    public final void onInvisible() {
        onHide();
    }

    public void setSubtitle(String text) {
        // Until a subclass assigns subtitleView, the text is dropped.
        if (subtitleView != null) {
            this.subtitleView.setText(text);
        }
    }

    public abstract void onHide();

    public abstract void onShow();

}
