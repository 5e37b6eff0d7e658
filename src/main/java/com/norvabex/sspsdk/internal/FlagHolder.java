/*
 * An immutable wrapper around one boolean flag set at construction.
 */
package com.norvabex.sspsdk.internal;

public final class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
