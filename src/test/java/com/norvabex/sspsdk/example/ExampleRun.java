package com.norvabex.sspsdk.example;

import com.norvabex.sspsdk.TestSupport;

import adserver.AdServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The short example: the ad-server stand-in with its inventory, and ExampleActivity started under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        AdServerStub server = TestSupport.server();
        ExampleActivity.serverUrl = server.url();
        Robolectric.buildActivity(ExampleActivity.class).setup();
        TestSupport.await(() -> ExampleActivity.ads != null || ExampleActivity.error != null);
        server.stop();
    }
}
