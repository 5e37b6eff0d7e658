/*
 * Extends ImageView with public fields that a loader fills in: the url it loaded, the image's
 * pixel size and a callback. notifyLoadState passes the state code to that callback if one is set,
 * and getImageInfo copies the three values into a new ImageInfo on each call.
 */
package com.norvabex.sspsdk.component.imageview2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvabex.sspsdk.internal.Callback;

/**
 * Image view that keeps what it loaded and tells its callback the load state: 1 loaded, -1 failed.
 */
public class QYImageView2 extends ImageView {
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public Callback loadCallback;

    public QYImageView2(Context context) {
        super(context);
    }

    public QYImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QYImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageLoadCallback(Callback callback) {
        this.loadCallback = callback;
    }

    public ImageInfo getImageInfo() {
        return new ImageInfo(this.imageUrl, this.imageWidth, this.imageHeight);
    }

    public void notifyLoadState(int state) {
        // With no callback set the state is dropped; setting a callback later does not replay it.
        if (this.loadCallback != null) {
            this.loadCallback.onResult(state);
        }
    }

    public static final class ImageInfo {
        public final String url;
        public final int width;
        public final int height;

        public ImageInfo(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }
}
