package com.norvabex.sspsdk.internal;

/** One creative to fetch ahead: type "image", "html" (a zip) or "video", valid from startTime to endTime. */
public final class PreloadResource {
    public String url;
    public String type;
    public long startTime;
    public long endTime;
}
