package com.norvabex.sspsdk.internal;

public abstract class UrlUtils {
    /**
     * Appends the image size to the file name of the url.
     *
     * @param url   raw url
     * @param width image width
     * @param height image height
     *
     * @return url which has appended the width and height after the filename.
     */

    public static String appendSizeParams(String url, int width, int height) {
        // A null url gives null.
        if (url == null) {
            return null;
        }

        // The size goes before the last dot ahead of the query. With 100x50, "a/b.jpg?x=1" becomes
        // "a/b_100_50.jpg?x=1", and "a/b?x=1" becomes "a/b_100_50?x=1".
        int length = url.length();

        // location of first question mark.
        int queryParamsIndex = url.indexOf('?');

        // find location of last dot of the file name (after the last slash) before query parameters.
        int index = url.lastIndexOf('.',
                (queryParamsIndex == -1) ? length : queryParamsIndex);
        if (index < url.lastIndexOf('/', (queryParamsIndex == -1) ? length : queryParamsIndex)) {
            index = -1;
        }

        // The extra 10 is only the starting capacity; the builder grows when needed.
        StringBuilder builder = new StringBuilder(length + 10);
        if (index != -1) {
            builder.append(url, 0, index).append('_')
                    .append(width).append('_')
                    .append(height)
                    .append(url, index, (queryParamsIndex == -1) ? length : queryParamsIndex);
            if (queryParamsIndex != -1) {
                builder.append(url, queryParamsIndex, length);
            }
        } else {
            if (queryParamsIndex != -1) {
                builder.append(url, 0, queryParamsIndex)
                        .append('_').append(width).append('_')
                        .append(height).append(url, queryParamsIndex, length);
            } else {
                builder.append(url).append('_')
                        .append(width).append('_')
                        .append(height);
            }
        }

        return builder.toString();
    }
}
