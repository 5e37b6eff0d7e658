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
        ad[0].showRewardVideoAd(activity);
        QyRewardActivity page = Robolectric.buildActivity(QyRewardActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        page.onAdClick();
        return Robolectric.buildActivity(QyTaskPageActivity.class, shadowOf(page).getNextStartedActivity()).setup();
    }

    private static View content(TaskPageDialog d) {
        return ((FrameLayout) d.findViewById(AppResourceIds.id.dialog_content_container)).getChildAt(0);
    }

    @Test
    public void taskPageShowsTaskAndBackAsksWithRuleContinueOrExit() throws Exception {
        QyTaskPageActivity a = open("Play 3 levels").get();
        assertEquals(server.fileUrl("task.html"), shadowOf(a.webView).getLastLoadedUrl());
        a.onBackPressed();
        TaskPageDialog d = a.dialog;
        assertTrue(d.isShowing());
        assertEquals("提示", ((TextView) d.findViewById(AppResourceIds.id.dialog_description)).getText().toString());
        assertEquals("Play 3 levels", ((TextView) content(d)).getText().toString());
        assertEquals("继续任务", d.dismissButton.getText().toString());
        d.dismissButton.performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        assertEquals("退出", a.dialog.exitButton.getText().toString());
        a.dialog.exitButton.performClick();
        assertFalse(a.dialog.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backGoesThroughHistoryFirstAndUrlRuleShowsAsPage() throws Exception {
        ActivityController<QyTaskPageActivity> c = open(server.fileUrl("rule.html"));
        QyTaskPageActivity a = c.get();
        shadowOf(a.webView).pushEntryToHistory("a");
        shadowOf(a.webView).pushEntryToHistory("b");
        a.onBackPressed();
        assertNull(a.dialog);
        a.onBackPressed();
        assertEquals(server.fileUrl("rule.html"), shadowOf((WebView) content(a.dialog)).getLastLoadedUrl());
        c.pause().stop().destroy();
        assertFalse(a.dialog.isShowing());
    }
}
