/*
 * Panel that shows the ad's landing page in a web view and, for layout type 3, a download button
 * below it. In onPanelEvent, event 4 builds the layout, computes two panel heights into
 * panelSizes, attaches drag and tap handlers, then dispatches event 0. Event 8 animates the panel
 * to full height over 500 ms and dispatches event -1. Back presses step through the web view
 * history first. openHalfScreen sends a half-webview click through the event sink, so setEventSink
 * must be called before it.
 */
package com.norvabex.sspsdk.internal;

import android.animation.ValueAnimator;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.webview.QyWebViewPanel;
import com.norvabex.sspsdk.component.webview.WebViewConfig;

public final class InteractivePanelView extends BasePanelView {
    public final AdData adData;
    public final String apkName;
    public final String url;
    public final int layoutType;
    public PanelEventSink eventSink;
    public QyWebViewPanel webViewPanel;
    public int[] panelSizes;
    public final long[] lastTap = new long[2];

    public InteractivePanelView(AppCompatActivity activity, AdData adData, AdViewModel viewModel) {
        super(activity, viewModel);

        this.setId(R.id.interactive_panel);

        this.adData = adData;
        // optString yields an empty string when the app info has no apkName.
        this.apkName = adData.getAppInfo().optString("apkName");
        this.url = adData.downloadUrl;
        this.layoutType = adData.layoutType;
    }

    @Override
    public final void destroy() {
        resetState();
        if (this.webViewPanel != null) {
            this.webViewPanel.release();
        }
    }

    @Override
    public final void onPanelEvent(int panelType, int style) {
        switch (panelType) {
            // Event 4 builds the web area, the optional button, the panel sizes and the tap
            // listener, then dispatches event 0.
            case 4:
                // 创建WebviewPanel，使用广告链接加载页面，并添加到布局中。
                PanelContainer webViewArea = new PanelContainer(this.activity);
                webViewArea.setId(R.id.panel_web_container);
                // A height of 0 with top and bottom constraints makes the web area fill the space
                // between them: down to the button's top for layout 3, otherwise down to the
                // panel's bottom.
                final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                params.topToTop = R.id.interactive_panel;
                if (this.layoutType == 3) {
                    params.bottomToTop = R.id.download_button;
                } else {
                    params.bottomToBottom = R.id.interactive_panel;
                }
                this.addView(webViewArea, params);
                WebViewConfig webViewConfig = WebViewConfig.create(adData.landingUrl, adData);
                webViewConfig.setupPanelMode();
                webViewConfig.setupPanelStyle();
                webViewConfig.setupPanelBehavior();
                this.webViewPanel = new QyWebViewPanel(this.activity);
                this.webViewPanel.bind(webViewConfig);
                this.webViewPanel.setListener(this);
                webViewArea.addView(this.webViewPanel);

                // 下载按钮
                if (layoutType == 3) {
                    // Width is the shorter screen side minus 20 dp, so the button fits in either
                    // orientation; for example, 1080 px minus 60 px (20 dp at density 3) gives
                    // 1020 px.
                    int buttonMaxWidth = Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels) - DisplayUtils.dpToPx(activity, 20.0F);
                    int buttonHeight = DisplayUtils.dpToPx(activity, 42.0F);
                    downloadButton = new DownloadButtonView(getContext());
                    downloadButton.setId(R.id.download_button);
                    downloadButton.setWidth(buttonMaxWidth);
                    downloadButton.setHeight(buttonHeight);
                    downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    downloadButton.setCornerRadius(DisplayUtils.dpToPx(getContext(), 4.0F));
                    if (this.layoutType == 3) {
                        final DownloadButtonState buttonState = new DownloadButtonState(downloadButton);
                        buttonState.bind(url, apkName);
                        downloadButton.setDownloadState(buttonState);
                        // The click handler reads the button state at click time, so the download
                        // action follows the current state.
                        downloadButton.setOnClickListener(v -> DownloadTaskManager.onDownloadClick(adData, downloadButton.getState()));
                    }
                    final ConstraintLayout.LayoutParams buttonParams = new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    buttonParams.bottomToBottom = R.id.interactive_panel;
                    // With its top tied to the web area and its bottom to the panel, the button
                    // sits between them with a 10 dp gap above and a 20 dp gap below.
                    buttonParams.topToBottom = R.id.panel_web_container;
                    buttonParams.rightToRight = R.id.interactive_panel;
                    buttonParams.leftToLeft = R.id.interactive_panel;
                    buttonParams.bottomMargin = DisplayUtils.dpToPx(activity, 20.0F);
                    buttonParams.topMargin = DisplayUtils.dpToPx(activity, 10.0F);
                    this.addView(downloadButton, buttonParams);
                }

                // 面板可用的最大高度
                int expandPanelHeight = DisplayUtils.getScreenHeight(this.activity)
                        - DisplayUtils.getStatusBarHeight(this.activity);
                // 去掉按屏宽计算的 16 : 9 区域后剩余的高度
                int closePanelHeight = expandPanelHeight - (activity.getResources().getDisplayMetrics().widthPixels * 9 / 16);

                // 样式10时面板可拖动
                if (style == 10) {
                    // Example: a 2340 px screen with an 80 px status bar and a 1080 px width gives
                    // expandPanelHeight 2260 and closePanelHeight 2260 - 607 = 1653, so the
                    // draggable sizes are 904 and 1653.
                    this.panelSizes = new int[]{expandPanelHeight * 4 / 10, closePanelHeight};
                    webViewArea.draggable = true;
                    webViewArea.dragListener = new PanelDragHandler(this);
                } else {
                    // Other styles store the same height twice, so the panel has a single size and
                    // is not draggable.
                    this.panelSizes = new int[]{closePanelHeight, closePanelHeight};
                }

                webViewArea.tapListeners.add(new PanelTapListener(this));

                // Event 0 is dispatched only after the web view, button and panelSizes are in
                // place.
                this.dispatchEvent(PanelEvent.of(0));
                break;
            case 8:
                // 展开动画
                ValueAnimator openAnimator = ValueAnimator.ofFloat(
                        this.getMeasuredHeight(), DisplayUtils.getScreenHeight(this.activity) - DisplayUtils.getStatusBarHeight(this.activity));
                // Animates from the current measured height to the screen height minus the status
                // bar, the same maximum used for expandPanelHeight; each update goes to
                // PanelHeightAnimatorListener.
                openAnimator.setDuration(500L);
                openAnimator.addUpdateListener(new PanelHeightAnimatorListener(this));
                openAnimator.start();
                // Event -1 is dispatched right after start, without waiting for the 500 ms
                // animation to end.
                this.dispatchEvent(PanelEvent.of(-1));
                break;
        }
    }

    @Override
    public final void setEventSink(PanelEventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final boolean handleBackPressed() {
        // Returns true, consuming the back press, only while the web view has history; otherwise
        // the caller handles it.
        if (this.webViewPanel != null && this.webViewPanel.canGoBack()) {
            this.webViewPanel.goBack();
            return true;
        }
        return false;
    }


    public final void openHalfScreen() {
        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.type = ClickType.HALF_WEBVIEW;
        // The web panel is both the click's view and the source of its location, because the
        // assignment inside the call sets the view before the coordinate is taken.
        clickEvent.location = AdUtils.getViewCoordinate(clickEvent.view = webViewPanel);

        final ClickEventWrapper eventWrapper = new ClickEventWrapper(clickEvent);
        eventSink.handler.handleClick(eventWrapper);
    }
}
