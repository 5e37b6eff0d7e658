package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Writes a download app's disclosure line (name, version, developer, and links to its privacy
 * policy, permissions and description, each opening in a popup web view).
 */
public final class AppInfoBinder {
    public static boolean bind(Context context, JSONObject appInfo, TextView textView) {
        if (appInfo == null) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        String[][] fields = {{"appName", "应用名称："}, {"versionName", "版本："}, {"developer", "开发者："}};
        for (String[] field : fields) {
            String value = appInfo.optString(field[0]);
            if (!TextUtils.isEmpty(value)) {
                text.append(text.length() > 0 ? " | " : "").append(field[1]).append(value);
            }
        }
        String[][] links = {{"privacyUrl", "隐私政策"}, {"permissionUrl", "权限详情"}, {"introUrl", "功能介绍"}};
        for (String[] link : links) {
            String url = appInfo.optString(link[0]);
            if (!TextUtils.isEmpty(url)) {
                text.append(text.length() > 0 ? " | " : "");
                int start = text.length();
                text.append(link[1]);
                text.setSpan(new PopupSpan(textView, link[1], url), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (text.length() == 0) {
            return false;
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }
}
