package com.norvabex.sspsdk.internal;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.component.button.DownloadButtonView;

/**
 * A panel of an ad page. The page sends it events through the shared AdViewModel (onPanelEvent)
 * and the panel answers with PanelEvents (dispatchEvent).
 */
public abstract class BasePanelView extends ConstraintLayout {
    public final AppCompatActivity activity;
    public final AdViewModel viewModel;
    public DownloadButtonView downloadButton;

    public BasePanelView(AppCompatActivity activity, AdViewModel viewModel) {
        super(activity);
        this.activity = activity;
        this.viewModel = viewModel;
        viewModel.panels.add(this);
    }

    public abstract void destroy();

    public abstract void onPanelEvent(int panelType, int style);

    public abstract void setEventSink(PanelEventSink eventSink);

    public abstract boolean handleBackPressed();

    /**
     * Drops the panel's children, so that a rebuild or a release starts empty.
     */
    public void resetState() {
        removeAllViews();
        downloadButton = null;
    }

    public void dispatchEvent(PanelEvent event) {
        viewModel.onEvent(this, event);
    }
}
