/*
 * Builds and runs the full-screen ad page. initViews creates the children from adData and
 * creativeConfig, picks a LayoutUpdater by layoutType and aspect ratio to constrain them, and
 * finally hands the page to clickHandler.bindView. adData, creativeConfig, mediaView (through
 * setMediaView) and clickHandler must all be set before initViews, and clickHandler before any
 * touch or onResume. Touch coordinates are recorded into clickHandler's fields on the way down the
 * view tree. onResume and onPause drive an optional countdown timer, and the close icon either
 * finishes hostActivity's activity or counts as an ad click.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.ssp.fullscreen.QyFullActivity;

public class FullScreenAdView extends BaseFullScreenView implements View.OnTouchListener {
    /**
     * Child that shows the creative. It is set by setMediaView and added in initViews right after
     * rootLayout, so every view added later draws above it.
     */
    public View mediaView;
    public AdData adData;
    public ConstraintLayout rootLayout;
    public DownloadButtonView downloadButton;
    public TextBannerView creativeView;
    public TextView titleView;
    public QyAdSlot adSlot;
    public boolean clicked = false;
    public boolean laidOut = false;
    /**
     * 8dp in pixels, rounded. At density 2.75, 8 × 2.75 + 0.5 = 22.5, which truncates to 22. This
     * value is passed to each LayoutUpdater.
     */
    public final int paddingSmall;
    /**
     * 24dp in pixels, rounded the same way. It sizes the pull-back icon, and also the close icon
     * when creativeConfig gives no size.
     */
    public final int paddingLarge;
    /**
     * Values above 1 choose the large interaction banners and the landscape subtitle. Values below
     * 1 choose SquareLayoutUpdater when layoutType is not 0.
     */
    public volatile float aspectRatio = 9f / 16f; //大于 1 则为横图，否则为竖图
    public CreativeConfig creativeConfig;
    public LayoutUpdater layoutHelper;
    public FullScreenCountdownTimer countdownTimer;
    /**
     * Seconds for the countdown. Only values above 0 start a timer, so the default -1 means no
     * countdown.
     */
    public int countdownSeconds = -1;
    /**
     * When null, pressing the close icon finishes nothing.
     */
    public ActivityHolder hostActivity;
    public AdClickHandler clickHandler;
    /**
     * The default 100 turns off the touch-area check in onTouch. Any value below 100 enables the
     * check and is passed to AdUtils.isInTouchArea.
     */
    public int clickThreshold = 100;
    /**
     * Mask drawable shared by the hidden layer above the media and by portrait interaction
     * banners.
     */
    public static final int backgroundRes = R.drawable.full_screen_mask;

    public FullScreenAdView(final QyFullActivity activity) {
        super(activity, null);
        // Both paddings are computed once from the activity's display density when the view is
        // created.
        paddingSmall = (int) (8 * activity.getResources().getDisplayMetrics().density + 0.5f);
        paddingLarge = (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Takes focus each time the page resumes, then starts or continues the countdown and forwards
     * the resume to clickHandler.
     */
    @Override
    public final void onResume() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        if (countdownSeconds > 0) {
            if (countdownTimer == null) {
                // Created on the first resume with the full duration in milliseconds; 5 seconds
                // gives 5000. Multiplying by 1000L keeps the product a long.
                FullScreenCountdownTimer timer = new FullScreenCountdownTimer(this, countdownSeconds * 1000L);
                synchronized (timer) {
                    timer.resume();
                }
                countdownTimer = timer;
            } else {
                // A timer kept from an earlier pause continues from where it stopped instead of
                // restarting.
                countdownTimer.resume();
            }
        }
        // Runs on every resume, also when no countdown is set, so clickHandler must already be
        // non-null.
        clickHandler.onResume();
    }

    public void setMediaView(QYNiceImageView mediaView, float aspectRatio) {
        mediaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.aspectRatio = aspectRatio;
        this.mediaView = mediaView;
        this.mediaView.setId(R.id.full_screen_media);
    }

    /**
     * Records gesture coordinates into clickHandler before normal dispatch, so they are set even
     * when a child consumes the event. The return value stays that of the superclass.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // 记录按下和抬起时的触摸坐标
        AdClickHandler handler = clickHandler;
        int action = event.getAction();
        // On ACTION_DOWN the up coordinates are reset to the down point. A gesture whose ACTION_UP
        // never arrives then reports a zero-length press instead of the previous gesture's end
        // point. Raw screen coordinates are kept only for the press.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.downX = event.getX();
            handler.downY = event.getY();
            handler.upX = event.getX();
            handler.upY = event.getY();
            handler.downRawX = event.getRawX();
            handler.downRawY = event.getRawY();
        } else if (action == MotionEvent.ACTION_UP) {
            handler.upX = event.getX();
            handler.upY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Adds children in drawing order: root background, media, mask, brand icon and name, download
     * button, optional interaction banner, title, ad badge, app info, then the close and pull-back
     * icons. Later children draw on top. Each child gets a resource id, and clickHandler
     * implementations such as CustomizeVideoTracker look views up by those ids.
     */
    public void initViews() {
        Context ctx = getContext();

        //主布局
        rootLayout = new ConstraintLayout(ctx);
        rootLayout.setId(R.id.full_screen_root);
        rootLayout.setBackgroundColor(Color.WHITE);
        addView(rootLayout);

        //媒体文件
        addView(mediaView);

        // Mask layer drawn above the media with backgroundRes. It starts GONE, and nothing in this
        // view shows it.
        View rootLayerAboveMedia = new View(ctx);
        rootLayerAboveMedia.setId(R.id.full_screen_mask_view);
        rootLayerAboveMedia.setBackgroundResource(backgroundRes);
        rootLayerAboveMedia.setVisibility(View.GONE);
        addView(rootLayerAboveMedia);

        //品牌图标
        QYNiceImageView brandIconView = new QYNiceImageView(ctx);
        brandIconView.setId(R.id.full_screen_brand_icon);
        int color = ContextCompat.getColor(ctx, R.color.full_screen_secondary);
        brandIconView.setCornerBorder(12, 1, color);
        brandIconView.setImageUrl(adData.iconUrl);
        addView(brandIconView);


        //品牌描述
        TextView brandDescription = new TextView(ctx);
        brandDescription.setId(R.id.full_screen_brand_name);
        brandDescription.setTextColor(Color.BLACK);
        brandDescription.setTypeface(null, Typeface.BOLD);
        brandDescription.setSingleLine();
        brandDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        brandDescription.setGravity(Gravity.CENTER);
        brandDescription.setEllipsize(TextUtils.TruncateAt.END);
        brandDescription.setText(adData.brandName);
        brandDescription.setIncludeFontPadding(false);
        addView(brandDescription);


        //安装按钮
        downloadButton = new DownloadButtonView(AppContextHolder.context);
        // Built on the application context rather than this view's context. Download ads always
        // show the fixed download label, while other ads use adData's button text.
        downloadButton.setId(R.id.full_screen_download_button);
        downloadButton.setButtonText(adData.isDownloadAd() ? "立即下载" : adData.getButtonText());
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.initStyle();
        downloadButton.setTypeface(null, Typeface.BOLD);
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        downloadButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.download_button_background));
        downloadButton.setProgressColor(ContextCompat.getColor(getContext(), R.color.download_button_progress));
        downloadButton.setCornerRadius(DisplayUtils.dpToPx(getContext(), 6));
        downloadButton.setHeight(DisplayUtils.dpToPx(getContext(), 36));
        // The download state, bound to downloadUrl and the creative's apkName, is attached only
        // when adType matches type 3.
        if (AdTypeUtils.isType(3, adData.adType)) {
            DownloadButtonState downloadButtonState = new DownloadButtonState(downloadButton);
            downloadButtonState.bind(adData.downloadUrl, adData.getCreativeJson().optString("apkName"));
            downloadButton.setDownloadState(downloadButtonState);
        }
        addView(downloadButton);


        // Stays empty unless an interaction type applies; it only prefixes the landscape subtitle.
        String actionHint = "";
        // interactionType 2 builds a twist banner and 1 builds a shake banner. Any other value
        // leaves creativeView null, so no banner is added. Landscape media (ratio above 1) gets
        // the large variant of each. creativeConfig must be non-null here.
        if (creativeConfig.interactionType == 2) {
            actionHint = "扭动/点击"; //交互提示前缀
            // twistThreshold is truncated to int when it is handed to the detector.
            creativeView = aspectRatio > 1f ? new LargeProgressBannerView(getContext()) : new ProgressBannerView(getContext());
            creativeView.setStyle(creativeConfig.twistStyle);
            ((ProgressBannerView) creativeView).twistDetector.setThreshold((int) creativeConfig.twistThreshold);
            creativeView.initialized = true;
        } else if (creativeConfig.interactionType == 1) {
            actionHint = "摇动/点击";
            creativeView = aspectRatio > 1f ? new LargeShakeBannerView(getContext()) : new ShakeBannerView(getContext());
            creativeView.setStyle(0);
            ((ShakeBannerView) creativeView).shakeDetector.setParams(creativeConfig.shakeMode, creativeConfig.shakeThreshold, creativeConfig.shakeInterval);
            creativeView.initialized = true;
        }

        if (creativeView != null) {
            if (aspectRatio > 1f) {
                // The landscape subtitle is the hint followed by creativeTitle, falling back to
                // the button text. For example, hint 摇动/点击 and title A give 摇动/点击A. It stays unset
                // when the banner has no subtitleView.
                String subtitleText = actionHint + adData.getCreativeJson().optString("creativeTitle", adData.getButtonText());
                TextView subtitle = creativeView.subtitleView;
                if (subtitle != null) {
                    subtitle.setText(subtitleText);
                }
            } else {
                // Portrait banners get the mask background and a subtitle taken from
                // creativeTitle, with a fixed fallback text.
                creativeView.setBackgroundResource(backgroundRes);
                creativeView.setSubtitle(adData.getCreativeJson().optString("creativeTitle", "跳转详情页或第三方应用"));
            }
            creativeView.setId(R.id.full_screen_creative);
            // The banner's interaction results go to a FullScreenClickListener created for this
            // view.
            creativeView.interactionReceiver = new FullScreenClickListener(this);
            addView(creativeView);
        }


        titleView = new TextView(ctx);
        titleView.setId(R.id.full_screen_title);
        // Uses the creative JSON's title, which is empty when absent, on one ellipsized line.
        titleView.setText(adData.getCreativeJson().optString("title"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(ContextCompat.getColor(ctx, R.color.full_screen_title_text));
        addView(titleView);


        final AdBadgeView adBadgeView = new AdBadgeView(ctx);
        adBadgeView.setId(R.id.full_screen_ad_badge);
        adBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // needDspIcon in extraJson takes precedence. When it is absent, the value is 0 if the
        // global DSP icon setting is disabled and 1 otherwise.
        adBadgeView.bind(adData.extraJson.optInt("needDspIcon", AdSdkConfig.isDspIconDisabled() ? 0 : 1),
                adData.dspIcon,
                adData.dspName);
        adBadgeView.setShadowLayer(4, 0, 0, 0x6601050D);
        // The badge is hidden only when the creative sets needAdBadge to false; a missing key
        // keeps it shown.
        if (!adData.getCreativeJson().optBoolean("needAdBadge", true)) {
            adBadgeView.setVisibility(GONE);
        }
        addView(adBadgeView);

        TextView appInfoView = new TextView(ctx);
        appInfoView.setId(R.id.full_screen_app_info);
        boolean isLabelVisible = false;
        // App info is shown only for download ads whose AppInfoBinder.bind returns true. Otherwise
        // the view is still added, but GONE.
        if (adData.isDownloadAd()) {
            isLabelVisible = AppInfoBinder.bind(ctx, adData.appInfo, appInfoView);
        }
        if (isLabelVisible) {
            appInfoView.setTextColor(getResources().getColor(
                    R.color.full_screen_secondary));
            appInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        } else {
            appInfoView.setVisibility(GONE);
        }
        addView(appInfoView);


        ImageView closeIcon = new ImageView(ctx);
        closeIcon.setId(R.id.full_screen_close);
        closeIcon.setImageResource(R.drawable.full_screen_close_icon);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The close and pull-back icons use onTouch rather than click listeners, so they react as
        // soon as ACTION_DOWN arrives.
        closeIcon.setOnTouchListener(this);

        //关闭按钮的尺寸
        int sizeCloseWidth = paddingLarge, sizeCloseHeight = paddingLarge;
        // closeSize from creativeConfig is used as pixels as given. It overrides the square
        // paddingLarge default only when it has at least two entries; {60, 40} gives a close icon
        // 60 wide and 40 high.
        if (creativeConfig != null) {
            int[] size = creativeConfig.closeSize;
            if (size != null && size.length >= 2) {
                sizeCloseWidth = size[0];
                sizeCloseHeight = size[1];
            }
        }
        addView(closeIcon, new ViewGroup.LayoutParams(sizeCloseWidth, sizeCloseHeight));

        ImageView pullBackIcon = new ImageView(ctx);
        pullBackIcon.setId(R.id.full_screen_pull_back);
        pullBackIcon.setImageResource(R.drawable.full_screen_pull_back_icon);
        pullBackIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pullBackIcon.setOnTouchListener(this);
        // The pull-back icon starts GONE, and nothing in this view shows it.
        pullBackIcon.setVisibility(GONE);
        addView(pullBackIcon, new ViewGroup.LayoutParams(paddingLarge, paddingLarge));

        //设置排版
        if (creativeConfig.layoutType == 0) {
            // layoutType 0 always uses PaddedLayoutUpdater. Other layout types choose
            // SquareLayoutUpdater below ratio 1 and TallLayoutUpdater otherwise, so a ratio of
            // exactly 1 goes to TallLayoutUpdater.
            layoutHelper = new PaddedLayoutUpdater(this, paddingSmall);
        } else if (aspectRatio < 1) {
            layoutHelper = new SquareLayoutUpdater(this, paddingSmall);
        } else {
            layoutHelper = new TallLayoutUpdater(this, paddingSmall);
        }

        final Configuration config = getResources().getConfiguration();
        if (layoutHelper != null) {
            // A fresh ConstraintSet is handed to the updater together with the current
            // configuration and this view.
            ConstraintSet constraints = new ConstraintSet();
            layoutHelper.updateConstraints(constraints, config, this);
        }

        // Bound last, once every child with an id exists, because handlers such as
        // CustomizeVideoTracker find views by id.
        clickHandler.bindView(this);
    }

    /**
     * Only pauses the countdown. The timer object is kept, so the next onResume continues it
     * instead of creating a new one.
     */
    @Override
    public final void onPause() {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The work is posted to run later on the UI thread rather than inside this callback.
        post(new ConfigChangeTask(this, newConfig));
    }


    /**
     * Consumes every event on the close and pull-back icons, so neither produces click events.
     * Only ACTION_DOWN on the close icon has any effect.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.getId() == R.id.full_screen_close) {
                // When clickThreshold is below 100 and clickHandler has no click yet, a press
                // inside the area isInTouchArea computes from the threshold closes the page. A
                // press outside that area is treated as an ad click and the page stays open. In
                // every other case, including after a click, any press closes the page.
                if (clickThreshold < 100 && !clickHandler.clicked) {
                    if (AdUtils.isInTouchArea(view, event.getX(), event.getY(), clickThreshold)) {
                        if (hostActivity != null) {
                            hostActivity.activity.finish();
                        }
                        return true;
                    }
                    // 未落在关闭按钮的有效区域内时按点击处理
                    clickHandler.onClick(view);
                } else {
                    if (hostActivity != null) {
                        hostActivity.activity.finish();
                    }
                }
            }
            return true;
        }
        return true;
    }
}
