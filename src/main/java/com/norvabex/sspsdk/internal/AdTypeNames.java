package com.norvabex.sspsdk.internal;

/**
 * Ad-type ids and their names: 2 native, 3 splash, 4/5 reward video, 6 interstitial, 7 roll,
 * 8 full screen, 9 draw, 10 banner, 11 feed list; 51 the active-use report.
 */
public final class AdTypeNames {
    public static String getTypeName(int adType) {
        switch (adType) {
            case 2: return "native";
            case 3: return "splash";
            case 4: return "reward";
            case 5: return "reward_video";
            case 6: return "interstitial";
            case 7: return "roll";
            case 8: return "full_screen";
            case 9: return "draw";
            case 10: return "banner";
            case 11: return "feed_list";
            case 51: return "active";
            default: return "type" + adType;
        }
    }

    /** The slot code used when the app gives none, e.g. "ssp_native". */
    public static String getCodeName(int adType) {
        return "ssp_" + getTypeName(adType);
    }
}
