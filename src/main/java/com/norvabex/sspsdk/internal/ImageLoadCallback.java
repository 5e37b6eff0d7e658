/*
 * Handles an image load result: it refreshes the owner's imageInfo from its view, then passes the
 * Integer state on to the owner's load listener if one is set.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.component.imageview2.QYImageView2;

public final class ImageLoadCallback implements Callback {
    public final ImageLoadController owner;

    public ImageLoadCallback(ImageLoadController owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object value) {
        Integer state = (Integer) value;
        // The owner's view must be a QYImageView2; any other view type throws ClassCastException
        // here.
        this.owner.imageInfo = ((QYImageView2) this.owner.imageView).getImageInfo();
        int result = state;
        ImageLoadListener listener = this.owner.loadListener;
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
