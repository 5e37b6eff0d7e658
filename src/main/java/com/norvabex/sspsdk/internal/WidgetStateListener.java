package com.norvabex.sspsdk.internal;

/**
 * Interactive ad state observer.
 */
public final class WidgetStateListener implements Callback {

    public final NativeAdImpl host;

    /**
     * @param host ad host
     */
    public WidgetStateListener(NativeAdImpl host) {
        this.host = host;
    }

    /**
     * @param state state code
     */
    @Override
    public final void onResult(Object state) {
        // The state must be an Integer; anything else throws. 1 calls onFinish, every other value
        // calls onSizeChanged(0, 0).
        switch (((Integer) state)) {
            case 1:
                VideoController hostController = host;
                // The adapter is created lazily and stored on the host, so later state changes
                // reuse the same one.
                if (hostController.callbackAdapter == null) {
                    hostController.callbackAdapter = new VideoAdCallbackAdapter(hostController);
                }
                hostController.callbackAdapter.onFinish();
                break;

            default:
                VideoController hostController2 = host;
                if (hostController2.callbackAdapter == null) {
                    hostController2.callbackAdapter = new VideoAdCallbackAdapter(hostController2);
                }
                hostController2.callbackAdapter.onSizeChanged(0, 0);
                break;
        }
    }
}
