/*
 * Drives the SDK's APK download path from end to end against a local AdServerStub. A download
 * button, or a task added to DownloadTaskManager, fetches the file into the app's external files
 * dir. The task is recorded in TaskStore under the URL's MD5, one download notification is posted
 * and the package installer is started through the SDK's FileProvider. restartManager mimics a new
 * process partway through a test, so a test can check what carries over from disk alone. Static
 * singletons hold state between tests, so setUp clears them before each test.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.webview.QyWebViewPanel;
import com.norvabex.sspsdk.component.webview.WebViewPanelData;
import com.norvabex.sspsdk.internal.AdData;
import com.norvabex.sspsdk.internal.AdUtils;
import com.norvabex.sspsdk.internal.DownloadButtonState;
import com.norvabex.sspsdk.internal.DownloadRequest;
import com.norvabex.sspsdk.internal.DownloadTask;
import com.norvabex.sspsdk.internal.DownloadTaskManager;
import com.norvabex.sspsdk.internal.RemindScheduler;
import com.norvabex.sspsdk.internal.TaskStore;
import com.norvabex.sspsdk.ssp.fullscreen.QyFullActivity;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final AdServerStub server = TestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The APK body. Tests compare the downloaded file with it byte for byte and use its length to
     * judge halfway points and percentages.
     */
    private final byte[] apk = new byte[300_000];

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same APK bytes in every run.
        new Random(8).nextBytes(apk);
        QyClient.init(app, "app-1", server.url(), new QyCustomMade());
        // Drops the download manager singleton, so no task scheduler from an earlier test goes on
        // running.
        restartManager();
        // Resets the reminder scheduler by hand. Its thread is quit and its started flag, handler,
        // current reminder and queue are cleared, so a reminder queued in one test cannot fire or
        // be counted in the next.
        RemindScheduler reminders = RemindScheduler.getInstance();
        if (reminders.remindThread != null) {
            reminders.remindThread.quit();
        }
        reminders.started = false;
        reminders.remindHandler = null;
        reminders.current = null;
        reminders.queue.clear();
        // FileProvider keeps the roots of the first test's files dir; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As in a new process: the manager is built again and knows only the stored tasks. */
    private static void restartManager() {
        DownloadTaskManager old = DownloadTaskManager.instance;
        // The old scheduler is stopped before the singleton is cleared, so tasks it was running do
        // not go on next to the new manager's.
        if (old != null && old.taskScheduler != null) {
            old.taskScheduler.stop();
        }
        DownloadTaskManager.instance = null;
    }

    private DownloadButtonView panelButton(String url) throws Exception {
        // An ad whose extra allows APK download. Its app name is the one the notification titles
        // show, and its package name is the one bound to the button.
        JSONObject ad = new JSONObject().put("downloadUrl", url).put("extra", new JSONObject().put("canDownloadApk", true))
                .put("appInfo", new JSONObject().put("appName", "Demo").put("packageName", "com.example.demo"));
        QyWebViewPanel panel = new QyWebViewPanel(app);
        panel.bind(new WebViewPanelData(server.fileUrl("page.html"), new AdData(ad, null, null, 0)));
        return panel.findViewById(R.id.panel_download_button);
    }

    /**
     * A bare download request with the same app name and package as the panel ad, for tests that
     * go through DownloadTaskManager directly.
     */
    private DownloadTask task(String url) {
        DownloadRequest request = new DownloadRequest();
        request.url = url;
        request.appName = "Demo";
        request.packageName = "com.example.demo";
        return new DownloadTask(request);
    }

    private File apkFile(String url) {
        // The expected APK location is a hidden .issp_apk folder under external files, named by
        // the URL's MD5. This is the same id that stored uses as the TaskStore key.
        return new File(app.getExternalFilesDir(null), ".issp_apk/" + AdUtils.md5(url) + ".apk");
    }

    private static DownloadTask stored(String url) {
        return TaskStore.getInstance().findTask(AdUtils.md5(url));
    }

    private Notification notice() {
        // Requires exactly one posted notification at each check, so a download's later notices
        // must replace its earlier one instead of adding to it.
        List<Notification> all = shadowOf(notices).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private String noticeTitle() {
        return String.valueOf(shadowOf(notice()).getContentTitle());
    }

    private Intent awaitStarted() throws InterruptedException {
        // peek only looks, so the wait does not consume the intent. getNextStartedActivity then
        // takes it off the list, so the next call waits for a later start.
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void downloadButtonFetchesTheApkNotifiesAndInstalls() throws Exception {
        server.files.put("app.apk", apk);
        String url = server.fileUrl("app.apk");
        DownloadButtonView button = panelButton(url);
        // The click starts the download. The test then waits for the installer intent that follows
        // completion.
        button.performClick();

        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String id = AdUtils.md5(url);
        // The installer gets a content URI from the SDK's FileProvider, using the issp_apk root
        // and the same MD5-named file, rather than a file path.
        assertEquals("content://com.norvabex.sspsdk.qyssp.fileprovider/issp_apk/" + id + ".apk", install.getDataString());
        assertArrayEquals(apk, Files.readAllBytes(apkFile(url).toPath()));
        assertEquals(5, stored(url).status);
        // The button's state changes asynchronously, so it is awaited. It ends at the same value,
        // 5, as the stored task, with progress at 100.
        TestSupport.await(() -> button.getState() == 5);
        assertEquals(100, button.getProgress());
        assertEquals("download_channel", notice().getChannelId());
        assertEquals("\u300aDemo\u300b\u4e0b\u8f7d\u5b8c\u6210", noticeTitle());
        // Sending the notice's pending intent starts the installer again with the same URI.
        notice().contentIntent.send();
        assertEquals(install.getDataString(), awaitStarted().getDataString());

        // an APK already downloaded (in a later process) is installed again without a new request
        restartManager();
        // The new manager knows only the stored task and the file on disk. The click goes straight
        // to the installer, and the server still counts one file request.
        button.performClick();
        assertEquals(id + ".apk", awaitStarted().getData().getLastPathSegment());
        assertEquals(1, server.requests("/files/app.apk").size());
    }

    @Test
    public void fullScreenDownloadAdButtonDownloadsInsteadOfOpeningTheLanding() throws Exception {
        server.files.put("app.apk", apk);
        // A real PNG is served as the creative image, because a full-screen ad whose image cannot
        // be fetched fails to load.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("a.png", png.toByteArray());
        String url = server.fileUrl("app.apk");
        // adType 3 with a download URL makes this a download ad, so its button downloads even
        // though a landing URL is also given.
        server.inventory.put("fs-apk", new JSONArray().put(new JSONObject().put("adType", 3).put("downloadUrl", url)
                .put("landingUrl", server.fileUrl("lp.html")).put("creative", new JSONObject().put("imageUrl", server.fileUrl("a.png")))
                .put("appInfo", new JSONObject().put("appName", "Demo").put("packageName", "com.example.demo"))));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IQyFullScreenAd[] loaded = new IQyFullScreenAd[1];
        QyClient.createAdNative(host).loadFullScreenAd(new QyAdSlot.Builder().codeId("fs-apk").adType(8).build(),
                new IQYNative.FullScreenAdListener() {
                    public void onFullScreenAdLoad(IQyFullScreenAd ad) { loaded[0] = ad; }
                    public void onError(int code, String message) { }
                });
        TestSupport.await(() -> loaded[0] != null);
        loaded[0].showAd(host);
        assertEquals(QyFullActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // Robolectric records the start but does not launch the activity, so the page is built
        // here and its download button is taken from its ad view.
        DownloadButtonView button = Robolectric.buildActivity(QyFullActivity.class).setup().get().adView.downloadButton;
        CountDownLatch gate = new CountDownLatch(1);
        // The server holds the file response on this latch after sending part of it. This lets the
        // button be seen mid-download, in state 1 with progress above zero, before countDown lets
        // the rest through.
        server.fileGate = gate;
        button.performClick();

        TestSupport.await(() -> button.getState() == 1 && button.getProgress() > 0);
        gate.countDown();
        Intent install = awaitStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(apkFile(url).toPath()));
        TestSupport.await(() -> button.getState() == 5);
        assertEquals("《Demo》下载完成", noticeTitle());

        // "install" tapped again: the installer opens, with a "resume" but no second "complete" or reminder
        button.performClick();
        assertEquals(install.getDataString(), awaitStarted().getDataString());
        // The "resume" report arrives asynchronously. The short sleep then gives any extra report
        // time to land before the exact list is checked.
        TestSupport.await(() -> actions().contains("resume"));
        Thread.sleep(200);
        assertEquals(List.of("complete", "resume", "start"), actions());
        assertTrue(RemindScheduler.getInstance().queue.isEmpty());
    }

    private List<String> actions() {
        // Collects the action names of the download reports. These are /etx requests with a=31,
        // whose download_custom_info is split on ':' or ';' and its second piece taken, so
        // "x:start;y" gives "start". The list is sorted so the async order of reports does not
        // matter.
        List<String> list = new ArrayList<>();
        server.requests("/etx").stream().filter(r -> "31".equals(r.params.get("a")))
                .forEach(r -> list.add(r.params.get("download_custom_info").split("[:;]")[1]));
        Collections.sort(list);
        return list;
    }

    @Test
    public void installReminderRepeatsThreeTimesAMinuteApartThenDrops() throws Exception {
        server.files.put("app.apk", apk);
        // Adding a task directly downloads and installs. The reminder scheduler then holds a
        // current reminder, which is awaited before time is moved.
        DownloadTaskManager.getInstance().addTask(task(server.fileUrl("app.apk")));
        TestSupport.await(() -> RemindScheduler.getInstance().current != null);

        // Each round clears the notifications and moves the reminder thread's looper 61 seconds
        // ahead, just past a minute. Rounds 0 to 2 each see one new reminder notice and round 3
        // sees none.
        for (int i = 0; i < 4; i++) {
            notices.cancelAll();
            shadowOf(RemindScheduler.getInstance().remindThread.getLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(i < 3 ? 1 : 0, shadowOf(notices).getAllNotifications().size());
        }
    }

    @Test
    public void pausedDownloadShowsItsPercentAndResumesWithRange() throws Exception {
        server.files.put("app.apk", apk);
        CountDownLatch gate = new CountDownLatch(1);
        server.fileGate = gate;
        String url = server.fileUrl("app.apk");
        DownloadTask task = task(url);
        DownloadTaskManager.getInstance().addTask(task);
        // Waits until at least 150 000 of the 300 000 bytes are on disk, while the gate holds the
        // rest.
        TestSupport.await(() -> apkFile(url).length() >= apk.length / 2);

        // Adding the same task while it runs pauses it, as the status and pause title awaited
        // below show.
        DownloadTaskManager.getInstance().addTask(task);
        // The gate is cleared before it is opened, so no later file request is held.
        server.fileGate = null;
        gate.countDown();
        TestSupport.await(() -> stored(url).status == 2);
        TestSupport.await(() -> noticeTitle().equals("\u300aDemo\u300b\u4e0b\u8f7d\u6682\u505c"));
        // The partial file is kept on pause. Its length is where the resumed request must start.
        long kept = apkFile(url).length();
        assertTrue(kept < apk.length);

        // a new process on mobile data (Robolectric's network) leaves the paused task to the user
        restartManager();
        // A fresh button bound through DownloadButtonState reads the paused task back as state 2.
        // Progress is kept*100/length, truncated, so 150 000 of 300 000 bytes kept would show 50.
        DownloadButtonView button = new DownloadButtonView(app);
        DownloadButtonState state = new DownloadButtonState(button);
        state.bind(url, "com.example.demo");
        TestSupport.await(() -> button.getState() == 2);
        assertEquals((int) (kept * 100 / apk.length), button.getProgress());

        // A new task object for the same URL resumes the download. The last GET carries Range
        // "bytes=<kept>-", and the joined file equals the APK.
        DownloadTaskManager.getInstance().addTask(task(url));
        awaitStarted();
        assertArrayEquals(apk, Files.readAllBytes(apkFile(url).toPath()));
        List<AdServerStub.Request> gets = server.requests("/files/app.apk");
        assertEquals("bytes=" + kept + "-", gets.get(gets.size() - 1).range);
    }

    @Test
    public void failedDownloadIsRetriedAtTheNextStart() throws Exception {
        // No file is served yet, so the first download fails.
        String url = server.fileUrl("app.apk");
        DownloadTaskManager.getInstance().addTask(task(url));
        TestSupport.await(() -> stored(url) != null && stored(url).status == 6);
        assertEquals(1, stored(url).retryCount);
        TestSupport.await(() -> noticeTitle().equals("\u300aDemo\u300b\u4e0b\u8f7d\u9519\u8bef"));

        server.files.put("app.apk", apk);
        // After the file is served and the manager rebuilt, getInstance alone is enough: the
        // stored failed task is retried without addTask, installs, and its retry count returns to
        // 0.
        restartManager();
        DownloadTaskManager.getInstance();
        awaitStarted();
        assertArrayEquals(apk, Files.readAllBytes(apkFile(url).toPath()));
        assertEquals(0, stored(url).retryCount);
    }
}
