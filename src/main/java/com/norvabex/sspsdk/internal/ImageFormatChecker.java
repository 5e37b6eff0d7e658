/*
 * Sniffs an image format from a buffer's first bytes. Each check tests length first, so a short
 * buffer answers false instead of indexing past its data.
 */
package com.norvabex.sspsdk.internal;

public abstract class ImageFormatChecker {

    public static boolean isGif(byte[] data, int length) {
        return length >= 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8';
    }

    public static boolean isWebp(byte[] data, int length) {
        return length >= 12 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F'
                && data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P';
    }
}
