/*
 * Robolectric tests of how native ads load, show, report and fail against the stub server. `load`
 * requests a slot with pre-request turned on and passes every result to the shared `listener`. The
 * listener keeps the ad list in `ads` and writes "load n" or "error code" into `seen`. App
 * listeners write into the same list, so each assertion checks the order of all callbacks
 * together. `etx` turns the /etx requests into one sorted string, because those reports are sent
 * from a pool and can arrive in any order. setUp resets static SDK state and builds a fresh
 * activity, and tearDown turns test mode off and stops the stub.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.internal.AdCacheState;
import com.norvabex.sspsdk.internal.AdLoadDispatcher;
import com.norvabex.sspsdk.internal.AdSdkConfig;
import com.norvabex.sspsdk.internal.PlayerListener;
import com.norvabex.sspsdk.internal.PlayerSurfaceView;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import adserver.AdServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private AdServerStub server;
    private Activity activity;
    /**
     * Every callback, in the order it arrived, from both the load listener and the app's ad and
     * video listeners.
     */
    private final List<String> seen = new ArrayList<>();
    private List<IQyNativeAd> ads;

    private final IQYNative.QYNativeAdListener listener = new IQYNative.QYNativeAdListener() {
        public void onNativeAdLoad(List<IQyNativeAd> list) { ads = list; seen.add("load " + list.size()); }
        public void onError(int code, String msg) { seen.add("error " + code); }
    };

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Cleared so that reports go to the stub's default /etx path, not to an endpoint an
        // earlier test set.
        AdCacheState.etxUrl = null;
        // Holds ads fetched ahead of time. Clearing it stops an ad pre-requested in an earlier
        // test from being served here.
        AdLoadDispatcher.cache.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs after the activity exists, because it uses the activity's application.
        QyClient.init(activity.getApplication(), "app-1", server.url());
    }

    @After
    public void tearDown() {
        AdSdkConfig.testMode = false;
        server.stop();
    }

    /**
     * Builds an ad with a landing page and a video creative whose button title is "Open".
     */
    private JSONObject ad(String wid) throws Exception {
        return new JSONObject().put("wid", wid).put("landingUrl", server.fileUrl("l.html")).put("creative",
                new JSONObject().put("buttonTitle", "Open").put("videoUrl", server.fileUrl("v.mp4")));
    }

    private void load(String code, int type) {
        // `supportPreRequest(true)` lets the dispatcher fill its cache once an ad is shown, as the
        // type-3 test relies on.
        QyClient.createAdNative(activity).loadNativeAd(new QyAdSlot.Builder().codeId(code).adType(type)
                .supportPreRequest(true).build(), listener);
    }

    // the events reported to the ad server, sorted (sent from a pool)
    private String etx(String key) {
        List<String> list = new ArrayList<>();
        for (AdServerStub.Request r : server.requests("/etx")) {
            // Each entry is the action code, followed by ":value" when the key is present. For
            // example, a click reported with click_area "graphic" becomes "21:graphic".
            list.add(r.params.get("a") + (r.params.containsKey(key) ? ":" + r.params.get(key) : ""));
        }
        Collections.sort(list);
        return String.join(" ", list);
    }

    @Test
    public void feedAdsLoadShowOnceWhenHalfVisibleAndClickOpenTheLanding() throws Exception {
        JSONObject installed = ad("w2");
        // The package to check is this app's own, which is installed, so this ad's button text
        // becomes its dlButtonTitle "Launch" instead of "Open".
        installed.getJSONObject("creative").put("checkAppInstalled", "1").put("apkName", activity.getPackageName())
                .put("dlButtonTitle", "Launch").put("shake", true);
        JSONObject shake = ad("w1").put("template", true);
        shake.getJSONObject("creative").put("shake", true);
        server.inventory.put("feed", new JSONArray().put(shake).put(installed));
        // Adds an accelerometer, so the shake ads have a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        load("feed", 2);
        TestSupport.await(() -> ads != null);
        // The slot's code id travels to the server as the "azd" parameter.
        assertEquals("feed", server.requests("/api").get(0).params.get("azd"));
        IQyNativeAd ad = ads.get(0);
        assertEquals("Open", ad.getButtonText());
        assertEquals("Launch", ads.get(1).getButtonText());

        FrameLayout box = new FrameLayout(activity);
        View image = new View(activity);
        // A 100 by 100 view inside the content view, so the first ad is on screen and counts as
        // shown.
        box.addView(image, 100, 100);
        activity.setContentView(box);
        IQyNativeAd.AdInteractionListener appListener = new IQyNativeAd.AdInteractionListener() {
            public void onAdShow(IQyNativeAd a) { seen.add("show " + ads.indexOf(a)); }
            public void onAdClicked(IQyNativeAd a) { seen.add("click " + ads.indexOf(a)); }
        };
        ad.registerViewForInteraction(box, Collections.singletonList(image), appListener);
        FrameLayout hidden = new FrameLayout(activity);
        // A 5000-pixel-tall frame cannot be half visible on the screen, so the second ad never
        // reports a show.
        box.addView(hidden, 100, 5000);
        ads.get(1).registerViewForInteraction(hidden, null, appListener);
        shadowOf(Looper.getMainLooper()).idle();
        // The first click: this gives "click 0" and the report "21:graphic".
        image.performClick();
        // only the shown ad listens for a shake
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).setTimestamp(1).build());
        TestSupport.await(() -> server.requests("/etx").size() >= 3);
        // One show report and two clicks, one from the tap and one from the shake, told apart by
        // their click areas.
        assertEquals("12 21:graphic 21:shake_template", etx("click_area"));
        assertEquals(Arrays.asList("load 2", "show 0", "click 0", "click 0"), seen);
        // The ad carries a video, so the click opened QyTrueViewActivity.
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(QyTrueViewActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void videoStatesReachTheAppsVideoListener() throws Exception {
        server.inventory.put("feed", new JSONArray().put(ad("w1")));
        load("feed", 2);
        TestSupport.await(() -> ads != null);
        IQyNativeAd ad = ads.get(0);
        ad.setVideoAdListener(new IQyNativeAd.IQyVideoAdListener() {
            public void onVideoLoad(IQyNativeAd a) { seen.add("loaded"); }
            public void onVideoAdStartPlay(IQyNativeAd a) { seen.add("start"); }
            public void onVideoAdPaused(IQyNativeAd a) { seen.add("paused"); }
            public void onVideoAdContinuePlay(IQyNativeAd a) { seen.add("resumed"); }
            public void onProgressUpdate(IQyNativeAd a, long duration, long current) { }
            public void onVideoAdComplete(IQyNativeAd a) { seen.add("complete"); }
            public void onVideoError(IQyNativeAd a, int what, int extra) { seen.add("video error " + what); }
        });
        // Reaches into the player's listener and calls its callbacks directly, without real
        // playback.
        PlayerListener player = ((PlayerSurfaceView) ad.getVideoView()).playerController.listener;
        player.onPrepared(null);
        player.onPlay(false);
        player.onPaused();
        player.onPlay(true);
        player.onCompletion(null);
        player.onError(null, 1, 0);
        assertEquals(Arrays.asList("load 1", "loaded", "start", "paused", "resumed", "complete", "video error 0"), seen);
        TestSupport.await(() -> server.requests("/etx").size() >= 3);
        // The three video events reach the server as actions 12, 13 and 18, none of them with an
        // "x" parameter.
        assertEquals("12 13 18", etx("x"));
    }

    @Test
    public void errorsReachTheListenerOnceOnTheMainThread() throws Exception {
        // An empty code id fails at once, on the calling thread, with error 6 and no request to
        // the server.
        load("", 2);
        assertEquals(Arrays.asList("error 6"), seen);
        // Type 9 ends in error 10. A code with no inventory ends in error 3, and a server
        // answering 500 ends in error 1.
        load("none", 9);
        load("none", 2);
        TestSupport.await(() -> seen.size() == 3);
        server.adStatus = 500;
        load("feed", 2);
        TestSupport.await(() -> seen.size() == 4);
        assertEquals(Arrays.asList("error 6", "error 10", "error 3", "error 1"), seen);
        // Three requests were made: every load except the empty code id reached the server.
        assertEquals(3, server.requests("/api").size());
    }

    @Test
    public void type3DeliversOnceUsesThePreRequestOrTimesOut() throws Exception {
        server.inventory.put("t3", new JSONArray().put(ad("w1")));
        load("t3", 3);
        TestSupport.await(() -> ads != null);
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        // Showing the ad triggers the pre-request, which fills the dispatcher cache; the next line
        // waits for it.
        ads.get(0).registerViewForInteraction(box, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.await(() -> !AdLoadDispatcher.cache.isEmpty());
        // The second load is answered from the cache, so the server sees only the first load and
        // the pre-request. The two-second idle checks that no extra delivery follows.
        load("t3", 3);
        TestSupport.await(() -> seen.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("load 1", "load 1"), seen);
        assertEquals(2, server.requests("/api").size());
        // A socket that accepts connections but never replies, so the ad request hangs until the
        // load times out.
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        try {
            AdCacheState.dmu = "http://127.0.0.1:" + silent.getLocalPort() + "/api";
            QyClient.createAdNative(activity).loadNativeAd(new QyAdSlot.Builder().codeId("t3").adType(3)
                    .timeOut(100).build(), listener);
            // Even with a 100 ms time-out, the error is not posted until 1380 ms of main-looper
            // time have passed. At 1379 ms nothing has arrived; one more millisecond delivers
            // error 7.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1379));
            assertEquals(2, seen.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals("error 7", seen.get(2));
        } finally {
            silent.close();
        }
    }

    @Test
    public void testModeSendsTheQueryAndGetsTheReplyEncrypted() throws Exception {
        // Test mode changes how the query and reply are carried. tearDown turns it off again,
        // because the flag is static.
        AdSdkConfig.testMode = true;
        server.inventory.put("feed", new JSONArray().put(ad("w1")));
        load("feed", 2);
        TestSupport.await(() -> ads != null);
        AdServerStub.Request request = server.requests("/api").get(0);
        // The request carries an "ee" parameter, and "azd" is still readable alongside it.
        assertTrue(request.params.containsKey("ee"));
        assertEquals("feed", request.params.get("azd"));
        // The ad still parses with its button text, so the reply was read back correctly in test
        // mode.
        assertEquals("Open", ads.get(0).getButtonText());
    }
}
