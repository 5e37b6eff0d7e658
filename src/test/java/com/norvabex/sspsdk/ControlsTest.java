/*
 * Robolectric tests for small drawing and timing controls. They check the controls either by
 * recording canvas calls through Rec or by moving the main looper's clock with idle. The activity
 * is only created for use as a Context and is never set up.
 */
package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.internal.CountdownTimer;
import com.norvabex.sspsdk.internal.LoadingProgressView;
import com.norvabex.sspsdk.internal.SingleTapConsumer;
import com.norvabex.sspsdk.internal.SpannableTextBuilder;
import com.norvabex.sspsdk.internal.StarLayer;
import com.norvabex.sspsdk.internal.StyledRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();

    @Test
    public void ratingBarFillsStarsUpToTheRating() {
        StyledRatingBar bar = new StyledRatingBar(activity);
        bar.setRating(2f);
        // The progress layer is the filled part of the star drawable.
        StarLayer filled = bar.starDrawable.getLayer(android.R.id.progress);
        Rec canvas = new Rec();
        // The bounds are 500 wide, and the layer clips at 200, which is 500 × 2/5.
        filled.setBounds(0, 0, 500, 100);
        filled.draw(canvas);
        assertEquals("[clip 200]", canvas.ops.toString());
        // With the height fixed at 40 and up to 1000 allowed in width, the bar takes 200.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(200, bar.getMeasuredWidth());
    }

    @Test
    public void loadingViewHighlightsTheTrackAsItsProgressRuns() {
        LoadingProgressView view = new LoadingProgressView(activity);
        view.start();
        view.measure(View.MeasureSpec.makeMeasureSpec(210, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 210, 100);
        // 700 ms of looper time is enough to move the progress past 20.
        idle(700);
        assertTrue(view.progress > 20);
        Rec canvas = new Rec();
        view.draw(canvas);
        int highlight = activity.getColor(R.color.progress_highlight);
        // Exactly one filled rect is drawn, ending at the current progress and painted in the
        // highlight colour.
        assertEquals("[rect " + view.progress + " " + Integer.toHexString(highlight) + "]", canvas.ops.toString());
        view.stop();
    }

    @Test
    public void titleSpansSizeEachLineAndPutTheTagAfterTheFirst() {
        SpannableString title = SpannableTextBuilder.buildIconSpannable(activity, "ab\ncd");
        // A space is inserted after the first line to carry the tag image.
        assertEquals("ab \ncd", title.toString());
        AbsoluteSizeSpan[] sizes = title.getSpans(0, title.length(), AbsoluteSizeSpan.class);
        assertEquals(2, sizes.length);
        assertEquals(38, sizes[0].getSize());
        assertEquals(31, sizes[1].getSize());
        // Index 4 is where the second line starts, after a, b, the space and the newline.
        assertEquals(4, title.getSpanStart(sizes[1]));
        ImageSpan tag = title.getSpans(0, title.length(), ImageSpan.class)[0];
        assertEquals(2, title.getSpanStart(tag));
        // A layout 1000 px wide breaks only at the newline.
        Layout layout = StaticLayout.Builder.obtain(title, 0, title.length(), new TextPaint(), 1000).build();
        assertEquals(2, layout.getLineCount());
        assertTrue(layout.getLineWidth(0) >= 63);
    }

    @Test
    public void countdownTicksEachSecondPausesAndFinishes() {
        List<String> seen = new ArrayList<>();
        CountdownTimer timer = new CountdownTimer(2500) {
            public void onFinish() { seen.add("finish"); }
            // Rounds the time left to whole seconds, e.g. (2500 + 500) / 1000 = 3.
            public void onTick(long left) { seen.add(String.valueOf((left + 500) / 1000)); }
        };
        timer.resume();
        idle(1100);
        // The timer is paused after 1100 ms, so the 5000 ms of idle time adds no ticks.
        timer.pause();
        idle(5000);
        assertEquals("[3, 2]", seen.toString());
        timer.resume();
        // After resuming, 2000 ms more runs the remaining ticks and the finish.
        idle(2000);
        assertEquals("[3, 2, 1, 0, finish]", seen.toString());
    }

    @Test
    public void singleTapIsReportedAsConsumed() {
        GestureDetector detector = new GestureDetector(activity, new SingleTapConsumer());
        detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // For a quick up, GestureDetector returns the result of onSingleTapUp, so true means the
        // tap was consumed.
        assertTrue(detector.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0)));
    }

    /** Records the fill extent that the controls draw: clip rectangles and filled rectangles. */
    static class Rec extends Canvas {
        /**
         * Holds one entry per clipRect or drawRect call, with the right edge and, for rects, the
         * colour.
         */
        final List<String> ops = new ArrayList<>();

        Rec() {
            // A backing bitmap of 500 × 100 lets the real clipRect run.
            super(Bitmap.createBitmap(500, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public boolean clipRect(int l, int t, int r, int b) {
            ops.add("clip " + r);
            return super.clipRect(l, t, r, b);
        }

        @Override
        public void drawRect(float l, float t, float r, float b, Paint paint) {
            // Nothing is painted here; only the right edge and the colour are recorded.
            ops.add("rect " + (int) r + " " + Integer.toHexString(paint.getColor()));
        }
    }

    private static void idle(long ms) {
        // Moves the main looper's clock on by ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
