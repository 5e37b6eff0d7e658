package com.norvabex.sspsdk.internal;

/**
 * A way of opening a downloaded ad's app through its deep link, identified by a rule id.
 */
public abstract class AppLaunchRule {
    public final int ruleId;

    public AppLaunchRule(int ruleId) {
        this.ruleId = ruleId;
    }

    public abstract AppLinkInfo createAppInfo(DownloadTask task);

    public abstract boolean launch(AppLinkInfo appInfo);
}
