package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.internal.AdData;
import com.norvabex.sspsdk.internal.TaskPageDialog;
import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

import adserver.AdServerStub;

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

    private ActivityController<QyTaskPageActivity> open(String rule) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QyTaskPageActivity.start(app, new AdData(new JSONObject(), null, null, 0), server.fileUrl("task.html"), rule, "Leave?");
        return Robolectric.buildActivity(QyTaskPageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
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
        assertEquals("Leave?", ((TextView) d.findViewById(AppResourceIds.id.dialog_description)).getText().toString());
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
