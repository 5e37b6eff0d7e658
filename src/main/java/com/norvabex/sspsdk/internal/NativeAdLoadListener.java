package com.norvabex.sspsdk.internal;

/**
 * Delivers the wrapped full-screen ad (an ADN native ad or the SDK's own) once its image is loaded
 * (taking the image's aspect ratio); a failed image fails the load with code 12.
 */
public final class NativeAdLoadListener implements ImageLoadListener {
    public final FullScreenAdListener callback;
    public final NativeAdWrapper adWrapper;

    public NativeAdLoadListener(AdLoader loader, NativeAdWrapper adWrapper) {
        this(loader.callback, adWrapper);
    }

    public NativeAdLoadListener(FullScreenAdListener callback, NativeAdWrapper adWrapper) {
        this.callback = callback;
        this.adWrapper = adWrapper;
    }

    @Override
    public void onResult(int state) {
        if (state != 1) {
            callback.onError(12, AdUtils.buildErrorMessage("image load failed", adWrapper.adData.adnType, -1));
            return;
        }
        if (adWrapper.imageInfo != null && adWrapper.imageInfo.width > 0 && adWrapper.imageInfo.height > 0) {
            adWrapper.aspectRatio = (float) adWrapper.imageInfo.width / adWrapper.imageInfo.height;
        }
        callback.owner.onLoaded(adWrapper);
    }
}
