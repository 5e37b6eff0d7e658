/*
 * When run, deletes the entry's file by its absolute path, so the entry and its file must be
 * non-null.
 */
package com.norvabex.sspsdk.internal;

public final class FileCleanupTask implements Runnable{
    public final FileEntry entry;

    public FileCleanupTask(FileEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        FileUtils.delete(this.entry.file.getAbsolutePath());
    }
}
