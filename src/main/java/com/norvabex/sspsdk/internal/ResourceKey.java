/*
 * Holds the type of a resource to download; the url argument is not kept.
 */
package com.norvabex.sspsdk.internal;

public final class ResourceKey {

    public final String type;

    public ResourceKey(String url, String type) {
        this.type = type;
    }
}
