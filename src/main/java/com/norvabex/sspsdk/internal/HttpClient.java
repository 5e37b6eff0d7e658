/*
 * Sends one HTTP request described by an AdRequest through HttpURLConnection and returns the body
 * of a 2xx response as text, or "" otherwise. The outcome is left in errorCode: the HTTP status
 * once a response arrives, or a negative code for the step that failed. readBody undoes gzip
 * encoding and decodes UTF-8. Because errorCode is an instance field, callers read it from the
 * same instance after execute returns.
 */
package com.norvabex.sspsdk.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

/**
 * Http client for sending request
 */
public final class HttpClient {
    /**
     * Http status code, or a negative value on failure
     */
    public int errorCode = -1;

    /**
     * Only the exact value "gzip" triggers decompression; both streams are closed by
     * try-with-resources, and text is read in chunks of 2048 chars.
     */
    public static String readBody(HttpURLConnection connection) throws IOException {
        final String contentEncoding = connection.getContentEncoding();

        try (InputStream in = connection.getInputStream()) {
            InputStream input = in;

            if ("gzip".equals(contentEncoding)) {
                input = new GZIPInputStream(in);
            }

            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(input, "UTF-8"))) {
                StringBuilder response = new StringBuilder();

                char[] buffer = new char[2048];
                int len;

                while ((len = reader.read(buffer)) != -1) {
                    response.append(buffer, 0, len);
                }

                return response.toString();
            }
        }
    }

    /**
     * 发起http请求
     */
    public String execute(AdRequest request, int timeoutInMillis) {
        URL url;

        try {
            // A URL that fails normalization or parsing sets -5 and returns "" without opening a
            // connection.
            url = new URL(AdUtils.normalizeUrl(request.url));
        } catch (Exception e) {
            errorCode = -5;
            return "";
        }

        HttpURLConnection conn;

        try {
            conn = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            errorCode = -5;
            return "";
        }

        if (conn == null) {
            errorCode = -1;
            return "";
        }

        // The same timeout applies to connecting and to each read, so 5000 allows up to 5 s to
        // connect plus up to 5 s per blocking read, not 5 s in total.
        conn.setConnectTimeout(timeoutInMillis);
        conn.setReadTimeout(timeoutInMillis);

        HashMap<String, String> requestProperties = request.headers;
        if (requestProperties != null && !requestProperties.isEmpty()) {
            for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                // Caller headers are set first, so the fixed headers set below replace any caller
                // header of the same name.
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        byte[] body = request.body;
        // For POST, body must be non-null, because its length is read for Content-Length.
        if ("POST".equals(request.method)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Length", String.valueOf(body.length));
            conn.setRequestProperty("Content-Type", request.contentType);
        }

        conn.setDoInput(true); // 支持接收数据
        conn.setUseCaches(false); // 不使用缓存
        conn.setInstanceFollowRedirects(true); // 支持重定向

        // Asking for gzip matches readBody, which decompresses only that encoding.
        conn.setRequestProperty("Accept-Encoding", "gzip");
        conn.setRequestProperty("User-Agent", DeviceInfo.instance.getUserAgent());
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("connection", "Keep-Alive");

        try {
            // An unsupported method name throws ProtocolException here, which maps to -3.
            conn.setRequestMethod(request.method);

            if (body != null && body.length > 0 && "POST".equals(request.method)) {
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                    out.flush();
                }
            }

            final int statusCode = conn.getResponseCode();

            // A non-2xx status is kept as-is, e.g. 404 leaves errorCode 404 and the method returns
            // "".
            errorCode = statusCode;

            if (statusCode >= 200 && statusCode < 300) {
                return readBody(conn);
            }
        } catch (UnsupportedEncodingException e) {
            // The specific IOException subclasses are caught before IOException so each keeps its
            // own code: encoding -2, protocol -3, SSL -6, timeout -4, other I/O -5, anything else
            // -7.
            errorCode = -2;
        } catch (ProtocolException e) {
            errorCode = -3;
        } catch (SSLException e) {
            errorCode = -6;
        } catch (SocketTimeoutException e) {
            errorCode = -4;
        } catch (IOException e) {
            errorCode = -5;
        } catch (Exception e) {
            errorCode = -7;
        }

        // "" covers both failures and non-2xx replies, so an empty 2xx body can only be told apart
        // from them through errorCode.
        return "";
    }
}
