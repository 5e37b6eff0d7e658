/*
 * Runnable that prunes the font cache directory from SspCacheDirs.getFontDir. It deletes any file
 * whose name ends in .tmp or that was last modified more than ten days ago.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;

public final class CacheCleanupTask implements Runnable {

    public final Context context;

    public CacheCleanupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run(){
        File fontDir = SspCacheDirs.getFontDir(context);
            if (fontDir.exists()) {
                File[] files = fontDir.listFiles();
                // listFiles returns null on an I/O error, in which case nothing is deleted.
                if (files != null) {
                    long now = System.currentTimeMillis();
                    // 删除临时文件和超过10天的文件
                    for (File file : files) {
                        // 864000000 ms is 10 × 24 × 3600 × 1000, that is ten days; the result of
                        // delete is ignored.
                        if (file.getName().endsWith(".tmp") || now - file.lastModified() > 864000000L) {
                            file.delete();
                        }
                    }
                }
            }
    }
}
