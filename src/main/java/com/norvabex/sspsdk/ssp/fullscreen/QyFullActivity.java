/*
 * Passes an ad, its slot, click handler, media view, aspect ratio and an optional close listener
 * from start() to onCreate in one static array. onCreate builds a FullScreenAdView from them, plus
 * values read from the ad's creative JSON. The activity forwards onResume and onPause to that view
 * and reports a close to the listener only when it is destroyed for good.
 */
package com.norvabex.sspsdk.ssp.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.internal.ActivityHolder;
import com.norvabex.sspsdk.internal.AdClickHandler;
import com.norvabex.sspsdk.internal.AdData;
import com.norvabex.sspsdk.internal.CreativeConfig;
import com.norvabex.sspsdk.internal.FullScreenAdView;

import org.json.JSONObject;

/**
 * The SDK's full-screen ad page. The ad is handed over through start(), which keeps it in a static
 * field until the page is created; a page created without one closes at once.
 */
public class QyFullActivity extends Activity {
    /**
     * Positional: index 0 is the AdData, 1 the QyAdSlot, 2 the AdClickHandler, 3 the
     * QYNiceImageView, 4 the ratio as a Float and 5 the listener or null. onCreate casts by these
     * positions, so both places must change together.
     */
    public static Object[] pending;
    public FullScreenAdView adView;
    public IQyFullScreenAd.AdInteractionListener listener;

    public static void start(Context context, AdData adData, QyAdSlot adSlot, AdClickHandler clickHandler,
                             QYNiceImageView mediaView, float aspectRatio) {
        start(context, adData, adSlot, clickHandler, mediaView, aspectRatio, null);
    }

    /**
     * The listener, if given, is told when the page closes.
     */
    public static void start(Context context, AdData adData, QyAdSlot adSlot, AdClickHandler clickHandler,
                             QYNiceImageView mediaView, float aspectRatio, IQyFullScreenAd.AdInteractionListener listener) {
        // The float ratio is boxed to a Float here, which is the type the cast in onCreate
        // expects.
        pending = new Object[]{adData, adSlot, clickHandler, mediaView, aspectRatio, listener};
        Intent intent = new Intent(context, QyFullActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Object[] args = pending;
        pending = null;
        if (args == null) {
            finish();
            return;
        }
        AdData adData = (AdData) args[0];
        JSONObject creative = adData.getCreativeJson();
        adView = new FullScreenAdView(this);
        adView.adData = adData;
        adView.adSlot = (QyAdSlot) args[1];
        adView.clickHandler = (AdClickHandler) args[2];
        adView.creativeConfig = new CreativeConfig(creative);
        // When the keys are missing, the countdown is -1 and the click threshold is 100.
        adView.countdownSeconds = creative.optInt("countdown", -1);
        adView.clickThreshold = creative.optInt("clickThreshold", 100);
        adView.hostActivity = new ActivityHolder(this);
        adView.setMediaView((QYNiceImageView) args[3], (Float) args[4]);
        adView.initViews();
        setContentView(adView);
        listener = (IQyFullScreenAd.AdInteractionListener) args[5];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for a configuration change, so only
        // a real close is reported.
        if (listener != null && isFinishing()) {
            listener.onAdClose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView stays null when onCreate closed the page early.
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }
}
