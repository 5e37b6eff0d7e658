package com.norvabex.sspsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvabex.sspsdk.internal.AdCacheState;
import com.norvabex.sspsdk.internal.AppContextHolder;

import adserver.AdServerStub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/** The tests' shared steps: a fresh ad-server stand-in with the SDK's static state cleared, and waiting. */
public final class TestSupport {

    public static AdServerStub server() {
        AppContextHolder.context = null;
        AdCacheState.dmu = null;
        AdCacheState.etxUrl = null;
        AdCacheState.errorCount = 0;
        try {
            return new AdServerStub();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (background threads work meanwhile), at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
