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
        // The state must be an Integer; anything else throws. 1 calls onPrepared, every other value
        // calls onError(0, 0).
        switch (((Integer) state)) {
            case 1:
                // The adapter is created lazily and stored on the host, so later state changes
                // reuse the same one.
                if (host.callbackAdapter == null) {
                    host.callbackAdapter = new VideoAdCallbackAdapter(host);
                }
                host.callbackAdapter.onPrepared();
                break;

            default:
                if (host.callbackAdapter == null) {
                    host.callbackAdapter = new VideoAdCallbackAdapter(host);
                }
                host.callbackAdapter.onError(0, 0);
                break;
        }
    }
}
