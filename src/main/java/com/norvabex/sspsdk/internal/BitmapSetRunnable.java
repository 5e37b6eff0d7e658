/*
 * Holds an image view and a bitmap and sets the bitmap on the view when run, so the update can be
 * posted as a task.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

public final class BitmapSetRunnable implements Runnable {
    public final QYNiceImageView view;
    public final Bitmap bitmap;

    public BitmapSetRunnable(QYNiceImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        view.setImageBitmap(bitmap);
    }
}
