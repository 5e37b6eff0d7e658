/*
 * Tests reward video ads under Robolectric against an AdServerStub whose inventory maps code ids
 * to the ad JSON arrays it returns. The load helper fetches an ad through QyClient the way an app
 * would and attaches listeners that write to the shared events list and the verified map; tests
 * then show the ad and drive the main looper until those fields change. Tests of the SDK's own ads
 * go through showAd, which gives the video URL a fake media duration and starts QyRewardActivity
 * from the intent the show call fired. play then advances the looper in 100 ms steps so the video,
 * timers and layers move.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.norvabex.sspsdk.internal.AdDisplay;
import com.norvabex.sspsdk.internal.AdRequestSink;
import com.norvabex.sspsdk.internal.TemplateAdListener;
import com.norvabex.sspsdk.internal.TemplateRewardVideoAd;
import com.norvabex.sspsdk.ssp.activity.QyRewardActivity;
import com.norvabex.unionsdk.QiNativeAd;

import adserver.AdServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Reward video ads, from loadRewardVideoAd through showRewardVideoAd, the reward page and the coin grant. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * Built per test instance by TestSupport.server, which also clears the SDK's static state
     * first; tearDown stops it.
     */
    private final AdServerStub server = TestSupport.server();
    /**
     * Callback log in arrival order; tests compare it with whole expected lists, so both the order
     * and the count of entries matter.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Info map from the latest onRewardVerify call, kept so tests can read single keys such as
     * rewardAmount or checkInfo.
     */
    private Map<String, Object> verified;
    private IQyRewardVideoAd loaded;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads the ad as an app does and records what its listeners get. */
    private IQyRewardVideoAd load(String codeId, JSONArray ads) throws Exception {
        // Clearing both fields lets one test call load several times and see only that call's
        // outcome, e.g. exactly one "load error" entry each time.
        loaded = null;
        events.clear();
        server.inventory.put(codeId, ads);
        Application app = RuntimeEnvironment.getApplication();
        QyClient.init(app, "app-1", server.url());
        QyClient.createAdNative(app).loadRewardVideoAd(new QyAdSlot.Builder().codeId(codeId).build(),
                new IQYNative.RewardVideoAdListener() {
                    public void onRewardVideoAdLoad(IQyRewardVideoAd ad) { loaded = ad; }
                    public void onError(int code, String message) { events.add("load error " + code); }
                });
        // Returns once either load callback has fired; after a load error loaded stays null, so no
        // interaction listener is set and the caller gets null.
        TestSupport.await(() -> loaded != null || !events.isEmpty());
        if (loaded != null) {
            loaded.setRewardAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
                public void onAdShow() { events.add("show"); }
                public void onAdClick() { events.add("click"); }
                public void onAdClose() { events.add("close"); }
                public void onVideoComplete() { events.add("complete"); }
                public void onVideoError(int code, String message) { events.add("error " + code); }
                // The type is logged as text, so a map without verifyType gives "verify null".
                public void onRewardVerify(Map<String, Object> info) { verified = info; events.add("verify " + info.get("verifyType")); }
            });
        }
        return loaded;
    }

    private static JSONObject template(String adnCodeId) throws Exception {
        // rewardAmount 10 comes back to the app as the string "10" in the verify info checked
        // below.
        return new JSONObject().put("adnType", 3).put("template", true).put("adnCodeId", adnCodeId).put("rewardAmount", 10);
    }

    private static Activity activity() {
        // setup drives the host activity through create, start and resume so it can start the
        // reward page.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void templateAdLoadsFromTheNetworkAndPlaysThrough() throws Exception {
        load("rv-1", new JSONArray().put(template("n-1")));
        assertTrue(loaded.isValid());
        assertTrue(loaded.showRewardVideoAd(activity()));
        TestSupport.await(() -> events.contains("close"));
        // One full play gives this exact order, with complete and verify before close.
        assertEquals(List.of("show", "complete", "verify null", "close"), events);
        assertEquals("10", verified.get("rewardAmount"));
        // After the close the same ad reports invalid, so a loaded ad serves a single show.
        assertFalse(loaded.isValid());
    }

    @Test
    public void loadFailuresReachTheAppWithTheirCodes() throws Exception {
        // An empty inventory gives code 5, while an adnType of 0 or an empty adnCodeId both give
        // code 12.
        load("rv-empty", new JSONArray());
        assertEquals(List.of("load error 5"), events);
        load("rv-no-adn", new JSONArray().put(template("n-1").put("adnType", 0)));
        assertEquals(List.of("load error 12"), events);
        load("rv-no-fill", new JSONArray().put(template("")));
        assertEquals(List.of("load error 12"), events);
        // The no-fill case must also send a /report request whose body holds both "adnl" and
        // "20001".
        TestSupport.await(() -> server.requests("/report").stream().anyMatch(r -> r.body.contains("adnl") && r.body.contains("20001")));
        // the network answers with an empty list
        TemplateRewardVideoAd ad = (TemplateRewardVideoAd) load("rv-1", new JSONArray().put(template("n-1")));
        // Feeds onAdLoaded an empty list through a new TemplateAdListener over the loaded ad's own
        // adData, with a fresh app listener wrapped in AdRequestSink; the expected outcome is
        // error 12 rather than "loaded again".
        new TemplateAdListener(ad, ad.adData, new AdRequestSink(new IQYNative.RewardVideoAdListener() {
            public void onRewardVideoAdLoad(IQyRewardVideoAd a) { events.add("loaded again"); }
            public void onError(int code, String message) { events.add("load error " + code); }
        }), 0).onAdLoaded(new ArrayList<>());
        TestSupport.await(() -> events.contains("load error 12"));
    }

    @Test
    public void preVerifyGivesTheCheckInfoThenThePostVerifyOnce() throws Exception {
        // Verify type 1 with a 500 ms delay and a checkInfo of "c-1" in extraInfo.
        load("rv-pre", new JSONArray().put(template("n-1").put("rewardVerifyType", 1).put("rewardVerifyDelay", 500)
                .put("extraInfo", new JSONObject().put("checkInfo", "c-1"))));
        loaded.showRewardVideoAd(activity());
        TestSupport.await(() -> events.contains("close"));
        // The pre-verify comes before the close and carries the checkInfo from extraInfo.
        assertEquals(List.of("show", "complete", "verify pre", "close"), events);
        assertEquals("c-1", verified.get("checkInfo"));
        // 600 ms of looper time passes the 500 ms delay; the list grows by exactly one "verify
        // post", so the post-verify is sent once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("show", "complete", "verify pre", "close", "verify post"), events);
    }

    @Test
    public void expiredOrDestroyedAdsDoNotShow() throws Exception {
        // One second in the past: the first ad below has already expired, the second expires 59 s
        // from now.
        long past = System.currentTimeMillis() - 1000;
        assertFalse(load("rv-exp", new JSONArray().put(template("n-1").put("adnType", 5).put("expireTime", past))).isValid());
        assertTrue(load("rv-ok", new JSONArray().put(template("n-1").put("adnType", 5).put("expireTime", past + 60000))).isValid());
        // A destroyed ad refuses to show and reports error 13 through the interaction listener.
        loaded.destroy();
        assertFalse(loaded.showRewardVideoAd(activity()));
        assertEquals(List.of("error 13"), events);
        // An entry with only expireTime takes the SDK's own ad path; being expired, it is neither
        // valid nor shown.
        IQyRewardVideoAd own = load("rv-own-exp", new JSONArray().put(new JSONObject().put("expireTime", past)));
        assertFalse(own.isValid());
        assertFalse(own.showRewardVideoAd(activity()));
    }

    @Test
    public void ownAdOfTheNetworkPreloadsItsNativeAdAndThePageTellsItTheVideo() throws Exception {
        // With template false the network ad is loaded up front, so its QiNativeAd is already
        // reachable through the loader before the page plays.
        ActivityController<QyRewardActivity> controller = showAd(template("n-1").put("template", false), new JSONObject(), 3000);
        QiNativeAd nativeAd = ((AdDisplay) loaded).loader.nativeAd;
        assertNotNull(nativeAd);
        QyRewardActivity page = controller.get();
        play(2000, () -> events.contains("show"));
        // Pausing and resuming mid-video is what the single "break:" entry between "start" and
        // "finish" is checked against.
        controller.pause().resume();
        play(30000, () -> page.finished);
        // Child 2 of the page root is the view whose click is expected to log "click".
        page.root.getChildAt(2).performClick();
        assertEquals(List.of("show", "complete", "verify complete", "click"), events);
        assertEquals(3, nativeAd.videoEvents.size());
        assertEquals("start", nativeAd.videoEvents.get(0));
        assertTrue(nativeAd.videoEvents.get(1).startsWith("break:"));
        assertEquals("finish", nativeAd.videoEvents.get(2));
    }

    /** Shows the SDK's own ad with a video of the given length and starts its page as the system would. */
    private QyRewardActivity showOwnAd(JSONObject creative, int videoMs) throws Exception {
        // An ad entry without adnType, so the SDK plays it itself; only the reward amount and the
        // creative are set.
        return showAd(new JSONObject().put("rewardAmount", 10), creative, videoMs).get();
    }

    private ActivityController<QyRewardActivity> showAd(JSONObject ad, JSONObject creative, int videoMs) throws Exception {
        ShadowChoreographer.setPaused(true); // running animations must not move the clock
        String url = server.fileUrl("v.mp4");
        // Ties a duration of videoMs to the same URL the creative carries, so the shadow player
        // reports that length; the 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), (Map) null),
                new ShadowMediaPlayer.MediaInfo(videoMs, 0));
        // The put calls change the passed objects: the video URL goes into creative and creative
        // into the ad entry.
        load("rv-own", new JSONArray().put(ad.put("creative", creative.put("videoUrl", url))));
        Activity activity = activity();
        assertTrue(loaded.showRewardVideoAd(activity));
        // A second show of the same ad is refused, so one ad starts one page.
        assertFalse(loaded.showRewardVideoAd(activity));
        // Robolectric only records the started intent; the page is built from that intent and set
        // up as the system would.
        return Robolectric.buildActivity(QyRewardActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    private List<String> reports() {
        List<String> list = new ArrayList<>();
        // Keeps the "a" parameter of each /etx request, in request order.
        server.requests("/etx").forEach(r -> list.add(r.params.get("a")));
        return list;
    }

    /** Plays in 100 ms steps until the condition holds, at most the given time. */
    private static void play(long ms, BooleanSupplier until) throws InterruptedException {
        // Each step moves the looper clock by 100 ms and sleeps 5 ms of real time for background
        // threads; 30000 ms allows at most 300 steps.
        for (long t = 0; t < ms && !until.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    @Test
    public void ownAdPlaysOnTheRewardPageAndGrantsCoins() throws Exception {
        QyRewardActivity page = showOwnAd(new JSONObject().put("rewardRule", new JSONObject().put("coins", 10)), 3000);
        play(2000, () -> events.contains("show"));
        // A back press during playback is ignored, so the page stays open.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // Once the page root reaches state 4, play has completed and the reward is granted through
        // /coin with the amount 10.
        play(30000, () -> page.root.state == 4);
        assertEquals(List.of("show", "complete", "verify complete"), events);
        assertTrue(server.requests("/coin").get(0).body.contains("\"rewardAmount\":10"));
        // After that state a back press finishes the page and "close" is logged as the fourth
        // event.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals("close", events.get(3));
        // containsAll checks only that each of these action values was reported, in any order.
        TestSupport.await(() -> reports().containsAll(List.of("12", "13", "18", "26", "22")));
    }

    @Test
    public void failedCoinGrantShowsTheClaimLayerUntilItsTimeIsUp() throws Exception {
        // The coin endpoint answers with code 3, which the page is expected to treat as a failed
        // grant and move its root to state 5.
        server.coinCode = 3;
        QyRewardActivity page = showOwnAd(new JSONObject().put("rewardRule", new JSONObject().put("showMillis", 2000)), 1000);
        play(30000, () -> page.root.state == 5);
        assertEquals(5, page.root.state);
        // 1.5 s after state 5 the toast and the claim layer are up; 1 s later, 2.5 s in total and
        // so past showMillis 2000, the layer is gone.
        play(1500, () -> false);
        assertEquals("金币下发失败，请点击下方按钮手动领取。", ShadowToast.getTextOfLatestToast());
        assertNotNull(page.root.claimLayer);
        play(1000, () -> false);
        assertNull(page.root.claimLayer);
    }

    @Test
    public void countdownLayerEndsUnderOneSecondAndThenLetsThePageClose() throws Exception {
        // Countdown appears after 3 s of video, counts from 3 with template "%nrt" and has
        // skipMode 0; the video runs 10 s so it outlasts the countdown.
        QyRewardActivity page = showOwnAd(new JSONObject().put("countdownLayer", new JSONObject().put("delaySeconds", 3)
                .put("countdown", 3).put("countdownMode", 1).put("countdownTemplate", "%nrt").put("skipMode", 0)), 10000);
        play(6000, () -> page.findViewById(R.id.countdown_text) != null);
        long shownAt = SystemClock.elapsedRealtime();
        // The layer must not appear before the video has played the 3 s delay.
        assertTrue(page.player.currentPosition >= 3000);
        assertEquals("3秒", ((TextView) page.findViewById(R.id.countdown_text)).getText().toString());
        // With skipMode 0 neither the skip click nor a back press closes the layer or the page.
        page.findViewById(R.id.countdown_skip).performClick();
        page.onBackPressed();
        assertNotNull(page.findViewById(R.id.countdown_text));
        assertFalse(page.isFinishing());
        play(5000, () -> page.finished);
        assertNull(page.findViewById(R.id.countdown_text));
        // The layer must be gone within 2900 ms of clock time after it appeared, so its 3-second
        // countdown ends before a full three seconds.
        assertTrue(SystemClock.elapsedRealtime() - shownAt < 2900);
        page.onBackPressed();
        // No complete or verify entries and no /coin request: this page ends without granting the
        // reward.
        assertEquals(List.of("show", "click", "close"), events);
        assertTrue(server.requests("/coin").isEmpty());
    }

    @Test
    public void skippableCountdownAndGiftLayerShowAndGoOnClick() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG served as a.png; the two image URLs differ only in the query.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("a.png", png.toByteArray());
        QyRewardActivity page = showOwnAd(new JSONObject()
                .put("countdownLayer", new JSONObject().put("delaySeconds", 1).put("countdown", 5).put("skipMode", 1))
                .put("giftLayer", new JSONObject().put("delaySeconds", 1)
                        .put("titleImageUrl", server.fileUrl("a.png")).put("imageUrl", server.fileUrl("a.png?b"))), 10000);
        // ad_root appears with the gift layer, 1 s into the video like the countdown.
        play(20000, () -> page.findViewById(R.id.ad_root) != null);
        assertTrue(page.player.currentPosition >= 1000);
        // With skipMode 1 the skip removes the countdown text but the page keeps running.
        page.findViewById(R.id.countdown_skip).performClick();
        assertNull(page.findViewById(R.id.countdown_text));
        assertFalse(page.finished);
        // Tapping the gift image logs a click; its close button then removes the gift layer's
        // root.
        page.findViewById(R.id.gift_image).performClick();
        assertEquals(List.of("show", "click"), events);
        page.findViewById(R.id.gift_close).performClick();
        assertNull(page.findViewById(R.id.ad_root));
    }
}
