/*
 * Parses the creative fields once, at construction. A null JSON becomes an empty object, so
 * missing fields read "", except creativeType, which stays null. toString starts with a comma, so
 * its text can be appended to another description.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * Creative information of an ad, parsed from its JSON.
 */
public final class AdInfo {
    public final JSONObject json;
    public final String creativeType;
    public final String apkName;
    public final String appName;
    public final String title;

    public AdInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        this.creativeType = this.json.optString("creativeType", null);
        this.apkName = this.json.optString("apkName");
        this.appName = this.json.optString("appName");
        this.title = this.json.optString("title");
    }

    @Override
    public String toString() {
        return ", creativeType=" + creativeType + ", apkName=" + apkName + ", appName=" + appName + ", title=" + title;
    }
}
