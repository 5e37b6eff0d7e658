/*
 * Holder pairing a URL with its cached file, MIME type and an integer status.
 */
package com.norvabex.sspsdk.internal;

import java.io.File;

/**
 * Cached resource class.
 */
public final class CachedResource {
    public int status;
    public File file;
    public String url;
    public String mimeType;
}
