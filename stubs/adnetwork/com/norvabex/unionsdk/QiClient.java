// Stand-in for the ad-network layer (the maker's own union SDK, served nowhere): one network's loader.
package com.norvabex.unionsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class QiClient {
    public static final int NO_AD = 20001;
    public final int adnType;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public QiClient(int adnType) {
        this.adnType = adnType;
    }

    /** Answers on the main thread: one QiAd per requested count, or NO_AD for a slot without a code id. */
    public void loadTemplateAd(QiSlot slot, AdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onLoadError(NO_AD, "no ad");
                return;
            }
            List<QiAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(slot.count, 1); i++) {
                ads.add(new QiAd(slot, i));
            }
            listener.onAdLoaded(ads);
        });
    }

    public void loadAd(QiSlot slot, NativeAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onLoadError(NO_AD, "no ad");
                return;
            }
            List<QiNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(slot.count, 1); i++) {
                ads.add(new QiNativeAd(slot, i));
            }
            listener.onNativeAdLoaded(ads);
        });
    }

    public interface AdListener {
        void onAdLoaded(List ads);

        void onLoadError(int code, String message);
    }

    public interface NativeAdListener {
        void onNativeAdLoaded(List ads);

        void onLoadError(int code, String message);
    }
}
