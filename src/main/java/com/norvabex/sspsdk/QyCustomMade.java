/*
 * Supplies privacy and identity values through methods a host app can override. Each default
 * returns null except five: SSID use, notifications and background listening default to true, the
 * user type to "-1" and the app mode to 0.
 */
package com.norvabex.sspsdk;

/**
 * Privacy and identity settings the host app gives at start; override what differs.
 */
public class QyCustomMade {
    public boolean isCanUsePhoneWifiSSID() {
        return true;
    }

    public String getWifiSSID() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    /**
     * A subclass returns its own QyLocation here; the default gives none.
     */
    public QyLocation getQyLocation() {
        return null;
    }

    public String getIqid() {
        return null;
    }

    public String getDeviceFingerprint() {
        return null;
    }

    public String getChannelId() {
        return null;
    }

    public String getUserType() {
        return "-1";
    }

    public String getUserId() {
        return null;
    }

    public String getUserCookie() {
        return null;
    }

    public int getAppMode() {
        return 0;
    }

    public String getPersonalAdSwitch() {
        return null;
    }

    public String getAdxAdSwitch() {
        return null;
    }

    public boolean canUseNotification() {
        return true;
    }

    public boolean canListeningBackground() {
        return true;
    }
}
