package com.norvabex.sspsdk.internal;

import android.graphics.Typeface;

/** Sets a loaded font on the loader's TextView; posted to the main thread. */
public final class FontApplyTask implements Runnable {
    public final FontLoader loader;
    public final Typeface typeface;

    public FontApplyTask(FontLoader loader, Typeface typeface) {
        this.loader = loader;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        loader.textView.setTypeface(typeface);
    }
}
