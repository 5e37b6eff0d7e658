/*
 * Shows a bitmap in an image view and blurs it with a RenderEffect of radius 70 in both axes. It
 * is a Runnable so it can be posted to run later.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.graphics.Shader;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

public final class BlurBackgroundTask implements Runnable {
    public final QYNiceImageView imageView;
    public final Bitmap bitmap;

    public BlurBackgroundTask(QYNiceImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);

        // RenderEffect and setRenderEffect exist only from Android 12 (API 31); CLAMP repeats edge
        // pixels so the blurred borders do not fade out.
        final RenderEffect effect = RenderEffect.createBlurEffect(70, 70, Shader.TileMode.CLAMP);
        imageView.setRenderEffect(effect);
    }
}
