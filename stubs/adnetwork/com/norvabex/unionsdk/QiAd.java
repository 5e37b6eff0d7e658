// Stand-in for the ad-network layer (the maker's own union SDK, served nowhere): a network-rendered full-screen/reward ad.
package com.norvabex.unionsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class QiAd extends QiAdnAd {
    private InteractionListener listener;
    private boolean destroyed;
    private boolean shown;

    public QiAd(QiSlot slot, int index) {
        super(slot, index);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** Plays the ad through: show, completion, reward (reward slots, adType 4), close; each step on the main thread. */
    public void show(Activity activity) {
        if (destroyed || shown) {
            throw new IllegalStateException("ad is not valid");
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            InteractionListener current = listener;
            if (current == null) {
                return;
            }
            current.notifyShow();
            current.notifyRewardProgress(3, 100);
            current.notifyVideoComplete();
            if (slot.adType == 4) {
                current.notifyRewardVerify(true, 1, "", 0, "");
            }
            current.notifyClose();
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public boolean isValid() {
        return !destroyed && !shown;
    }

    public interface InteractionListener {
        void notifyShow();

        void notifyClick();

        void notifyClose();

        void notifySkip();

        void notifyVideoComplete();

        void notifyVideoError(int code, String message);

        void notifyRewardVerify(boolean isRewardValid, int rewardAmount, String rewardMsg, int errorCode, String errorMsg);

        void notifyRewardProgress(int status, int progress);
    }
}
