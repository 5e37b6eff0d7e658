/*
 * Robolectric tests of the pages that open when a user clicks an ad. `click` loads a native ad
 * from the stub ad server the way an app would, clicks it and returns the intent that was started.
 * `panel` adds a video to the ad, builds the true-view activity from that intent, stores it in
 * `activity` and returns its interactive panel. The tests then drive the panel's web view through
 * its shadow: back presses through history, the download prompt, link handling that opens apps
 * only after a touch, JavaScript prompts, the app-info popup, and inset padding on both ad pages.
 * setUp points the client at this test's stub and clears the download manager singleton, and
 * tearDown stops the stub.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvabex.sspsdk.component.webview.QyWebViewCore;
import com.norvabex.sspsdk.internal.DownloadTaskManager;
import com.norvabex.sspsdk.internal.InteractivePanelView;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own stub server, which
     * tearDown stops.
     */
    private final AdServerStub server = TestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by `panel`. Tests that never call it leave it null.
     */
    private QyTrueViewActivity activity;

    @Before
    public void setUp() {
        // Must run before the `createAdNative` call in `click`, because it points the SDK at this
        // stub's URL.
        QyClient.init(app, "app-1", server.url());
        // Drops the shared download manager so that no download state from an earlier test remains
        // in this one.
        DownloadTaskManager.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads a native ad of these fields from the ad server as an app does, clicks it and gives the page it starts. */
    private Intent click(JSONObject ad) throws Exception {
        // The ad gets wid "w1" and is served under code id "lp", which the slot below requests.
        // `put` changes the caller's JSONObject in place.
        server.inventory.put("lp", new JSONArray().put(ad.put("wid", "w1")));
        List<IQyNativeAd> ads = new ArrayList<>();
        // Loading is asynchronous. `onError` is ignored, so a failed load only shows as the wait
        // below timing out.
        QyClient.createAdNative(app).loadNativeAd(new QyAdSlot.Builder().codeId("lp").adType(2).build(),
                new IQYNative.QYNativeAdListener() {
                    public void onNativeAdLoad(List<IQyNativeAd> list) { ads.addAll(list); }
                    public void onError(int code, String msg) { }
                });
        TestSupport.await(() -> !ads.isEmpty());
        // `registerViewForInteraction` takes a container and the clickable views inside it, so the
        // plain view is placed in a frame before it is registered.
        FrameLayout box = new FrameLayout(app);
        View image = new View(app);
        box.addView(image);
        ads.get(0).registerViewForInteraction(box, Collections.singletonList(image), null);
        // The click starts the landing page through the application context, which is why the
        // intent is read from the application's shadow, not from an activity's.
        image.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The panel of the true-view page that a click on a video ad with these fields opens. */
    private InteractivePanelView panel(String json) throws Exception {
        // The video URL is what sends this click to QyTrueViewActivity. A later test shows that an
        // ad without video opens the detail page instead.
        JSONObject ad = new JSONObject(json).put("creative", new JSONObject().put("videoUrl", server.fileUrl("v.mp4")));
        // `setup()` runs the activity through create, start and resume, using the clicked ad's
        // intent as its launch intent.
        activity = Robolectric.buildActivity(QyTrueViewActivity.class, click(ad)).setup().get();
        // Runs the tasks still queued on the main looper, so the panel has finished setting up
        // before tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.panel;
    }

    @Test
    public void panelShowsLandingPageUnderTheVideoAndBacksThroughHistory() throws Exception {
        String lp = server.fileUrl("lp.html");
        InteractivePanelView panel = panel("{\"landingUrl\":\"" + lp + "\",\"downloadUrl\":\"" + server.fileUrl("a.apk") + "\",\"layoutType\":3}");
        QyWebViewCore web = panel.webViewPanel.getWebView();
        assertEquals(lp, shadowOf(web).getLastLoadedUrl());
        assertEquals(0, panel.viewModel.lastEvent.code);
        assertEquals(panel, panel.downloadButton.getParent());
        assertEquals(0, activity.playerView.getTop());
        // The player is as tall as 9/16 of the screen width, using integer division: a
        // 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels * 9 / 16, activity.playerView.getHeight());
        assertTrue(panel.getTop() >= activity.playerView.getBottom());
        // the page keeps the portrait layout that the panel's sizes assume, however the device is held
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);

        // With an empty history the panel does not consume the back press, so the page would
        // close.
        assertFalse(panel.handleBackPressed());
        // After two entries, one back press goes back inside the web view and returns true. The
        // web view is then at its first entry and cannot go back, so the next press returns false.
        shadowOf(web).pushEntryToHistory(lp);
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/2");
        assertTrue(panel.handleBackPressed());
        assertFalse(panel.handleBackPressed());
        // A third push makes two entries again. The first activity back press is used up by the
        // web view and the activity stays open; the second finishes it.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/3");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Once the panel is destroyed, it leaves back presses to the activity.
        panel.destroy();
        assertFalse(panel.handleBackPressed());
    }

    @Test
    public void pageDownloadAsksFirstAndButtonDownloadsAndReportsClick() throws Exception {
        // Gives the apk URL a 4096-byte body, so the confirmed download has something to fetch.
        server.files.put("a.apk", new byte[4096]);
        String apk = server.fileUrl("a.apk");
        InteractivePanelView panel = panel("{\"landingUrl\":\"" + server.fileUrl("lp.html") + "\",\"downloadUrl\":\"" + apk + "\",\"extra\":{\"lpSdks\":[]}}");
        QyWebViewCore web = panel.webViewPanel.getWebView();
        // Simulates the landing page starting a download of the apk. The panel answers with a
        // confirmation dialog, not a request.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "", 4096);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open, nothing has been fetched.
        assertTrue(server.requests("/files/a.apk").isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> !server.requests("/files/a.apk").isEmpty());

        // The panel's own download button, as opposed to a download started by the page, is what
        // produces the panel click report checked next.
        panel.webViewPanel.findViewById(R.id.panel_download_button).performClick();
        TestSupport.await(() -> !panelClicks().isEmpty());
    }

    // the click reports (21) of the panel, beside the ad's own click that opened the page
    private List<AdServerStub.Request> panelClicks() {
        // Keeps the /etx reports with action 21 and click area "half_webview". This leaves out the
        // report of the click that opened the page.
        return server.requests("/etx").stream().filter(r -> "21".equals(r.params.get("a"))
                && "half_webview".equals(r.params.get("click_area"))).collect(Collectors.toList());
    }

    @Test
    public void linksOpenAppsOnlyAfterATouchAndScriptSwitchesAndPrompts() throws Exception {
        InteractivePanelView panel = panel("{\"landingUrl\":\"" + server.fileUrl("lp.html") + "\"}");
        QyWebViewCore web = panel.webViewPanel.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An ordinary page URL is not overridden, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://127.0.0.1/next"));
        // A tel: link is always taken over and turned into a dial intent, with or without a touch.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        String market = "market://details?id=a.b";
        // A market link is taken over, but until the user has touched the page nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(web, market));
        assertNull(shadowOf(activity).getNextStartedActivity());
        View area = panel.findViewById(R.id.panel_web_container);
        // A down followed by an up on the web container counts as the user touch. After it, the
        // same market link starts an activity and the panel reports a click.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(client.shouldOverrideUrlLoading(web, market));
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getDataString());
        TestSupport.await(() -> !panelClicks().isEmpty());

        panel.webViewPanel.disableJavaScript();
        assertFalse(web.getSettings().getJavaScriptEnabled());
        panel.webViewPanel.enableJavaScript();
        assertTrue(web.getSettings().getJavaScriptEnabled());
        String[] got = new String[1];
        // The receiver copies the prompt's result into `got` once the prompt completes. This is
        // how the test reads what the user typed.
        JsPromptResult result = new JsPromptResult(r -> got[0] = ((JsPromptResult) r).getStringResult());
        // Returning true means the chrome client shows its own dialog: a platform AlertDialog
        // whose view is an EditText.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, "", "name?", "", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("qy");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the result reach the receiver before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("qy", got[0]);
    }

    @Test
    public void appInfoLinkOpensPopupPageAndCloseDismissesIt() throws Exception {
        String privacy = server.fileUrl("privacy.html");
        // An appInfo block with a privacy URL makes the panel show its app-info line with a
        // clickable link.
        InteractivePanelView panel = panel("{\"landingUrl\":\"" + server.fileUrl("lp.html") + "\",\"extra\":{\"appInfo\":{\"appName\":\"A\",\"privacyUrl\":\"" + privacy + "\"}}}");
        TextView info = panel.webViewPanel.findViewById(R.id.panel_app_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        Spanned text = (Spanned) info.getText();
        // Clicks the first clickable span in the text directly, as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(info);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("隐私政策", ((TextView) content.findViewById(R.id.popup_title)).getText().toString());
        assertEquals(privacy, shadowOf((WebView) content.findViewById(R.id.popup_web_view)).getLastLoadedUrl());
        content.findViewById(R.id.popup_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void trueViewAndDetailPagesPadInsetsAndDetailBacksThroughHistory() throws Exception {
        // The true-view page is built in landscape for the inset check.
        RuntimeEnvironment.setQualifiers("+land");
        panel("{\"landingUrl\":\"" + server.fileUrl("lp.html") + "\"}");
        // Insets of 1, 2, 3 and 4 pixels for the left, top, right and bottom.
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build();
        View root = (View) activity.playerView.getParent();
        root.dispatchApplyWindowInsets(insets);
        // In landscape the true-view root pads only the bottom inset (4); the top inset is not
        // applied.
        assertEquals(0, root.getPaddingTop());
        assertEquals(4, root.getPaddingBottom());

        // an ad without video opens the detail page
        RuntimeEnvironment.setQualifiers("+port");
        String lp = server.fileUrl("l.html");
        // This ad has no creative video, so the click starts QyDetailPageActivityNew.
        QyDetailPageActivityNew detailPage = Robolectric.buildActivity(QyDetailPageActivityNew.class,
                click(new JSONObject().put("landingUrl", lp))).setup().get();
        assertEquals(lp, shadowOf(detailPage.webView).getLastLoadedUrl());
        root = (View) detailPage.webView.getParent();
        root.dispatchApplyWindowInsets(insets);
        // The portrait detail page pads its root by the top inset, 2.
        assertEquals(2, root.getPaddingTop());

        // Two history entries: the first back press goes back inside the web view, and the second
        // finishes the page.
        shadowOf(detailPage.webView).pushEntryToHistory(lp);
        shadowOf(detailPage.webView).pushEntryToHistory(lp + "#2");
        detailPage.onBackPressed();
        assertFalse(detailPage.isFinishing());
        detailPage.onBackPressed();
        assertTrue(detailPage.isFinishing());
        // A detail page started with no intent finishes at once during setup.
        assertTrue(Robolectric.buildActivity(QyDetailPageActivityNew.class).setup().get().isFinishing());
    }
}
