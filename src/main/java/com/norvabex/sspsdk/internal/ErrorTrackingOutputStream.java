/*
 * Filter stream that catches the IOException of each write, flush and close on the wrapped file
 * stream and sets the editor's hasErrors flag instead. Callers can write without handling
 * exceptions and check the flag afterwards.
 */
package com.norvabex.sspsdk.internal;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

/**
 * An output stream that suppresses the IOExceptions of its underlying stream and flags the
 * editor instead.
 */
public final class ErrorTrackingOutputStream extends FilterOutputStream {
    public final DiskLruEditor tracker;

    public ErrorTrackingOutputStream(DiskLruEditor diskLruEditor, FileOutputStream outputStream) {
        super(outputStream);
        this.tracker = diskLruEditor;
    }

    /**
     * A failed close is recorded on the editor rather than thrown.
     */
    @Override public void close() {
        try {
            out.close();
        } catch (IOException e) {
            tracker.hasErrors = true;
        }
    }

    @Override public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            tracker.hasErrors = true;
        }
    }

    /**
     * Without this override, FilterOutputStream would route array writes one byte at a time
     * through write(int). Here the whole chunk goes to the file stream in a single call.
     */
    @Override public void write(byte[] buffer, int offset, int length) {
        try {
            out.write(buffer, offset, length);
        } catch (IOException e) {
            tracker.hasErrors = true;
        }
    }

    @Override public void write(int oneByte) {
        try {
            out.write(oneByte);
        } catch (IOException e) {
            tracker.hasErrors = true;
        }
    }
}
