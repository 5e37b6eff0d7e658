package com.norvabex.sspsdk;

import android.view.View;

/**
 * A loaded banner ad. Set the style and play option first, then add getBannerView() to the layout.
 */
public interface IQyBanner {

    void setBannerStyle(QyBannerStyle style);

    void setVideoPlayOption(QyVideoPlayOption option);

    void setAdInteractionListener(IAdInteractionListener listener);

    View getBannerView();

    void destroy();

    interface IAdInteractionListener {
        void onAdClick();

        void onAdStart();

        void onAdStop();

        void onAdComplete();

        void onAdPlayError();
    }
}
