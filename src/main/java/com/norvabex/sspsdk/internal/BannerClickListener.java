package com.norvabex.sspsdk.internal;

/**
 * End-card touches of a banner: reported and handled as a click of the banner in that area.
 */
public final class BannerClickListener implements ClickEventListener {
    public final BannerAdView view;

    public BannerClickListener(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onClickEvent(ClickEventWrapper event) {
        if (view.bannerAd != null) {
            view.bannerAd.handleClick(event.event.type, event.buttonState);
        }
    }
}
