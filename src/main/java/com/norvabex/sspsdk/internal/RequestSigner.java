package com.norvabex.sspsdk.internal;

import java.security.MessageDigest;

/**
 * Signs a report URL: appends "sg", the MD5 of its query and the app id.
 */
public final class RequestSigner {
    public static String sign(String url) {
        int questionMark = url.indexOf('?');
        String query = questionMark < 0 ? "" : url.substring(questionMark + 1);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((query + AdSdkConfig.appId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + "sg=" + sb;
        } catch (Exception e) {
            return url;
        }
    }
}
