package com.norvabex.sspsdk.internal;

/**
 * Delivers the wrapped ADN native full-screen ad once its image is loaded (taking the image's
 * aspect ratio); a failed image fails the load with code 12.
 */
public final class NativeAdLoadListener implements ImageLoadListener {
    public final AdLoader loader;
    public final NativeAdWrapper adWrapper;

    public NativeAdLoadListener(AdLoader loader, NativeAdWrapper adWrapper) {
        this.loader = loader;
        this.adWrapper = adWrapper;
    }

    @Override
    public void onResult(int state) {
        if (state != 1) {
            loader.callback.onError(12, AdUtils.buildErrorMessage("image load failed", loader.adInfo.adnType, -1));
            return;
        }
        if (adWrapper.imageInfo != null && adWrapper.imageInfo.width > 0 && adWrapper.imageInfo.height > 0) {
            adWrapper.aspectRatio = (float) adWrapper.imageInfo.width / adWrapper.imageInfo.height;
        }
        loader.callback.owner.onLoaded(adWrapper);
    }
}
