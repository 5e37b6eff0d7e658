/*
 * Inflates a card layout with an icon, a name and a button container, and turns each touch-down on
 * any view that has this registered as its touch listener into a click event for clickListener.
 * The event records whether the touched view is the button container (LAYER_BUTTON) or any other
 * view (LAYER_GRAPHIC), along with the view's coordinate and the raw down position. When
 * downloadButton is set, its state and progress are copied in. Callers assign clickListener and
 * downloadButton after construction.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

/**
 * Ad Card view.
 */
public final class AdCardView extends LinearLayout implements View.OnTouchListener {
    public final QYNiceImageView iconView;
    public final TextView nameView;
    public final LinearLayout buttonContainer;
    public ClickEventListener clickListener;
    public DownloadButtonView downloadButton;

    public AdCardView(Context context) {
        super(context);
        inflate(context, R.layout.ad_card, this);
        iconView = findViewById(R.id.card_icon);
        nameView = findViewById(R.id.card_name);
        buttonContainer = findViewById(R.id.card_button_container);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no listener the touch is still consumed by returning true, so the touched view's
        // own onTouchEvent is not called.
        if (clickListener == null) {
            return true;
        }

        // Only ACTION_DOWN builds an event; moves and ups are consumed without a callback.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClickType clickType = v.equals(buttonContainer) ?
                    ClickType.LAYER_BUTTON : ClickType.LAYER_GRAPHIC;

            ClickEvent clickEvent = new ClickEvent();
            clickEvent.type = clickType;
            clickEvent.view = v;
            clickEvent.location = AdUtils.getViewCoordinate(v);
            // Raw screen coordinates are passed, not coordinates relative to v.
            ClickEvent downEvent = clickEvent.downXY(event.getRawX(), event.getRawY());

            ClickEventWrapper eventWrapper = new ClickEventWrapper(downEvent);

            // Without a download button, the wrapper keeps its default state and progress.
            if (downloadButton != null) {
                eventWrapper.setButtonState(downloadButton.getState());
                eventWrapper.progress = downloadButton.getProgress();
            }

            clickListener.onClickEvent(eventWrapper);
        }

        return true;
    }
}
