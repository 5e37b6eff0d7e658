/*
 * Covers image loading through QYNiceImageView. The first show fetches from a local AdServerStub
 * into a DiskLruCache keyed by the URL's MD5. Later shows come from memory or, with a new loader,
 * from disk through the journal. Each view's callback adds a result code to results. The tests
 * also check URL size suffixes, the creative preload that QyClient.init starts, and how a failed
 * preload request edits saved preferences. setUp clears the loader and resource manager singletons
 * so each test starts cold.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.internal.AdStorage;
import com.norvabex.sspsdk.internal.AdUtils;
import com.norvabex.sspsdk.internal.DiskLruCache;
import com.norvabex.sspsdk.internal.ImageDiskLoader;
import com.norvabex.sspsdk.internal.ResourceCacheManager;
import com.norvabex.sspsdk.internal.SspCacheDirs;
import com.norvabex.sspsdk.internal.UrlUtils;

import adserver.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Images through QYNiceImageView and its caches, and creative preload from the SDK's start. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    /** A 3x2 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");
    private final AdServerStub server = TestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        ImageDiskLoader.instance = null;
        ResourceCacheManager.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private QYNiceImageView show(String url) {
        QYNiceImageView view = new QYNiceImageView(app);
        // The callback gets the load result code: 1 for a shown image, and -1 for an empty URL, a
        // missing image or a failed cache write, as the tests assert.
        view.setImageLoadCallback(results::add);
        view.setImageUrl(url);
        return view;
    }

    private String journal() throws Exception {
        // DiskLruCache's journal in the image dir has a "CLEAN key size" line once an entry is
        // written, and a "REMOVE key" line when one is evicted.
        return Files.readString(new File(SspCacheDirs.getImageDir(app), "journal").toPath());
    }

    @Test
    public void imageIsShownFromTheServerThenFromMemoryAndDisk() throws Exception {
        server.files.put("a.png", PNG);
        String url = server.fileUrl("a.png");
        String key = AdUtils.md5(url);
        QYNiceImageView view = show(url);
        TestSupport.await(() -> !results.isEmpty());
        assertEquals(1, results.get(0));
        assertNotNull(view.getDrawable());
        assertEquals(3, view.getImageInfo().width);
        assertEquals(2, view.getImageInfo().height);
        // The entry's file is key.0, index 0 of the entry, and holds the PNG's bytes unchanged.
        assertEquals(PNG.length, new File(SspCacheDirs.getImageDir(app), key + ".0").length());
        assertTrue(journal().contains("CLEAN " + key + " " + PNG.length));

        // From the memory cache at once, here with the blurred background.
        QYNiceImageView blurred = new QYNiceImageView(app);
        blurred.blurBackground = true;
        blurred.setImageLoadCallback(results::add);
        blurred.setImageUrl(url);
        // There is no await here: the result is added during setImageUrl, so the memory cache
        // answers synchronously, even with the blurred background.
        assertEquals(List.of(1, 1), results);
        assertNotNull(blurred.getDrawable());

        // A new loader (as in a new process) reads the disk cache through its journal.
        ImageDiskLoader.instance = null;
        QYNiceImageView again = show(url);
        TestSupport.await(() -> results.size() == 3);
        assertEquals(1, results.get(2));
        assertEquals(3, again.getImageInfo().width);
        // The disk hit needs no new request.
        assertEquals(1, server.requests("/files/a.png").size());
    }

    @Test
    public void emptyUrlMissingImageAndFailedWriteGiveMinusOneAndCacheTrims() throws Exception {
        show("");
        show(server.fileUrl("none.png"));
        TestSupport.await(() -> results.size() == 2);
        assertEquals(List.of(-1, -1), results);

        // The entry's file cannot be written: nothing is published.
        server.files.put("b.png", PNG);
        String b = server.fileUrl("b.png");
        File dir = SspCacheDirs.getImageDir(app);
        // A directory in place of the entry's temp file makes the write fail.
        assertTrue(new File(dir, AdUtils.md5(b) + ".0.tmp").mkdirs());
        show(b);
        TestSupport.await(() -> results.size() == 3);
        assertEquals(-1, results.get(2));
        assertFalse(new File(dir, AdUtils.md5(b) + ".0").exists());
        assertFalse(journal().contains("CLEAN " + AdUtils.md5(b)));

        // A cache with room for one image drops the eldest when the next one is written.
        ImageDiskLoader.getInstance(app).cache.diskCache = DiskLruCache.open(dir, PNG.length + 1);
        server.files.put("c.png", PNG);
        String c = server.fileUrl("c.png");
        // With the replaced cache, b now loads and is written.
        show(b);
        TestSupport.await(() -> results.size() == 4);
        show(c);
        TestSupport.await(() -> results.size() == 5);
        assertEquals(List.of(-1, -1, -1, 1, 1), results);
        assertFalse(new File(dir, AdUtils.md5(b) + ".0").exists());
        assertTrue(new File(dir, AdUtils.md5(c) + ".0").exists());
        assertTrue(journal().contains("REMOVE " + AdUtils.md5(b)));
    }

    @Test
    public void sizeGoesAfterTheFileName() {
        // _w_h goes before the extension of the last path segment. A dot found only in a folder or
        // in the query is not an extension, so the suffix goes at the end of the path.
        assertEquals("http://x.com/a/b_100_50.jpg?x=1", UrlUtils.appendSizeParams("http://x.com/a/b.jpg?x=1", 100, 50));
        assertEquals("http://x.com/a/b_100_50", UrlUtils.appendSizeParams("http://x.com/a/b", 100, 50));
        assertEquals("http://x.com/a.d/b_100_50?x=1.5", UrlUtils.appendSizeParams("http://x.com/a.d/b?x=1.5", 100, 50));
    }

    @Test
    public void preloadRequestFillsTheCreativeCacheOnce() throws Exception {
        server.files.put("p.png", PNG);
        server.files.put("h.zip", PNG);
        String p = server.fileUrl("p.png");
        String h = server.fileUrl("h.zip");
        // The preload config lists an image, an html zip and a video that is missing on the
        // server.
        server.preloadConfig = "{\"resources\":[" + res(p, "image") + "," + res(h, "html") + ","
                + res(server.fileUrl("none.mp4"), "video") + "]}";
        QyClient.init(app, "app-1", server.url());
        File root = new File(app.getExternalCacheDir(), ".issp_res");
        // A preloaded file is named by the URL's MD5 plus _e<end>_s<start>, here _e20_s10 from
        // res's times. The html file keeps its .zip extension.
        File image = new File(root, "image/" + AdUtils.md5(p) + "_e20_s10");
        File html = new File(root, "html/" + AdUtils.md5(h) + "_e20_s10.zip");
        TestSupport.await(() -> image.exists() && html.exists()
                && server.requests("/files/none.mp4").size() == 1 && ResourceCacheManager.instance.pendingUrls.isEmpty());
        assertEquals(PNG.length, image.length());
        assertEquals(1, ResourceCacheManager.instance.getCache("image").entries.size());
        // The failed video fetch leaves nothing in the video dir, and the image cache holds one
        // entry.
        assertEquals(0, new File(root, "video").list().length);

        // After a restart the files on disk are found again and only the new resource is fetched.
        ResourceCacheManager.instance = null;
        server.files.put("q.png", PNG);
        String q = server.fileUrl("q.png");
        // q has an empty type and is still stored under image, as the fresh path shows.
        server.preloadConfig = "{\"resources\":[" + res(p, "image") + "," + res(h, "html") + "," + res(q, "") + "]}";
        QyClient.init(app, "app-1", server.url());
        File fresh = new File(root, "image/" + AdUtils.md5(q) + "_e20_s10");
        TestSupport.await(fresh::exists);
        // After the restart, p and h are found on disk, and each was fetched only once in all.
        assertEquals(1, server.requests("/files/p.png").size());
        assertEquals(1, server.requests("/files/h.zip").size());
    }

    @Test
    public void failedPreloadRequestDropsTodaysSavedResponse() throws Exception {
        server.preloadConfig = null;
        // Today's key is formatted as yyyy-MM-dd in GMT+08:00, the form the test expects the SDK
        // to match.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String today = format.format(new Date());
        SharedPreferences prefs = AdStorage.getInstance(app).context.getSharedPreferences("iad_spa", Context.MODE_PRIVATE);
        // Saved before init: one entry for today and one for an older day.
        prefs.edit().putString("csalio", "7").putString("csabr", "{\"" + today + "\":1,\"2020-01-01\":2}").commit();
        QyClient.init(app, "app-1", server.url());
        TestSupport.await(() -> !prefs.getString("csabr", "").contains(today));
        // The failed request, with no preload config served, drops only today's entry.
        assertEquals("{\"2020-01-01\":2}", prefs.getString("csabr", ""));
    }

    private static String res(String url, String type) {
        // JSON for one preload resource. Its startTime 10 and endTime 20 give the _e20_s10 file
        // suffix.
        return "{\"url\":\"" + url + "\",\"type\":\"" + type + "\",\"startTime\":10,\"endTime\":20}";
    }
}
