/*
 * Classifies the active network into a string code, used elsewhere as in "1".equals for a Wi-Fi
 * check. The type is checked before the cellular subtype.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network type code: "1" Wi-Fi, "2" 2G, "3" 3G, "4" 4G, "5" 5G, "0" unknown, "-1" none.
 */
public final class NetworkType {
    public static String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, gives "-1".
            if (info == null || !info.isConnected()) {
                return "-1";
            }
            // Wi-Fi returns before the subtype is read, so its subtype value never matters.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "1";
            }
            // Only the listed subtypes map to a generation; for example LTE gives "4", while
            // unlisted ones such as HSPAP or EVDO_A fall to "0".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "3";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5";
                default:
                    return "0";
            }
        } catch (Exception e) {
            // Any exception, including a null ConnectivityManager failing on its first call,
            // yields "0" rather than "-1".
            return "0";
        }
    }
}
