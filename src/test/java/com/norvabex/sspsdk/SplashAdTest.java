/*
 * Tests splash ad loading against a fresh AdServerStub with a slot timeout of 100 passed on every
 * load. setUp clears the SDK's static state, starts the server and inits QyClient, and each test
 * reads the SplashAdListener's results from seen. The cases are an answered request whose timeout
 * must stay silent afterwards, the error for no ad, and a server that never answers, where
 * onTimeout must come exactly once.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norvabex.sspsdk.internal.AdCacheState;

import adserver.AdServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private AdServerStub server;
    private final List<String> seen = new ArrayList<>();
    private IQYNative loader;

    private final IQYNative.SplashAdListener listener = new IQYNative.SplashAdListener() {
        // Entries carry the ad's button text, e.g. "load Open" from the creative's buttonTitle.
        public void onSplashAdLoad(IQyNativeAd ad) { seen.add("load " + ad.getButtonText()); }
        public void onTimeout() { seen.add("timeout"); }
        public void onError(int code, String msg) { seen.add("error " + code + " " + msg); }
    };

    @Before
    public void setUp() {
        server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        QyClient.init(app, "app-1", server.url());
        loader = QyClient.createAdNative(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String code) {
        loader.loadSplashAd(new QyAdSlot.Builder().codeId(code).timeOut(100).build(), listener);
    }

    @Test
    public void splashAdLoadsFromTheServerAndTheTimeoutIsDropped() throws Exception {
        server.inventory.put("splash", new JSONArray().put(new JSONObject().put("wid", "w1")
                .put("creative", new JSONObject().put("buttonTitle", "Open"))));
        load("splash");
        TestSupport.await(() -> !seen.isEmpty());
        // Two more seconds of looper time would let a late timeout land in seen, so the single
        // "load Open" proves it was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("load Open"), seen);
        AdServerStub.Request request = server.requests("/api").get(0);
        // The request carries the code id as azd and the code id with "0" appended as ys.
        assertEquals("splash", request.params.get("azd"));
        assertEquals("splash0", request.params.get("ys"));
    }

    @Test
    public void noAdGivesCode3() throws Exception {
        // "none" has no inventory entry and "empty" an empty array; both must give the same error.
        load("none");
        server.inventory.put("empty", new JSONArray());
        load("empty");
        TestSupport.await(() -> seen.size() == 2);
        assertEquals(Arrays.asList("error 3 no ad", "error 3 no ad"), seen);
    }

    @Test
    public void noAnswerInTimeCallsOnTimeoutOnce() throws Exception {
        // A loopback socket with backlog 5 that accepts connections but never replies; dmu points
        // the load at it.
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        AdCacheState.dmu = "http://127.0.0.1:" + silent.getLocalPort() + "/api";
        int failures = AdCacheState.errorCount;
        load("splash");
        // At 1379 ms of looper time nothing has fired; one more millisecond brings the clock to
        // 1380.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1379));
        assertEquals(0, seen.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Closing the socket makes the pending request fail; the wait on errorCount and the extra
        // 2 s let a second callback show up, yet only the one timeout is expected.
        silent.close();
        TestSupport.await(() -> AdCacheState.errorCount > failures);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("timeout"), seen);
    }
}
