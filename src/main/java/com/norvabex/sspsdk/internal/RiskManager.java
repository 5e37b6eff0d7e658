package com.norvabex.sspsdk.internal;

import android.os.Build;
import android.os.Debug;

import java.io.File;

/**
 * Device risk signals sent with reward callbacks, so that the app's server can check the reward:
 * "dbg:<debugger attached>;emu:<emulator build>;root:<su present>".
 */
public final class RiskManager {
    public static final RiskManager instance = new RiskManager();

    public final String riskInfo;

    public static RiskManager getInstance() {
        return instance;
    }

    private RiskManager() {
        boolean emulator = Build.FINGERPRINT != null && (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")) || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
        boolean root = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        riskInfo = "dbg:" + (Debug.isDebuggerConnected() ? 1 : 0) + ";emu:" + (emulator ? 1 : 0)
                + ";root:" + (root ? 1 : 0);
    }
}
