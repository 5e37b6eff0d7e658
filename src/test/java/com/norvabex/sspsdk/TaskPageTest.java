/*
 * Tests the task page opened by clicking a reward ad whose entry has a taskUrl and a taskRule. The
 * open helper walks the whole chain an app would: it loads and shows the ad, builds
 * QyRewardActivity from the intent the show started, clicks the ad there and builds
 * QyTaskPageActivity from the intent that click started. The tests drive back presses on that page
 * and check when its TaskPageDialog appears and how it shows the rule as text or as a page.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.internal.TaskPageDialog;
import com.norvabex.sspsdk.ssp.activity.QyRewardActivity;
import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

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

@RunWith(RobolectricTestRunner.class)
public class TaskPageTest {
    private final AdServerStub server = TestSupport.server();

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads and shows a reward ad with a task page as an app does, clicks it on its page and starts the page it opens. */
    private ActivityController<QyTaskPageActivity> open(String rule) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // landingUrl and taskUrl differ, so the test can tell that the task page loads taskUrl;
        // rule is either plain text or a URL.
        server.inventory.put("rv-task", new JSONArray().put(new JSONObject().put("landingUrl", server.fileUrl("l.html"))
                .put("taskUrl", server.fileUrl("task.html")).put("taskRule", rule)
                .put("creative", new JSONObject().put("videoUrl", server.fileUrl("v.mp4")))));
        QyClient.init(app, "app-1", server.url());
        IQyRewardVideoAd[] ad = new IQyRewardVideoAd[1];
        QyClient.createAdNative(app).loadRewardVideoAd(new QyAdSlot.Builder().codeId("rv-task").build(),
                new IQYNative.RewardVideoAdListener() {
                    public void onRewardVideoAdLoad(IQyRewardVideoAd loaded) { ad[0] = loaded; }
                    public void onError(int code, String message) { }
                });
        TestSupport.await(() -> ad[0] != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each step only records an intent in Robolectric, so the next activity is built by hand
        // from the recorded intent.
        ad[0].showRewardVideoAd(activity);
        QyRewardActivity page = Robolectric.buildActivity(QyRewardActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        page.onAdClick();
        return Robolectric.buildActivity(QyTaskPageActivity.class, shadowOf(page).getNextStartedActivity()).setup();
    }

    private static View content(TaskPageDialog dialog) {
        // The first child of the dialog's content container holds the rule: a TextView for a text
        // rule, a WebView for a URL rule.
        return ((FrameLayout) dialog.findViewById(R.id.dialog_content_container)).getChildAt(0);
    }

    @Test
    public void taskPageShowsTaskAndBackAsksWithRuleContinueOrExit() throws Exception {
        QyTaskPageActivity page = open("Play 3 levels").get();
        assertEquals(server.fileUrl("task.html"), shadowOf(page.webView).getLastLoadedUrl());
        // With no web history, back opens the dialog instead of closing the page.
        page.onBackPressed();
        TaskPageDialog dialog = page.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_description)).getText().toString());
        assertEquals("Play 3 levels", ((TextView) content(dialog)).getText().toString());
        assertEquals("继续任务", dialog.dismissButton.getText().toString());
        // Continue only dismisses the dialog; the page stays open.
        dialog.dismissButton.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        // A second back press shows the dialog again; its exit button finishes the page.
        page.onBackPressed();
        assertEquals("退出", page.dialog.exitButton.getText().toString());
        page.dialog.exitButton.performClick();
        assertFalse(page.dialog.isShowing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backGoesThroughHistoryFirstAndUrlRuleShowsAsPage() throws Exception {
        ActivityController<QyTaskPageActivity> controller = open(server.fileUrl("rule.html"));
        QyTaskPageActivity page = controller.get();
        // With two history entries, the first back press goes back inside the web view and no
        // dialog is made.
        shadowOf(page.webView).pushEntryToHistory("a");
        shadowOf(page.webView).pushEntryToHistory("b");
        page.onBackPressed();
        assertNull(page.dialog);
        // The next back press opens the dialog, where a URL rule is loaded into a WebView.
        page.onBackPressed();
        assertEquals(server.fileUrl("rule.html"), shadowOf((WebView) content(page.dialog)).getLastLoadedUrl());
        // Destroying the page must leave its dialog no longer showing.
        controller.pause().stop().destroy();
        assertFalse(page.dialog.isShowing());
    }
}
