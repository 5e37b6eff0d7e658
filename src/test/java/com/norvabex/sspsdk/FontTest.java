/*
 * Runs FontHelper.apply more than once per URL against a local AdServerStub. It checks the font
 * dir on disk, the TextView's typeface and how often the font was requested.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import com.norvabex.sspsdk.internal.FontHelper;
import com.norvabex.sspsdk.internal.SspCacheDirs;

import adserver.AdServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Custom fonts: FontHelper.apply downloads a font, a later call applies it and cleans the font cache. */
@RunWith(RobolectricTestRunner.class)
public class FontTest {
    private final AdServerStub server = TestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fontIsDownloadedThenAppliedAndOldFilesRemoved() throws Exception {
        // The font's bytes: under Robolectric a Typeface is made from the file without reading it.
        server.files.put("f.ttf", new byte[1024]);
        String url = server.fileUrl("f.ttf");
        File dir = SspCacheDirs.getFontDir(app);
        // The cached font is named by the URL's String.hashCode, not by MD5 as the SDK's APK and
        // image caches are.
        File font = new File(dir, url.hashCode() + ".ttf");
        TextView text = new TextView(app);
        Typeface before = text.getTypeface();
        FontHelper.apply(app, text, url);
        // An empty downloadingFonts set marks the download as finished, so the file is complete
        // when checked.
        TestSupport.await(() -> font.exists() && FontHelper.downloadingFonts.isEmpty());
        assertEquals(1024, font.length());
        // The first call only downloads, and the view keeps its old typeface.
        assertEquals(before, text.getTypeface());

        File old = new File(dir, "old.ttf");
        File tmp = new File(dir, "x.ttf.tmp");
        File recent = new File(dir, "recent.ttf");
        for (File f : new File[] {old, tmp, recent}) {
            Files.write(f.toPath(), new byte[1]);
        }
        // old.ttf is dated 11 days back, x.ttf.tmp is a leftover temp file and recent.ttf is new.
        // The second call must remove the first two and keep recent.ttf and the cached font.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 11L * 24 * 3600 * 1000));
        FontHelper.apply(app, text, url);
        TestSupport.await(() -> text.getTypeface() != before && !old.exists() && !tmp.exists());
        assertTrue(recent.exists() && font.exists());
        // The second call used the cached font, so the server saw one request.
        assertEquals(1, server.requests("/files/f.ttf").size());
    }

    @Test
    public void missingFontLeavesNoFileAndIsAskedForAgain() throws Exception {
        String url = server.fileUrl("none.ttf");
        TextView text = new TextView(app);
        // A failed download is not remembered: the second call asks the server again. After both
        // calls the dir holds no file, not even a partial one.
        for (int i = 1; i <= 2; i++) {
            FontHelper.apply(app, text, url);
            int n = i;
            TestSupport.await(() -> server.requests("/files/none.ttf").size() == n && FontHelper.downloadingFonts.isEmpty());
        }
        assertEquals(0, SspCacheDirs.getFontDir(app).list().length);
    }
}
