/*
 * Stores one file per key in a directory, bounded by maxSize bytes, and keeps its state across
 * restarts in an append-only journal. open replays the journal into lruEntries. If the journal is
 * missing or unreadable, open writes a new one instead. edit gives out one DiskLruEditor per key;
 * its writes go to a dirty file until completeEdit renames that file into place and logs CLEAN.
 * get and remove append READ and REMOVE lines. Redundant journal lines are counted, and a
 * CacheTrimTask is queued on a single-thread executor when the byte size or the journal growth
 * passes its limit.
 */
package com.norvabex.sspsdk.internal;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Journal-based disk LRU cache, one value per entry. Every operation holds the cache's monitor.
 * The journal has a header (magic, version, app version, value count, blank line), then one
 * line per operation: DIRTY key, CLEAN key length, REMOVE key, READ key.
 */
public final class DiskLruCache {
    /**
     * readJournal rejects any journal whose first line differs from this string.
     */
    static final String MAGIC = "libcore.io.DiskLruCache";
    public final File directory;
    public final File journalFile;
    public final File journalFileTmp;
    public final long maxSize;
    /**
     * Sum of the byte lengths of all published entries. completeEdit, remove and readJournal keep
     * it in step.
     */
    public long size;
    /**
     * A null writer means the cache is closed, and checkNotClosed throws in that state.
     */
    public Writer journalWriter;
    /**
     * The true flag orders the map by access. Each get or put moves its key to the end, so the
     * first entry is always the least recently used.
     */
    public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Counts journal lines that no longer describe a live entry; journalRebuildRequired compares
     * it with the entry count.
     */
    public int redundantOpCount;
    /**
     * Zero core threads and at most one worker, which exits after 60 idle seconds, so queued trim
     * tasks run one at a time in order.
     */
    public final ExecutorService executor =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.journalFileTmp = new File(directory, "journal.tmp");
        this.maxSize = maxSize;
    }

    /**
     * On a readable journal, the writer appends to the existing file. Otherwise the directory is
     * created and a fresh journal is written from the current entries.
     */
    public static DiskLruCache open(File directory, long maxSize) throws IOException {
        DiskLruCache cache = new DiskLruCache(directory, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(cache.journalFile, true), StandardCharsets.US_ASCII));
                return cache;
            } catch (IOException e) {
                // A corrupt journal: start over with an empty cache.
                deleteContents(directory);
                // Entries from a partly read journal are discarded, so the rebuilt journal starts
                // empty.
                cache.lruEntries.clear();
                cache.size = 0;
            }
        }
        directory.mkdirs();
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(journalFile), StandardCharsets.US_ASCII))) {
            // The header must match exactly what rebuildJournal writes: the magic string, three
            // lines of "1" and a blank line.
            if (!MAGIC.equals(reader.readLine()) || !"1".equals(reader.readLine())
                    || !"1".equals(reader.readLine()) || !"1".equals(reader.readLine())
                    || !"".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            int lines = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                // Example: "CLEAN abc 1024" splits into command, key and length. A line with no
                // key fails the check below.
                String[] parts = line.split(" ");
                if (parts.length < 2) {
                    throw new IOException("unexpected journal line: " + line);
                }
                lines++;
                String key = parts[1];
                // REMOVE drops the key outright, so a later line for the same key starts a fresh
                // entry.
                if (parts[0].equals("REMOVE")) {
                    lruEntries.remove(key);
                    continue;
                }
                Entry entry = lruEntries.get(key);
                if (entry == null) {
                    entry = new Entry(key);
                    lruEntries.put(key, entry);
                }
                // A CLEAN line without a length is not handled here; it falls through to the final
                // check and is rejected as unexpected.
                if (parts[0].equals("CLEAN") && parts.length == 3) {
                    entry.readable = true;
                    entry.currentEditor = null;
                    entry.length = Long.parseLong(parts[2]);
                } else if (parts[0].equals("DIRTY")) {
                    // A DIRTY line with no later CLEAN or REMOVE leaves an editor set, which marks
                    // an edit that never finished.
                    entry.currentEditor = new DiskLruEditor(this, entry);
                } else if (!parts[0].equals("READ")) {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
            // Example: 1200 replayed lines over 300 live keys give 900 redundant lines.
            redundantOpCount = lines - lruEntries.size();
        }
        // Entries left dirty by a crash are dropped with their files.
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor == null) {
                size += entry.length;
            } else {
                // Both the clean and the dirty file are deleted, so an unfinished entry disappears
                // entirely and its length is never added to size.
                entry.getCleanFile().delete();
                entry.getDirtyFile().delete();
                lruEntries.remove(entry.key);
            }
        }
    }

    /**
     * Writes the header and one line per entry to journal.tmp, then renames it over journal, so a
     * crash mid-write leaves the old journal intact. Entries with an open editor are written as
     * DIRTY, so their later CLEAN or REMOVE line still makes sense on replay.
     */
    public synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(journalFileTmp), StandardCharsets.US_ASCII))) {
            writer.write(MAGIC + "\n1\n1\n1\n\n");
            for (Entry entry : lruEntries.values()) {
                writer.write(entry.currentEditor != null ? "DIRTY " + entry.key + '\n'
                        : "CLEAN " + entry.key + ' ' + entry.length + '\n');
            }
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot rename journal");
        }
        journalWriter = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(journalFile, true), StandardCharsets.US_ASCII));
    }

    public synchronized DiskLruSnapshot get(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        // Entries that are still being created, or whose clean file has vanished, read as absent
        // instead of throwing.
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream in;
        try {
            in = new FileInputStream(entry.getCleanFile());
        } catch (FileNotFoundException e) {
            return null;
        }
        // A READ line only records use for ordering on replay, so it counts as redundant at once.
        redundantOpCount++;
        journalWriter.append("READ ").append(key).append('\n');
        if (journalRebuildRequired()) {
            // Trimming runs on the executor, so the reader never waits for it.
            executor.submit(new CacheTrimTask(this));
        }
        return new DiskLruSnapshot(new InputStream[]{in});
    }

    /**
     * Returns null while another editor is open on the key, so at most one edit per key runs at a
     * time.
     */
    public synchronized DiskLruEditor edit(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        DiskLruEditor editor = new DiskLruEditor(this, entry);
        entry.currentEditor = editor;
        // The DIRTY line is flushed before the editor is handed out, so a crash during the write
        // is detected on the next open.
        journalWriter.write("DIRTY " + key + '\n');
        journalWriter.flush();
        return editor;
    }

    /**
     * Locks the cache explicitly because the method is static. On success it publishes the dirty
     * file and logs CLEAN; on failure it deletes the dirty file and logs REMOVE, unless an older
     * value is still readable.
     */
    public static void completeEdit(DiskLruCache cache, DiskLruEditor editor, boolean success) throws IOException {
        synchronized (cache) {
            Entry entry = editor.entry;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            File dirty = entry.getDirtyFile();
            // A first edit that never opened a stream, or whose dirty file is missing, counts as
            // failed even when success was passed.
            if (success && !entry.readable && (!editor.written || !dirty.exists())) {
                // A new entry needs its value.
                success = false;
            }
            if (success) {
                File clean = entry.getCleanFile();
                clean.delete();
                dirty.renameTo(clean);
                long newLength = clean.length();
                // Example: replacing a 300-byte value with a 500-byte one moves size from 1000 to
                // 1200.
                cache.size = cache.size - entry.length + newLength;
                entry.length = newLength;
            } else {
                dirty.delete();
            }
            cache.redundantOpCount++;
            entry.currentEditor = null;
            // A failed edit on an already readable entry keeps the old value and rewrites its
            // CLEAN line with the old length.
            if (entry.readable | success) {
                entry.readable = true;
                cache.journalWriter.write("CLEAN " + entry.key + ' ' + entry.length + '\n');
            } else {
                cache.lruEntries.remove(entry.key);
                cache.journalWriter.write("REMOVE " + entry.key + '\n');
            }
            cache.journalWriter.flush();
            // Exceeding maxSize or the redundancy limit only queues a trim task; completeEdit
            // returns without waiting for it.
            if (cache.size > cache.maxSize || cache.journalRebuildRequired()) {
                cache.executor.submit(new CacheTrimTask(cache));
            }
        }
    }

    private boolean journalRebuildRequired() {
        // Needs at least 1000 redundant lines and at least as many as there are live entries.
        // Example: 1000 redundant lines over 1500 entries do not trigger a rebuild.
        return redundantOpCount >= 1000 && redundantOpCount >= lruEntries.size();
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        // An entry under edit is not removed, and false tells the caller nothing changed.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        File file = entry.getCleanFile();
        // A clean file that is already gone is not an error; only a failed delete throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("failed to delete " + file);
        }
        size -= entry.length;
        entry.length = 0;
        redundantOpCount++;
        journalWriter.append("REMOVE ").append(key).append('\n');
        lruEntries.remove(key);
        if (journalRebuildRequired()) {
            executor.submit(new CacheTrimTask(this));
        }
        return true;
    }

    public synchronized void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /**
     * Evicts from the head of the access-ordered map, which is the least recently used key, until
     * size is back within maxSize.
     */
    public synchronized void trimToSize() throws IOException {
        while (size > maxSize) {
            Map.Entry<String, Entry> eldest = lruEntries.entrySet().iterator().next();
            remove(eldest.getKey());
        }
    }

    /**
     * Deletes only the files directly in the directory. A null listing, as for a missing
     * directory, is ignored.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * One record per key. length is the published value's byte count, readable means a value was
     * published at some point, and a non-null currentEditor marks an edit in progress.
     */
    public final class Entry {
        public final String key;
        public long length;
        public boolean readable;
        public DiskLruEditor currentEditor;

        Entry(String key) {
            this.key = key;
        }

        /**
         * The value file is the key plus ".0". The dirty file adds ".tmp", so completeEdit can
         * publish a value with a single rename.
         */
        public File getCleanFile() {
            return new File(directory, key + ".0");
        }

        public File getDirtyFile() {
            return new File(directory, key + ".0.tmp");
        }
    }
}
