package com.norvabex.sspsdk.internal;

/**
 * What an AppLaunchRule needs to open an app: its deep link, package, and whether it can be opened.
 */
public final class AppLinkInfo {
    public String deepLink;
    public String packageName;
    public boolean launchable;
}
