package com.norvabex.sspsdk.example;

import com.norvabex.sspsdk.TestSupport;

import adserver.AdServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The short example: the ad-server stand-in with one native ad, and ExampleActivity started under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        AdServerStub server = TestSupport.server();
        server.inventory.put("demo-native", new JSONArray().put(new JSONObject().put("wid", "w1").put("adType", 2)
                .put("landingUrl", server.fileUrl("landing.html"))
                .put("creative", new JSONObject().put("title", "A demo ad").put("buttonTitle", "Open"))));
        ExampleActivity.serverUrl = server.url();
        Robolectric.buildActivity(ExampleActivity.class).setup();
        TestSupport.await(() -> ExampleActivity.ads != null || ExampleActivity.error != null);
        server.stop();
    }
}
