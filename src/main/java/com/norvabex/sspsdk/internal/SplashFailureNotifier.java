/*
 * Reports a splash load failure to the loader's listener; code 3, which SplashAdProcessTask uses
 * when no ad is found, reads "no ad".
 */
package com.norvabex.sspsdk.internal;

public final class SplashFailureNotifier implements Runnable {
    public final SplashAdLoader loader;
    public final int code;

    public SplashFailureNotifier(SplashAdLoader loader, int code) {
        this.loader = loader;
        this.code = code;
    }

    @Override
    public void run() {
        loader.listener.onError(code, code == 3 ? "no ad" : "splash ad load failed");
    }
}
