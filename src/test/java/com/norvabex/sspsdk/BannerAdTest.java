/*
 * Robolectric tests that run the banner ad path end to end. Each load goes through QyClient
 * against a local AdServerStub, attaches the banner view to a plain activity and records the
 * listener callbacks as strings in seen. MediaInfo entries registered with ShadowMediaPlayer for
 * each video url decide how long a video runs or whether it fails. Requests to /etx are read back
 * to check the reports. Because the player works on its own thread and the reports leave on other
 * threads, the tests poll with until, which moves the main looper clock forward, or with
 * TestSupport.await. Further tests cover the preload cache, the texture view's sizing, impression
 * polling, auto-play rules and muting.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.norvabex.sspsdk.internal.AdCardView;
import com.norvabex.sspsdk.internal.AdStateChecker;
import com.norvabex.sspsdk.internal.AdUtils;
import com.norvabex.sspsdk.internal.AspectRatioTextureView;
import com.norvabex.sspsdk.internal.BannerAdView;
import com.norvabex.sspsdk.internal.BannerAdView2;
import com.norvabex.sspsdk.internal.ImpressionView;
import com.norvabex.sspsdk.internal.ResourceCacheManager;
import com.norvabex.sspsdk.internal.WindowFocusListener;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import adserver.AdServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    /**
     * Created with each test instance and stopped in tearDown.
     */
    private final AdServerStub server = TestSupport.server();
    /**
     * Holds the listener callbacks in arrival order: start, stop, complete, click, error for play
     * errors, and "error <code>" for load errors.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * The activity is set up through resume, so views attached to it are in a window and the
     * activities it starts are recorded by its shadow.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadedBannerPlaysItsVideoToTheEndCardAndOpensItsPage() throws Exception {
        // Loads a 3000 ms video under ALWAYS; until() advances the looper so that the shadow
        // player runs it to the end.
        BannerAdView2 banner = load(QyVideoPlayOption.ALWAYS, 3000);
        BannerAdView view = banner.playerView;
        until(() -> seen.contains("complete"));
        assertEquals("[start, complete]", seen.toString());
        // 11 is the player state left after completion.
        assertEquals(11, view.player.state);
        TestSupport.await(() -> events().size() == 5); // the reports go out on other threads
        List<String> events = events();
        // The reports can arrive in any order, so they are sorted before the five a values are
        // compared.
        Collections.sort(events);
        assertEquals(List.of("12", "13", "18", "33", "33"), events);
        assertEquals(1, AdStateChecker.getState(banner.adInfo));
        until(() -> banner.playState.coverBitmap != null); // the cover from the creative's imageUrl
        // The end card is the last child added to adContainer.
        AdCardView card = (AdCardView) view.adContainer.getChildAt(view.adContainer.getChildCount() - 1);
        assertEquals("Demo App", card.nameView.getText().toString());
        assertEquals(card.downloadButton, card.buttonContainer.getChildAt(0));

        banner.mediaView.performClick();
        assertEquals("click", seen.get(2));
        assertEquals("click_area_player", area(1));
        // The shadow records startActivity calls instead of launching them.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(QyTrueViewActivity.class.getName(), page.getComponent().getClassName());

        // the end card: the button and the other areas report their own click area
        card.buttonContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("layer_button", area(2));
        // As with the button, only an ACTION_DOWN at (5, 5) is dispatched, and each of these
        // touches also adds a click to seen, as the list after the replay shows.
        card.nameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("layer_graphic", area(3));

        // replay from the end card plays the video again (the fake player ends it at once)
        view.closeButton.performClick();
        // Index 6 is the seventh callback: start, complete, three clicks, and then the start and
        // complete of the replay.
        until(() -> seen.lastIndexOf("complete") == 6);
        assertEquals("[start, complete, click, click, click, start, complete]", seen.toString());
        // Reflection reads the ViewTreeObserver's private listener list to check that the replay
        // left exactly one WindowFocusListener registered.
        List<?> focus = ReflectionHelpers.getField(view.getViewTreeObserver(), "mOnWindowFocusListeners");
        assertEquals(1, focus.stream().filter(l -> l instanceof WindowFocusListener).count()); // one after the replay
        banner.destroy();
        // Destroy must end the player's core thread, so until polls for that.
        until(() -> !view.player.core.thread.isAlive());
    }

    @Test
    public void loadAndPlayErrorsReachTheApp() throws Exception {
        // With ms 0 no ad is put in the inventory, so the load fails through onError.
        load(QyVideoPlayOption.ALWAYS, 0);
        assertTrue(seen.toString(), seen.get(0).startsWith("error "));
        seen.clear();
        // With ms -1 the ad exists, but no MediaInfo is registered for its url.
        BannerAdView view = load(QyVideoPlayOption.ALWAYS, -1).playerView; // a video the player cannot open
        until(() -> seen.contains("error"));
        assertEquals(View.VISIBLE, view.bottomBar.getVisibility());
    }

    @Test
    public void preloadedVideoPlaysFromItsFileAndABrokenFileIsDropped() throws Exception {
        // Clears the ResourceCacheManager singleton, so that the instance checked below is one
        // created after this init.
        ResourceCacheManager.instance = null;
        String video = server.fileUrl("v3000.mp4");
        // Only three bytes are served; how the cached file plays is set by the MediaInfo
        // registered for its path below.
        server.files.put("v3000.mp4", new byte[] {1, 2, 3});
        server.preloadConfig = "{\"resources\":[{\"url\":\"" + video + "\",\"type\":\"video\",\"startTime\":10,\"endTime\":20}]}";
        QyClient.init(activity.getApplication(), "app-1", server.url());
        // The cache name is the md5 of the url plus the end and start times from the config, here
        // _e20_s10.
        File file = new File(activity.getExternalCacheDir(), ".issp_res/video/" + AdUtils.md5(video) + "_e20_s10");
        // Waits until the download has landed and nothing is left pending.
        TestSupport.await(() -> file.exists() && ResourceCacheManager.instance.pendingUrls.isEmpty());
        // the cached file plays for a second, then turns out broken
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        DataSource cached = DataSource.toDataSource(activity, Uri.fromFile(file), (Map) null);
        ShadowMediaPlayer.addMediaInfo(cached, info);
        // load() also registers a 3000 ms MediaInfo for the remote url, so the data source check
        // shows which of the two was opened.
        BannerAdView view = load(QyVideoPlayOption.ALWAYS, 3000).playerView;
        until(() -> seen.contains("start"));
        assertEquals(cached, shadowOf(view.player.core.mediaPlayer).getDataSource());
        until(() -> seen.contains("error"));
        assertEquals("[start, error]", seen.toString());
        // After the play error, the cached file is deleted and the cache no longer finds the url.
        assertTrue(!file.exists() && ResourceCacheManager.instance.find("video", video) == null);
        assertEquals(View.VISIBLE, view.bottomBar.getVisibility());
    }

    @Test
    public void textureViewKeepsTheVideoRatioWhenEitherSideChanges() {
        AspectRatioTextureView textureView = new AspectRatioTextureView(activity);
        // Both sides are offered as exactly 1000, yet the view still sets one side from the video
        // ratio.
        int exact = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        textureView.setVideoSize(1920, 1080);
        textureView.measure(exact, exact);
        // 1000 × 1080 / 1920 = 562.5, which is truncated to 562.
        assertEquals(562, textureView.getMeasuredHeight());
        textureView.setVideoSize(1920, 3840);
        textureView.measure(exact, exact);
        // For a portrait video the height stays 1000 and the width becomes 1000 × 1920 / 3840 =
        // 500.
        assertEquals(500, textureView.getMeasuredWidth());
        assertEquals(1000, textureView.getMeasuredHeight());
    }

    @Test
    public void impressionPollThatOutlivesStopTrackingQueuesNoRetry() {
        ImpressionView view = new ImpressionView(activity, null); // no ad: every poll is not ready
        view.enabled = true;
        // handleMessage is called directly rather than through the looper, so hasMessages shows
        // only what the poll itself queued.
        view.handleMessage(Message.obtain(view.handler, 1)); // a poll that ends after stopTracking ran
        assertFalse(view.handler.hasMessages(1));
    }

    @Test
    public void autoPlayFollowsOptionAndWifiAndTheUserStarts() throws Exception {
        // A long 60000 ms video keeps playback from ending during these checks.
        BannerAdView never = load(QyVideoPlayOption.NEVER, 60000).playerView;
        // Both cases without auto-play leave the player waiting in state 3; tapping the cover
        // takes it to state 4.
        until(() -> never.player.state == 3);
        idle(500);
        assertEquals(3, never.player.state);
        assertEquals(View.VISIBLE, never.coverLayout.getVisibility());
        never.coverLayout.performClick();
        until(() -> never.player.state == 4);

        seen.clear();
        // On a mobile network, WIFI keeps the player waiting in state 3, just as NEVER does.
        network(ConnectivityManager.TYPE_MOBILE);
        BannerAdView wifiOnMobile = load(QyVideoPlayOption.WIFI, 60000).playerView;
        until(() -> wifiOnMobile.player.state == 3);
        idle(500);
        assertEquals(3, wifiOnMobile.player.state);
        // Replaces the content so that the earlier banner is detached before the next one loads.
        activity.setContentView(new View(activity));
        network(ConnectivityManager.TYPE_WIFI);
        seen.clear();
        BannerAdView wifiOnWifi = load(QyVideoPlayOption.WIFI, 60000).playerView;
        until(() -> seen.contains("start"));
        seen.clear();
        // Losing Wi-Fi in the middle of playback is what produces the stop callback; getting Wi-Fi
        // back resumes playback without a tap.
        network(ConnectivityManager.TYPE_MOBILE);
        until(() -> seen.contains("stop"));
        assertEquals(5, wifiOnWifi.player.state);
        network(ConnectivityManager.TYPE_WIFI);
        until(() -> wifiOnWifi.player.state == 4);
    }

    @Test
    public void soundToggleAndSystemVolumeMuteAndUnmute() throws Exception {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // The system volume is non-zero at the start, so the first muting comes from the banner
        // itself.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        BannerAdView view = load(QyVideoPlayOption.ALWAYS, 60000).playerView;
        until(() -> view.player.state == 4);
        // Only the left channel volume is checked; each click of the toggle flips it between 0 and
        // a value above 0.
        until(() -> shadowOf(view.player.core.mediaPlayer).getLeftVolume() == 0f);
        view.soundToggle.performClick();
        until(() -> shadowOf(view.player.core.mediaPlayer).getLeftVolume() > 0f);
        view.soundToggle.performClick();
        until(() -> shadowOf(view.player.core.mediaPlayer).getLeftVolume() == 0f);
        view.soundToggle.performClick();
        until(() -> shadowOf(view.player.core.mediaPlayer).getLeftVolume() > 0f);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // Setting the system volume to 0 and broadcasting the volume change mutes the player
        // again.
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        until(() -> shadowOf(view.player.core.mediaPlayer).getLeftVolume() == 0f);
    }

    private BannerAdView2 load(QyVideoPlayOption option, int ms) throws Exception {
        // Each duration gets its own url and therefore its own MediaInfo entry, e.g. 3000 gives
        // v3000.mp4.
        String video = server.fileUrl("v" + ms + ".mp4");
        // These are the image bytes served as c.png for the creative's imageUrl.
        server.files.put("c.png", Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // An ms above 0 registers a MediaInfo of that duration with no preparation delay; -1
        // registers none.
        if (ms > 0) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(video), (Map) null),
                    new ShadowMediaPlayer.MediaInfo(ms, 0));
        }
        // An ms of 0 adds no ad for b1.
        if (ms != 0) {
            server.inventory.put("b1", new JSONArray().put(new JSONObject().put("wid", "w1").put("adType", 2)
                    .put("downloadUrl", server.fileUrl("a.apk")).put("landingUrl", server.fileUrl("l.html"))
                    .put("creative", new JSONObject().put("videoUrl", video).put("title", "T")
                            .put("imageUrl", server.fileUrl("c.png")).put("appName", "Demo App").put("buttonText", "Get"))));
        }
        // init runs on every load and points the client at the stub.
        QyClient.init(activity.getApplication(), "app-1", server.url());
        IQyBanner[] got = new IQyBanner[1];
        QyClient.createAdNative(activity).loadBannerAd(new QyAdSlot.Builder().codeId("b1").build(),
                new IQYNative.BannerAdListener() {
                    public void onError(int code, String msg) { seen.add("error " + code); }
                    public void onBannerAdLoad(IQyBanner banner) { got[0] = banner; }
                });
        // Waits for either listener method to be called; after a load error, null is returned.
        TestSupport.await(() -> got[0] != null || seen.stream().anyMatch(s -> s.startsWith("error ")));
        if (got[0] == null) return null;
        // The play option and the listener are set before the banner view is attached to the
        // activity.
        got[0].setVideoPlayOption(option);
        got[0].setAdInteractionListener(new IQyBanner.IAdInteractionListener() {
            public void onAdClick() { seen.add("click"); }
            public void onAdStart() { seen.add("start"); }
            public void onAdStop() { seen.add("stop"); }
            public void onAdComplete() { seen.add("complete"); }
            public void onAdPlayError() { seen.add("error"); }
        });
        activity.setContentView(got[0].getBannerView());
        // The cast gives the tests access to internal fields such as playerView and playState.
        return (BannerAdView2) got[0];
    }

    private void network(int type) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Sets a connected network of the given type and broadcasts CONNECTIVITY_ACTION so that
        // receivers see the change.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private List<String> events() {
        List<String> list = new ArrayList<>();
        // Collects the a parameter of each /etx report, in the order the stub recorded them.
        for (AdServerStub.Request r : server.requests("/etx")) list.add(r.params.get("a"));
        return list;
    }

    /** The click area of the n-th click report (event 21). */
    private String area(int n) throws InterruptedException {
        List<AdServerStub.Request> list = new ArrayList<>();
        // Rebuilds the list of a=21 reports on each poll until it holds at least n of them; n
        // counts from 1.
        TestSupport.await(() -> {
            list.clear();
            for (AdServerStub.Request r : server.requests("/etx")) if ("21".equals(r.params.get("a"))) list.add(r);
            return list.size() >= n;
        });
        return list.get(n - 1).params.get("click_area");
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Moves the clock on in small steps (the player works on its own thread) until cond holds, at most 10 s. */
    private static void until(BooleanSupplier cond) throws InterruptedException {
        // The 10 s limit is real time, and the 5 ms sleep gives the other threads a turn in each
        // round.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("condition not met in 10 s", System.currentTimeMillis() < end);
            idle(50);
            Thread.sleep(5);
        }
    }
}
