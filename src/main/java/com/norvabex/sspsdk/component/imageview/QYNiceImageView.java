/*
 * Shows an image url through a memory cache, a disk cache and the network, and can clip the image
 * to rounded corners and stroke a border. setImageUrl records the url and applies a memory hit at
 * once; otherwise load runs on a shared executor. There a per-key gate serializes disk reads and
 * downloads, and raw bytes are decoded into an animated drawable or a bitmap. Results are posted
 * to the main thread and dropped there if the url has changed meanwhile; the load state goes to
 * the callback as 1 or -1.
 */
package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.internal.AdUtils;
import com.norvabex.sspsdk.internal.BitmapDecoder;
import com.norvabex.sspsdk.internal.BitmapResult;
import com.norvabex.sspsdk.internal.BitmapSetRunnable;
import com.norvabex.sspsdk.internal.BlurBackgroundTask;
import com.norvabex.sspsdk.internal.FlagHolder;
import com.norvabex.sspsdk.internal.ImageDiskLoader;
import com.norvabex.sspsdk.internal.SharedInstances2;

import java.nio.ByteBuffer;

/**
 * Loads an image url through memory, disk cache and network, and can round its corners and draw a border.
 */
public class QYNiceImageView extends QYImageView2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read in onBitmap: on Android 12 (API 31) and later, true sends the bitmap through
     * BlurBackgroundTask instead of BitmapSetRunnable.
     */
    public boolean blurBackground;
    /**
     * Corner radius and border width are in pixels after setCornerBorder converts them from dp;
     * while both are 0, onDraw draws the plain image.
     */
    public float cornerRadius;
    public float borderWidth;
    public int borderColor;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QYNiceImageView(Context context) {
        super(context);
    }

    public QYNiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QYNiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableCorner() {
        // An 8 dp radius with no border; at a density of 3 that is 24 pixels.
        setCornerBorder(8, 0, 0);
    }

    /** Radius and border width in dp. */
    public void setCornerBorder(int radius, int width, int color) {
        float density = getResources().getDisplayMetrics().density;
        // dp times density: radius 8 at density 2.75 gives 22 pixels.
        this.cornerRadius = radius * density;
        this.borderWidth = width * density;
        this.borderColor = color;
        invalidate();
    }

    public void setImageUrl(String url) {
        // Set before any loading, so results for older urls fail the url check and are dropped.
        this.imageUrl = url;
        if (url == null || url.isEmpty()) {
            notifyLoadState(-1);
            return;
        }
        final ImageDiskLoader loader = ImageDiskLoader.getInstance(getContext());
        // The md5 of the url keys the memory cache, the per-key gate and the disk lookups.
        final String key = AdUtils.md5(url);
        Bitmap cached = loader.cache.memoryCache.get(key);
        if (cached != null) {
            // A memory hit is applied at once on the calling thread, with no background work.
            onBitmap(url, cached);
            return;
        }
        // A miss is loaded off the calling thread; load posts its result back through MAIN.
        SharedInstances2.sharedInstance.execute(() -> load(loader, url, key));
    }

    @SuppressWarnings("unchecked")
    private void load(ImageDiskLoader loader, String url, String key) {
        // One download per key at a time: a second load of the same url waits and then reads the disk cache.
        Object gate;
        // The lookup is guarded by the loader's lock, so two threads asking for one new key end up
        // with the same gate object.
        synchronized (loader.lock) {
            gate = loader.pending.get(key);
            if (gate == null) {
                gate = new Object();
                loader.pending.put(key, gate);
            }
        }
        BitmapResult result;
        synchronized (gate) {
            result = ImageDiskLoader.loadFromDisk(loader, key, url);
            if (result == null) {
                // Nothing is on disk yet, so the image is downloaded into the disk cache.
                FlagHolder saved = ImageDiskLoader.downloadToDisk(loader, url, key);
                if (saved == null) {
                    // No disk cache: decode straight from the network.
                    Bitmap bmp = BitmapDecoder.decode(url);
                    MAIN.post(() -> onBitmap(url, bmp));
                    return;
                }
                // The fresh file is read back only when the saved flag is enabled; otherwise
                // result stays null and the view reports a failure.
                if (saved.enabled) {
                    result = ImageDiskLoader.loadFromDisk(loader, key, url);
                }
            }
        }
        // Decoding below runs after the gate is released, so waiting loads of this key are not
        // held up by it.
        if (result == null) {
            MAIN.post(() -> onBitmap(url, null));
        } else if (result.bitmap != null) {
            Bitmap bmp = result.bitmap;
            MAIN.post(() -> onBitmap(url, bmp));
        } else {
            // Otherwise only raw bytes came back, and they are decoded here, off the main thread.
            Drawable drawable = null;
            Bitmap bmp = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Animated GIF/WebP play through AnimatedImageDrawable.
                    drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(result.bytes)));
                }
            } catch (Throwable ignore) {
            }
            // Below Android 9, or when ImageDecoder throws, the bytes fall back to a still bitmap
            // decode.
            if (drawable == null) {
                bmp = BitmapDecoder.decode(result.bytes, null, 0, 0);
            }
            Drawable decodedDrawable = drawable;
            Bitmap decodedBitmap = bmp;
            MAIN.post(() -> {
                if (decodedDrawable == null) {
                    onBitmap(url, decodedBitmap);
                } else if (url.equals(this.imageUrl)) {
                    setImageDrawable(decodedDrawable);
                    if (decodedDrawable instanceof Animatable) {
                        ((Animatable) decodedDrawable).start();
                    }
                    // Sizes come from the drawable's intrinsic size, which is -1 when it has none.
                    this.imageWidth = decodedDrawable.getIntrinsicWidth();
                    this.imageHeight = decodedDrawable.getIntrinsicHeight();
                    notifyLoadState(1);
                }
            });
        }
    }

    /** Runs on the main thread; a result for a url no longer shown is dropped. */
    private void onBitmap(String url, Bitmap bmp) {
        if (!url.equals(this.imageUrl)) {
            return;
        }
        if (bmp == null) {
            notifyLoadState(-1);
            return;
        }
        // Blur needs Android 12 or later; older versions set the bitmap plainly even when
        // blurBackground is true.
        if (this.blurBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new BlurBackgroundTask(this, bmp).run();
        } else {
            new BitmapSetRunnable(this, bmp).run();
        }
        // The size recorded is the decoded bitmap's size in pixels, which getImageInfo reports.
        this.imageWidth = bmp.getWidth();
        this.imageHeight = bmp.getHeight();
        notifyLoadState(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.cornerRadius <= 0 && this.borderWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        float half = this.borderWidth / 2;
        // Insetting by half the border keeps the centered stroke inside the view: a border of 4
        // and a width of 100 give a path from 2 to 98, with the stroke covering 0 to 4 and 96 to
        // 100.
        this.rect.set(half, half, getWidth() - half, getHeight() - half);
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.rect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        // Clipping to the rounded path cuts the image's corners before the border is drawn over
        // the same path.
        canvas.clipPath(this.clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // A radius with a zero border only clips; no stroke is drawn.
        if (this.borderWidth > 0) {
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeWidth(this.borderWidth);
            this.borderPaint.setColor(this.borderColor);
            canvas.drawPath(this.clipPath, this.borderPaint);
        }
    }
}
