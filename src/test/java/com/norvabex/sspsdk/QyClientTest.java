/*
 * Checks `QyClient.init` with one test: it stores the context and app id, sends a /report whose
 * body holds an "auu" field, fills the device user agent asynchronously, and makes
 * `createAdNative` hand out a NativeAdLoader.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norvabex.sspsdk.internal.AdSdkConfig;
import com.norvabex.sspsdk.internal.AppContextHolder;
import com.norvabex.sspsdk.internal.DeviceInfo;
import com.norvabex.sspsdk.internal.NativeAdLoader;

import adserver.AdServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QyClientTest {
    /**
     * A new stub for each test instance, stopped in tearDown.
     */
    private final AdServerStub server = TestSupport.server();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startHoldsSettingsRefreshesDeviceAndHandsOutTheLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QyClient.init(app, "app-1", server.url());

        assertEquals(app, AppContextHolder.context);
        assertEquals("app-1", AdSdkConfig.appId);
        // The report and the user agent both arrive on other threads, so each is waited for, not
        // read at once.
        TestSupport.await(() -> !server.requests("/report").isEmpty());
        assertTrue(server.requests("/report").get(0).body.contains("\"auu\""));
        TestSupport.await(() -> DeviceInfo.instance.userAgent != null && !DeviceInfo.instance.userAgent.isEmpty());
        IQYNative loader = QyClient.createAdNative(app);
        assertTrue(loader instanceof NativeAdLoader);
    }
}
