/*
 * Collects device facts for ad requests through one shared instance. Most getters query Android
 * system services on each call and return an empty string when the service throws. androidId is
 * read once and kept. picQuality, resolution and wifiSsid stay cached until refresh clears them.
 * refresh also reloads oaid from the custom provider when one is set. After refresh, picQuality
 * stays -1 and resolution stays null until initDisplayInfo runs again.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent with each ad request, read once and cached.
 */
public final class DeviceInfo {
    public static final DeviceInfo instance = new DeviceInfo();

    /**
     * -1 means not yet computed; initDisplayInfo sets a value from 1 to 3.
     */
    public int picQuality = -1;
    public String resolution;
    public String wifiSsid;
    public String userAgent;
    public String oaid;
    public String harmonyVersion;
    public String harmonyPartnerId;
    public String huaweiAppGalleryVersion;
    public String huaweiHmsCoreVersion;
    private String androidId;

    private static Context ctx() {
        return AppContextHolder.context;
    }

    /** Mobile operator code (MCC+MNC), "" when unknown. */
    public String getNetwork() {
        try {
            return ((TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        } catch (Exception e) {
            return "";
        }
    }

    /** "1" in the SDK's debug mode, else "0". */
    public String getEnvironment() {
        return AdSdkConfig.isDebugMode() ? "1" : "0";
    }

    public String getImei() {
        try {
            // Any exception, such as a SecurityException when the phone permission is not granted,
            // yields an empty string.
            return ((TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId() {
        // Cached once it is non-null; if the lookup returns null, it is tried again on the next
        // call.
        if (this.androidId == null) {
            this.androidId = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return this.androidId;
    }

    public String getMac() {
        try {
            // Any exception, including a missing WiFi service or connection info, yields an empty
            // string.
            return ((WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** picQuality 1-3 from the screen density; resolution "width*height" in px. */
    public void initDisplayInfo() {
        DisplayMetrics dm = ctx().getResources().getDisplayMetrics();
        // Example: 440 dpi gives 2, 480 dpi or more gives 3, and anything below 320 gives 1.
        this.picQuality = dm.densityDpi >= 480 ? 3 : dm.densityDpi >= 320 ? 2 : 1;
        this.resolution = dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getAppKey() {
        return AdSdkConfig.appId;
    }

    public String getUserAgent() {
        // Falls back to the system http.agent property, or to an empty string when that is unset,
        // if no agent was stored.
        return StringUtils.isEmpty(this.userAgent) ? System.getProperty("http.agent", "") : this.userAgent;
    }

    /** Drops the values that change while the app runs, so the next request reads them again. */
    public void refresh() {
        this.wifiSsid = null;
        this.picQuality = -1;
        this.resolution = null;
        // oaid becomes null when no custom provider is configured.
        this.oaid = AdSdkConfig.customMade != null ? AdSdkConfig.customMade.getOaid() : null;
    }

    public static String getCpuInfo() {
        // The first listed ABI is the device's preferred one; the result is an empty string if
        // none are listed.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** Battery level in percent, -1 when unknown. */
    public static int getBatteryLevel() {
        // Registering a null receiver for the sticky battery intent only returns the last
        // broadcast, so there is nothing to unregister.
        Intent battery = ctx().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: level 45 on scale 50 gives 45*100/50 = 90. A scale of 0 or less returns -1
        // instead of dividing by zero.
        return scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / scale : -1;
    }
}
