/*
 * On a MediaPlayer error, removes the cached media entry for cacheKey, deletes its file, and
 * reports error code 0 to the owner's errorCallback if one is set.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

import java.io.File;

/**
 * The callback will be get executed when error occurs
 */
public final class CacheErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayerWrapper owner;
    public final String filePath;
    public final String cacheKey;

    public CacheErrorListener(MediaPlayerWrapper owner, String filePath, String cacheKey) {
        this.owner = owner;
        this.filePath = filePath;
        this.cacheKey = cacheKey;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        File file = new File(filePath);

        ResourceCacheManager.getInstance().remove(file, cacheKey);

        FileUtils.delete(file.getAbsolutePath());

        PlayerErrorCallback errorCallback = owner.errorCallback;
        if (errorCallback != null) {
            errorCallback.onError(0);
        }

        // Returning false means MediaPlayer goes on to call its OnCompletionListener, as the
        // platform defines for unhandled errors.
        return false;
    }
}
