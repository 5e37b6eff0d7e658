package com.norvabex.sspsdk.internal;

import android.view.View;

import com.norvabex.sspsdk.component.imageview2.QYImageView2;

/**
 * Holds an ad's image view, what it loaded and who is told when the load ends.
 */
public class ImageLoadController {
    public View imageView;
    public QYImageView2.ImageInfo imageInfo;
    public ImageLoadListener loadListener;
}
