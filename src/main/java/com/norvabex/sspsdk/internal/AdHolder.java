package com.norvabex.sspsdk.internal;

/**
 * Wrapper around an {@link AdViewData}.
 */
public final class AdHolder {
    /**
     * Set once in the constructor; the wrapper adds no behaviour.
     */
    public final AdViewData holder;

    @SuppressWarnings("unused")
    public AdHolder(AdViewData holder) {
        this.holder = holder;
    }
}
