package com.norvabex.sspsdk.internal;

import java.io.File;
import java.util.HashSet;

/** A cached resource file; key is the md5 of its url, aliases the md5s of urls it was redirected to. */
public final class CacheEntry {
    public final String key;
    public final File file;
    public final HashSet<String> aliases = new HashSet<>();

    public CacheEntry(String key, File file) {
        this.key = key;
        this.file = file;
    }
}
