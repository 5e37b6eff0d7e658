/*
 * Loads full-screen ads from the AdServerStub inventory through QyClient, as an app does, and
 * follows each one through showing, clicking, closing and reporting. load records every listener
 * callback as a string in seen, and page shows the ad and builds the QyFullActivity it started.
 * events lists the "a" value of each /etx report. Ads from an ad network (adnType with adnCodeId)
 * and the SDK's own ads are both covered, along with their failures. FeatureSwitch.enabled is
 * static, so it is reset before and after each test.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvabex.sspsdk.internal.ConfigChangeTask;
import com.norvabex.sspsdk.internal.FeatureSwitch;
import com.norvabex.sspsdk.internal.FullScreenAdImpl;
import com.norvabex.sspsdk.internal.FullScreenAdListener2;
import com.norvabex.sspsdk.internal.FullScreenAdView;
import com.norvabex.sspsdk.internal.LargeProgressBannerView;
import com.norvabex.sspsdk.internal.PaddedLayoutUpdater;
import com.norvabex.sspsdk.internal.ShakeBannerView;
import com.norvabex.sspsdk.internal.TallLayoutUpdater;
import com.norvabex.sspsdk.ssp.fullscreen.QyFullActivity;

import adserver.AdServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {
    private final AdServerStub server = TestSupport.server();
    private final List<String> seen = new ArrayList<>();
    private IQyFullScreenAd loaded;
    private Activity host;

    @Before
    public void setUp() {
        // Clears static state an earlier test may leave: the feature switch and the page's pending
        // ad.
        FeatureSwitch.enabled = false;
        QyFullActivity.pending = null;
        QyClient.init(RuntimeEnvironment.getApplication(), "app-5", server.url());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // A 32x18 PNG served as wide.png gives creatives a wide image.
        Bitmap bmp = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("wide.png", png.toByteArray());
    }

    @After
    public void tearDown() {
        FeatureSwitch.enabled = false;
        server.stop();
    }

    /** Loads the code id's ad as an app does; the result (ad or error) lands in loaded/seen. */
    private void load(String codeId, JSONObject ad) throws Exception {
        if (ad != null) {
            server.inventory.put(codeId, new JSONArray().put(ad));
        }
        QyClient.createAdNative(host).loadFullScreenAd(new QyAdSlot.Builder().codeId(codeId).adType(8).build(),
                new IQYNative.FullScreenAdListener() {
                    public void onFullScreenAdLoad(IQyFullScreenAd ad) {
                        loaded = ad;
                        // The interaction listener is set as soon as the ad arrives, so no show,
                        // click or close callback is missed.
                        ad.setAdInteractionListener(new IQyFullScreenAd.AdInteractionListener() {
                            public void onAdShow() { seen.add("show"); }
                            public void onAdClick() { seen.add("click"); }
                            public void onAdClose() { seen.add("close"); }
                            public void onVideoComplete() { seen.add("complete"); }
                            public void onError(int code, String message) { seen.add("error " + code); }
                        });
                    }

                    public void onError(int code, String message) {
                        seen.add("load error " + code);
                    }
                });
        // The wait ends on either outcome. A test that loads twice must first clear seen and
        // loaded, or this returns at once with the earlier result.
        TestSupport.await(() -> loaded != null || !seen.isEmpty());
    }

    /** Shows the loaded ad and opens the SDK's full-screen page it starts. */
    private ActivityController<QyFullActivity> page() {
        loaded.showAd(host);
        // Robolectric only records the start, so the page is built here from its class.
        assertEquals(QyFullActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(QyFullActivity.class).setup();
    }

    private JSONObject creative(int interaction, int layout) throws Exception {
        return new JSONObject().put("imageUrl", server.fileUrl("wide.png")).put("title", "T")
                .put("interactionType", interaction).put("layoutType", layout);
    }

    private static void touch(View v, float x, float y) {
        // Only ACTION_DOWN is sent, at the given view coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private List<String> events() {
        List<String> list = new ArrayList<>();
        server.requests("/etx").forEach(r -> list.add(r.params.get("a")));
        return list;
    }

    @Test
    public void adNetworkTemplateAdLoadsShowsAndReports() throws Exception {
        JSONObject tunnel = new JSONObject().put("url", server.fileUrl("bid"));
        // A template network ad. The tunnel is passed as a JSON string, and its url is the one the
        // loss call below hits.
        load("fs-1", new JSONObject().put("adnType", 4).put("adnCodeId", "net-1").put("template", true)
                .put("tunnel", tunnel.toString()));
        // The loaded ad wraps a network ad whose slot uses adnCodeId, not the app's code id fs-1.
        assertEquals("net-1", ((FullScreenAdImpl) loaded).qiAd.slot.codeId);
        assertTrue(loaded.isValid());
        TestSupport.await(() -> server.requests("/report").stream().anyMatch(r -> r.body.contains("\"adnl\"")));

        // The template ad is shown without the SDK's page, and show, complete and close arrive in
        // that order.
        loaded.showAd(host);
        TestSupport.await(() -> seen.contains("close"));
        assertEquals(List.of("show", "complete", "close"), seen);
        // A click notified after close still reaches the listener, as the fourth entry.
        new FullScreenAdListener2((FullScreenAdImpl) loaded).notifyClick();
        assertEquals("click", seen.get(3));
        // Two /etx reports, 12 and 21, in either order. After showing, the ad is no longer valid.
        TestSupport.await(() -> events().size() == 2);
        assertTrue(events().containsAll(List.of("12", "21")));
        assertFalse(loaded.isValid());

        // loss sends the price to the tunnel URL as sp, so price 7 arrives as sp=7.
        loaded.loss(Map.of("price", 7));
        TestSupport.await(() -> !server.requests("/files/bid").isEmpty());
        assertEquals("7", server.requests("/files/bid").get(0).params.get("sp"));
    }

    @Test
    public void sdkOwnAdThroughTheSessionShowsThePageUntilItsCountdownEnds() throws Exception {
        FeatureSwitch.enabled = true;
        // The SDK's own ad, with a 3 second countdown.
        load("fs-own", new JSONObject().put("creative", creative(1, 1).put("countdown", 3)));
        ActivityController<QyFullActivity> page = page();
        FullScreenAdView view = page.get().adView;
        // Only show is reported when the page opens, and the ad stops being valid once shown.
        assertEquals(List.of("show"), seen);
        assertFalse(loaded.isValid());
        // Interaction 1 with layout 1 gives a shake banner and the tall layout.
        assertTrue(view.creativeView instanceof ShakeBannerView);
        assertTrue(view.layoutHelper instanceof TallLayoutUpdater);
        view.mediaView.performClick();
        assertEquals(List.of("show", "click"), seen);
        TestSupport.await(() -> events().containsAll(List.of("12", "21")));

        // After 2.5 s the page is still open. One more second, 3.5 s in, and the 3 s countdown has
        // finished it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(page.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(page.get().isFinishing());
        page.destroy();
        // After destroy, close follows show and click.
        assertEquals(List.of("show", "click", "close"), seen);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void adNetworkNativeAdWaitsForItsImageAndLaysOutTheWideMedia() throws Exception {
        load("fs-n", new JSONObject().put("adnType", 4).put("adnCodeId", "net-2").put("creative", creative(2, 1)));
        ActivityController<QyFullActivity> page = page();
        FullScreenAdView view = page.get().adView;
        // Interaction 2 gives the large progress banner, and layout 1 again the tall layout.
        assertTrue(view.creativeView instanceof LargeProgressBannerView);
        assertTrue(view.layoutHelper instanceof TallLayoutUpdater);
        // Idling lets the image load and layout run. The media fills the 1080 px width at the
        // image's 32:18 ratio: 1080*18/32 = 607.5, shown as 608.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1080, view.mediaView.getWidth());
        assertEquals(608, view.mediaView.getHeight());

        Configuration land = new Configuration(view.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // ConfigChangeTask applies the landscape configuration. Measuring at 1920x1080 then gives
        // the media 1152 px, less than the full width.
        new ConfigChangeTask(view, land).run();
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        assertEquals(1152, view.mediaView.getMeasuredWidth());

        view.mediaView.performClick();
        TestSupport.await(() -> events().contains("21"));
        // A down touch on the close button finishes this network ad's page at once.
        touch(view.findViewById(R.id.full_screen_close), 1, 1);
        assertTrue(page.get().isFinishing());
        page.destroy();
        assertEquals(List.of("show", "click", "close"), seen);
    }

    @Test
    public void downloadAdPageShowsAppInfoAndCloseClosesOnlyWithinItsArea() throws Exception {
        // A download ad with adType 3, a download URL and an app name. Its creative uses
        // interaction 0 and layout 0, with clickThreshold 60.
        load("fs-c", new JSONObject().put("adType", 3).put("downloadUrl", server.fileUrl("a.apk"))
                .put("appInfo", new JSONObject().put("appName", "Demo"))
                .put("creative", creative(0, 0).put("clickThreshold", 60)));
        ActivityController<QyFullActivity> page = page();
        FullScreenAdView view = page.get().adView;
        // Layout 0 gives the padded layout.
        assertTrue(view.layoutHelper instanceof PaddedLayoutUpdater);
        assertEquals(server.fileUrl("a.apk"), view.downloadButton.getDownloadUrl());
        assertEquals("立即下载", view.downloadButton.getText().toString());
        TextView info = view.findViewById(R.id.full_screen_app_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("应用名称：Demo", info.getText().toString());
        View close = view.findViewById(R.id.full_screen_close);
        // After touches on the pull-back area and on the close button's corner, the page stays
        // open and a 21 report is sent. Only a later touch on close finishes the page.
        touch(view.findViewById(R.id.full_screen_pull_back), 1, 1);
        touch(close, 0, 0);
        assertFalse(page.get().isFinishing());
        TestSupport.await(() -> events().contains("21"));
        touch(close, 0, 0);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void failuresReachTheAppAndExpiredAdsDoNotShow() throws Exception {
        // The first three loads each fail with load error 12: a template network ad with no
        // adnCodeId, a network native ad and an own ad whose image is missing on the server.
        load("fs-e", new JSONObject().put("adnType", 4).put("template", true));
        assertEquals(List.of("load error 12"), seen);
        seen.clear();
        load("fs-e2", new JSONObject().put("adnType", 4).put("adnCodeId", "n")
                .put("creative", new JSONObject().put("imageUrl", server.fileUrl("none.png"))));
        assertEquals(List.of("load error 12"), seen);
        seen.clear();
        load("fs-e5", new JSONObject().put("creative", new JSONObject().put("imageUrl", server.fileUrl("none.png"))));
        assertEquals(List.of("load error 12"), seen);
        seen.clear();
        // An expired network ad, with expireTime in the past, still loads but reports itself
        // invalid.
        load("fs-e3", new JSONObject().put("adnType", 5).put("adnCodeId", "n").put("template", true)
                .put("expireTime", System.currentTimeMillis() - 1));
        assertFalse(loaded.isValid());
        // loaded is cleared so the next load waits for its own result.
        loaded = null;
        load("fs-e4", new JSONObject().put("expireTime", System.currentTimeMillis() - 1).put("creative", creative(0, 0)));
        // An expired own ad loads, but showing it gives error 13 through the interaction listener
        // and no show.
        loaded.showAd(host);
        assertEquals(List.of("error 13"), seen);

        FeatureSwitch.enabled = true;
        // With the switch on, this load with the application context, a slot without ad type and a
        // null listener must throw IllegalArgumentException. A return from the call fails the
        // test.
        try {
            QyClient.createAdNative(RuntimeEnvironment.getApplication()).loadFullScreenAd(
                    new QyAdSlot.Builder().codeId("fs-e").build(), null);
            throw new AssertionError("no exception");
        } catch (IllegalArgumentException expected) {
        }
    }
}
