/*
 * Opens an HTTP GET connection with caches off and redirects followed, and returns it already
 * connected, or null on failure.
 */
package com.norvabex.sspsdk.internal;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class HttpConnector {

    /** A GET with the given connect/read timeout; null when it cannot connect. */
    public static HttpURLConnection open(int timeoutMs, String url, Map<String, String> headers) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The same value serves as both the connect timeout and the read timeout.
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setInstanceFollowRedirects(true);
            conn.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // Connecting here makes connection failures land in the catch block, where they are
            // logged with the URL and turned into null.
            conn.connect();
            return conn;
        } catch (Exception e) {
            Logger.logError("ssp_http", "open failed: " + url, e);
            return null;
        }
    }
}
