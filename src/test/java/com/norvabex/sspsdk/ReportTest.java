/*
 * Robolectric tests of the SDK's reporting paths. These are: event batches posted to /report (read
 * by `reported` and `has`), signed event reports to /etx, tracking URLs and their retries, bidding
 * results sent to a tunnel or to /etx, ad-network video events, the full-screen waterfall and its
 * bid reports, and the parsing of stored waterfall settings. setUp clears the static report
 * endpoints and initialises the client with app id "app-8". tearDown resets debug mode, the
 * feature switch, the waterfall singleton and the etx endpoint, because all of them are static and
 * would otherwise carry into later tests.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.internal.AdCacheState;
import com.norvabex.sspsdk.internal.AdData;
import com.norvabex.sspsdk.internal.WaterfallCodeId;
import com.norvabex.sspsdk.internal.AdSdkConfig;
import com.norvabex.sspsdk.internal.AdStorage;
import com.norvabex.sspsdk.internal.AdUtils;
import com.norvabex.sspsdk.internal.AdnReporter;
import com.norvabex.sspsdk.internal.AppContextHolder;
import com.norvabex.sspsdk.internal.BiddingAd;
import com.norvabex.sspsdk.internal.CustomizeVideoTracker;
import com.norvabex.sspsdk.internal.FeatureSwitch;
import com.norvabex.sspsdk.internal.FullScreenAdImpl;
import com.norvabex.sspsdk.internal.PriorityGroup;
import com.norvabex.sspsdk.internal.SharedInstances;
import com.norvabex.sspsdk.internal.StatisticsReporter;
import com.norvabex.sspsdk.internal.StatsCollector;
import com.norvabex.sspsdk.internal.WaterfallAdImpression;
import com.norvabex.sspsdk.internal.WaterfallConfig;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

import adserver.AdServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private AdServerStub server;
    private Activity activity;
    private List<IQyNativeAd> ads;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Cleared so that reports go to the stub's default paths, not to endpoints left by an
        // earlier test.
        AdCacheState.etxUrl = null;
        AdCacheState.reportUrl = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QyClient.init(activity.getApplication(), "app-8", server.url());
    }

    @After
    public void tearDown() {
        AdSdkConfig.debugMode = false;
        FeatureSwitch.enabled = false;
        WaterfallConfig.instance = null;
        AdCacheState.etxUrl = null;
        server.stop();
    }

    private String at(String path) {
        // The stub's URL ends in "/api", so replacing that part gives another path on the same
        // stub: "/t/show" turns ".../api" into ".../t/show".
        return server.url().replace("/api", path);
    }

    // the events of the given type in the /report bodies
    private List<JSONObject> reported(String type) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (AdServerStub.Request r : server.requests("/report")) {
            JSONArray events = new JSONObject(r.body).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                if (type.equals(events.getJSONObject(i).optString("eventType"))) {
                    list.add(events.getJSONObject(i));
                }
            }
        }
        return list;
    }

    private boolean has(String type) {
        return has(type, "");
    }

    /**
     * Returns true when any event of this type has params containing the text. An empty string
     * matches any event of the type. A body that fails to parse counts as not reported yet, so
     * callers waiting on this keep polling instead of failing.
     */
    private boolean has(String type, String params) {
        try {
            return reported(type).stream().anyMatch(e -> e.optString("params").contains(params));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void loadedAdsRequestImpressionTrackingAndDebugLineReachTheServer() throws Exception {
        // Turns on the "ssp_log" debug line checked at the end of this test.
        AdSdkConfig.debugMode = true;
        // The tracking object maps an action code to the URLs hit when that action is reported:
        // here, action 12 hits "/t/show" once the ad is shown.
        JSONObject tracking = new JSONObject().put("12", new JSONArray().put(at("/t/show")));
        server.inventory.put("feed", new JSONArray().put(new JSONObject().put("wid", "w1").put("creativeId", "cr-1")
                .put("impressionId", "imp-1").put("tracking", tracking)));
        QyClient.createAdNative(activity).loadNativeAd(new QyAdSlot.Builder().codeId("feed").adType(2).build(),
                new IQYNative.QYNativeAdListener() {
                    public void onNativeAdLoad(List<IQyNativeAd> list) { ads = list; }
                    public void onError(int code, String msg) { }
                });
        TestSupport.await(() -> ads != null && has("response"));
        JSONObject mixer = reported("response").get(0);
        assertEquals("mixer", mixer.getString("channel"));
        assertEquals("27", mixer.getString("code"));
        // The response event carries the same request id that was sent as "rid" on the ad request.
        assertEquals(server.requests("/api").get(0).params.get("rid"), mixer.getString("requestId"));

        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        // Showing the ad sends action 12, both to its tracking URL and to /etx.
        ads.get(0).registerViewForInteraction(box, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.await(() -> !server.requests("/t/show").isEmpty() && !server.requests("/etx").isEmpty()
                && has("stat", "impression:"));
        AdServerStub.Request etx = server.requests("/etx").get(0);
        assertEquals("12", etx.params.get("a"));
        assertEquals("imp-1", etx.params.get("imp"));
        // The signature is the MD5 of the query up to "&sg=", followed by the app id. For
        // "a=12&...&sg=x" it is md5("a=12&..." + "app-8").
        String signed = etx.query.substring(0, etx.query.indexOf("&sg="));
        assertEquals(AdUtils.md5(signed + "app-8"), etx.params.get("sg"));
        TestSupport.await(() -> ShadowLog.getLogsForTag("ssp_log").stream()
                .anyMatch(l -> l.msg.startsWith("[iad event]") && l.msg.contains("creativeId:cr-1; event:impression")));
    }

    @Test
    public void failedTrackingIsRetriedFourTimesAndFailedStatsAreKeptForTheNextUpload() throws Exception {
        // the tracking policy (4 attempts, 10 s apart), with the wait taken out
        SharedInstances.shared.submit(() -> true);
        // With the wait between attempts at zero, the four attempts arrive quickly. The finally
        // block restores 10 so later tests keep the normal spacing.
        SharedInstances.shared.interval = 0;
        try {
            JSONObject tracking = new JSONObject().put("21",
                    new JSONArray().put(server.fileUrl("gone")).put(at("/t/ok")));
            // A server-given endpoint that already has a query: the report's parameters are
            // appended after "v=1".
            AdCacheState.etxUrl = at("/etx2?v=1");
            StatisticsReporter.getInstance().reportAdEvent(21,
                    new AdData(new JSONObject().put("tracking", tracking), null, null, 0), null);
            TestSupport.await(() -> server.requests("/files/gone").size() >= 4 && !server.requests("/etx2").isEmpty());
            // Gives any fifth attempt time to arrive before the exact counts are checked.
            Thread.sleep(200);
            assertEquals(4, server.requests("/files/gone").size());
            assertEquals(1, server.requests("/t/ok").size());
            // a server-given etx endpoint takes the report
            assertTrue(server.requests("/etx2").get(0).query.startsWith("v=1&a=21&"));
        } finally {
            SharedInstances.shared.interval = 10;
        }

        // The first upload fails with 500, yet the sent body still reads "t8:1". After one more
        // record, the next body reads "t8:2", so the unsent count was kept and added to.
        server.reportStatus = 500;
        StatsCollector.getInstance().record("t8");
        TestSupport.await(() -> server.requests("/report").stream().anyMatch(r -> r.body.contains("t8:1")));
        server.reportStatus = 200;
        StatsCollector.getInstance().record("t8");
        TestSupport.await(() -> server.requests("/report").stream().anyMatch(r -> r.body.contains("t8:2")));
    }

    @Test
    public void biddingResultGoesToTheTunnelWithTheWaterfallWinnersParams() throws Exception {
        // A waterfall entry for network code "net-9": adn type 4, price 12.25 and ttl 1000.
        WaterfallCodeId params = new WaterfallCodeId(0, new JSONObject().put("codeId", "net-9")
                .put("adnType", 4).put("price", 12.25).put("ttl", 1000));
        QiNativeAd net = new QiNativeAd(new QiSlot.Builder().codeId("net-9").build(), 0);
        WaterfallAdImpression winner = new WaterfallAdImpression(params, net, new JSONObject()
                .put("creativeType", "video").put("appName", "Game A").put("apkName", "a.b").put("title", "Hi"), 1000);
        // The expiry time is the time given to the constructor (1000) plus the entry's ttl (1000).
        assertEquals(1000 + 1000, winner.expireTime);
        // In the log string, the price 12.25 is shown with one decimal, as 12.3, while the bid
        // reports below keep 12.25.
        assertEquals("at:4;ap:12.3;aName:Game A;apName:a.b;acid:net-9;rdt:video;", winner.toLogString());

        List<Map> lost = new ArrayList<>();
        // The tunnel gives the URL to call and a "trp" object whose entries are added to that
        // call's query, as "k=v" here.
        String tunnel = new JSONObject().put("url", at("/bid")).put("trp", new JSONObject().put("k", "v")).toString();
        AdnReporter.report(0, bidder(tunnel, lost), winner.toJson());
        TestSupport.await(() -> !server.requests("/bid").isEmpty());
        AdServerStub.Request bid = server.requests("/bid").get(0);
        assertEquals("GET", bid.method);
        // The bidder's loss callback receives the winner's price and adn type as strings.
        assertEquals(Map.of("price", "12.25", "adnId", "4"), lost.get(0));
        // The "c" parameter is the MD5 of the network ad's creative string. The other values come
        // from the winner's entry, its JSON fields and the tunnel's extra parameters.
        String[][] expected = {{"a", "0"}, {"ds", "71000240"}, {"dspt", "2"}, {"k", "v"}, {"sp", "12.25"},
                {"dspz", "net-9"}, {"cdi", "1"}, {"fe_ardt", "2"}, {"pkg", "a.b"}, {"app", "Game A"},
                {"dsps", "Game A"}, {"crt", "Hi"}, {"c", AdUtils.md5(net.getCreativeString())}};
        for (String[] kv : expected) {
            assertEquals(kv[0], kv[1], bid.params.get(kv[0]));
        }

        // no tunnel: the configured ad server's etx endpoint, never a fixed outside address
        AdnReporter.report(1, bidder(null, lost), "{\"adnType\":8}");
        TestSupport.await(() -> !server.requests("/etx").isEmpty());
        assertEquals("71000247", server.requests("/etx").get(0).params.get("ds"));
        assertEquals(1, lost.size());
    }

    @Test
    public void adNetworkVideoEventsGoToTheNetworkAndTheServer() throws Exception {
        QiNativeAd net = new QiNativeAd(new QiSlot.Builder().codeId("net-1").build(), 0);
        // A tracker over an empty ad record and a network ad. The position of 1500 is passed on in
        // the break and error events sent to the network.
        CustomizeVideoTracker tracker = new CustomizeVideoTracker(new AdData(new JSONObject(), null, null, 0), net);
        tracker.currentPosition = 1500;
        tracker.onVideoStart();
        tracker.onVideoBreak();
        tracker.onVideoError("decode");
        tracker.onVideoComplete();
        // All four events reach the network ad, but only three /etx reports reach the server. The
        // error report also carries its message as "extra_message".
        assertEquals(List.of("start", "break:1500", "error:1500:-1:-1", "finish"), net.videoEvents);
        TestSupport.await(() -> server.requests("/etx").size() == 3);
        List<String> codes = new ArrayList<>();
        server.requests("/etx").forEach(r -> codes.add(r.params.get("a") + r.params.getOrDefault("extra_message", "")));
        Collections.sort(codes);
        assertEquals(List.of("13", "18", "6decode"), codes);
    }

    // the /etx bidding reports as "a ds sp dspz"
    private List<String> bids() {
        List<String> list = new ArrayList<>();
        server.requests("/etx").forEach(r -> list.add(r.params.get("a") + " " + r.params.get("ds") + " "
                + r.params.get("sp") + " " + r.params.get("dspz")));
        Collections.sort(list);
        return list;
    }

    /**
     * Clears the recorded requests, so the counts and `bids()` cover only this load. The server's
     * own ad is network ad "net-s", with adn type 5 and the given price. After the ad arrives and
     * at least `reports` /etx requests are in, the extra 200 ms lets any late report land.
     */
    private IQyFullScreenAd loadFullScreen(double serverPrice, int reports) throws Exception {
        server.requests.clear();
        server.inventory.put("fs-w", new JSONArray().put(new JSONObject().put("adnType", 5).put("adnCodeId", "net-s")
                .put("template", true).put("price", serverPrice)));
        IQyFullScreenAd[] loaded = new IQyFullScreenAd[1];
        QyClient.createAdNative(activity).loadFullScreenAd(new QyAdSlot.Builder().codeId("fs-w").adType(8).build(),
                new IQYNative.FullScreenAdListener() {
                    public void onFullScreenAdLoad(IQyFullScreenAd ad) { loaded[0] = ad; }
                    public void onError(int code, String msg) { }
                });
        TestSupport.await(() -> loaded[0] != null && server.requests("/etx").size() >= reports);
        Thread.sleep(200);
        return loaded[0];
    }

    @Test
    public void sessionHandsOnTheHighestPricedOfTheServersAdAndTheWaterfallFillsAndReportsTheBids() throws Exception {
        // Turns on the waterfall path. tearDown turns it off again.
        FeatureSwitch.enabled = true;
        // the first group: a fill at 3.5 and a network this build lacks at 20; the second group: a fill at 9.5;
        // a group before them waits 0 ms, so its fill at 99 answers late (on the main looper) and is dropped
        server.waterfall = new JSONObject().put("fs-w", new JSONArray()
                .put(new JSONObject().put("priority", 0).put("timeout", 0).put("cids", new JSONArray()
                        .put(cid("net-late", 99).put("adnType", 9))))
                .put(new JSONObject().put("priority", 2).put("timeout", 3000).put("cids", new JSONArray()
                        .put(cid("net-b", 9.5).put("adnType", 8))))
                .put(new JSONObject().put("priority", 1).put("timeout", 3000).put("cids", new JSONArray()
                        .put(cid("net-a", 3.5).put("adnType", 4)).put(cid("net-x", 20)))));
        // The server's ad at 5.5 loses to net-b's 9.5, so the full-screen ad wraps net-b.
        IQyFullScreenAd ad = loadFullScreen(5.5, 3);
        assertEquals("net-b", ((FullScreenAdImpl) ad).qiAd.slot.codeId);
        // the winner's win; net-a's loss to net-b's price, through the report and through its own loss notice
        assertEquals(List.of("0 71000240 9.5 null", "0 71000247 9.5 net-b", "1 71000247 9.5 net-b"), bids());

        // At 50.5 the server's ad is above every waterfall fill, so its own network ad "net-s" is
        // kept. Four reports go out, none of them naming a network code.
        ad = loadFullScreen(50.5, 4);
        assertEquals("net-s", ((FullScreenAdImpl) ad).qiAd.slot.codeId);
        assertEquals(List.of("0 71000240 50.5 null", "0 71000247 50.5 null", "0 71000253 50.5 null",
                "0 71000253 50.5 null"), bids());
    }

    /**
     * A bidder whose extra map holds the tunnel JSON under "tunnel", or nothing when no tunnel is
     * given. It ignores wins and records each loss map in `lost`.
     */
    private static BiddingAd bidder(String tunnel, List<Map> lost) {
        return new BiddingAd() {
            public Map getAdExtra() { return tunnel == null ? Map.of() : Map.of("tunnel", tunnel); }
            public void win(Map map) { }
            public void loss(Map map) { lost.add(map); }
        };
    }

    private static JSONObject cid(String codeId, double price) throws Exception {
        return new JSONObject().put("codeId", codeId).put("price", price);
    }

    /**
     * Writes the value where the waterfall settings are stored, then drops the singleton so that
     * `getInstance` reads the value again.
     */
    private static WaterfallConfig stored(String value) {
        AdStorage.getInstance(AppContextHolder.context).putString("iad_dev", "wadnc", value);
        WaterfallConfig.instance = null;
        return WaterfallConfig.getInstance();
    }

    @Test
    public void storedWaterfallSettingsBecomeTiersByPriorityWithEntriesByPrice() throws Exception {
        // The "bad" key has no array, so it is dropped. The entry without a codeId is dropped. The
        // group without a priority or timeout becomes order 1 with timeout 5000, and the
        // priority-0 group without cids adds no tier. The expected result below lists tiers by
        // priority and, inside a tier, entries by price from high to low (c2 at 9 before c1 at
        // 1.5), each carrying its group's timeout.
        JSONObject settings = new JSONObject().put("bad", "x").put("slotA", new JSONArray()
                .put(new JSONObject().put("priority", 2).put("timeout", 800).put("cids", new JSONArray()
                        .put(cid("c1", 1.5)).put(new JSONObject().put("price", 99)).put(cid("c2", 9))))
                .put(new JSONObject().put("cids", new JSONArray().put(cid("c3", 3))))
                .put(new JSONObject().put("priority", 0)));
        try {
            // The stored form is the group key, "||", then the settings JSON in Base64. Flag 0 is
            // Base64.DEFAULT.
            WaterfallConfig config = stored("g1||" + Base64.encodeToString(settings.toString().getBytes(), 0));
            assertEquals("g1", config.groupKey);
            assertEquals(1, config.configMap.size());
            StringBuilder tiers = new StringBuilder();
            for (Object o : (List) config.configMap.get("slotA")) {
                PriorityGroup group = (PriorityGroup) o;
                tiers.append(group.order).append(':');
                for (WaterfallCodeId p : group.items) {
                    tiers.append(p.codeId).append('@').append(p.timeout).append(',');
                }
            }
            assertEquals("1:c3@5000,2:c2@800,c1@800,", tiers.toString());

            // Settings that decode to a JSON array, not an object, give no config map. A value
            // without the "||" separator gives no group key.
            assertNull(stored("g2||" + Base64.encodeToString("[1]".getBytes(), 0)).configMap);
            assertNull(stored("no separator").groupKey);
        } finally {
            WaterfallConfig.instance = null;
        }
    }
}
