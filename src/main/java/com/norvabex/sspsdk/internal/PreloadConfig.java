/*
 * The creatives to fetch ahead, filled by PreloadConfigParser in the order of the response array.
 */
package com.norvabex.sspsdk.internal;

import java.util.ArrayList;

public final class PreloadConfig {
    public final ArrayList<PreloadResource> resources = new ArrayList<>();
}
