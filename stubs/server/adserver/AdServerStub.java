// Stand-in for the ad server, on loopback, for runs and tests: it answers ad requests from the ads in its inventory
// (per code id, read from stubs/server/inventory.json, to which tests add their own; in the reply format that the SDK's
// AdResponseParser reads) and the preload request, serves files (creatives, video, fonts, APKs, with Range), and
// records every request it gets (ad requests, reports, tracking, coin grants).
package adserver;

import com.norvabex.sspsdk.internal.AdUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AdServerStub {

    /** One request as it arrived: method, path, decoded query parameters (decrypted when sent as "ee") and body. */
    public static final class Request {
        public String method;
        public String path;
        /** The raw query string (as signed by the SDK). */
        public String query;
        public final Map<String, String> params = new HashMap<>();
        public String body;
        /** The Range header of a file request, or null. */
        public String range;
    }

    /** The ads served per code id ("azd"); a code id with none gets an empty reply. */
    public final Map<String, JSONArray> inventory = new ConcurrentHashMap<>();
    /** Files served under /files/<name>. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The answer code of a coin grant (0 granted). */
    public volatile int coinCode;
    /** The HTTP status of ad requests (200 answers). */
    public volatile int adStatus = 200;
    /** The HTTP status of reports (/report). */
    public volatile int reportStatus = 200;
    /** When set, a file is served half at first and the rest once this latch opens (a download caught midway). */
    public volatile CountDownLatch fileGate;
    /** The reply to the SDK's preload request (/preload): {"resources":[{"url","type","startTime","endTime"}]}; null fails it (500). */
    public volatile String preloadConfig = "{\"resources\":[]}";
    /** The waterfall settings sent with every ad reply ({codeId: [{"priority", "timeout", "cids": [{"codeId", "adnType",
     * "price", "ttl"}]}]}), as "1||<Base64 of the JSON>", the stored form the SDK reads; null sends none. */
    public volatile JSONObject waterfall;
    private final HttpServer server;

    public AdServerStub() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
        java.io.File file = new java.io.File("stubs/server/inventory.json");
        try {
            JSONObject json = new JSONObject(file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "{}");
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String codeId = keys.next();
                this.inventory.put(codeId, json.getJSONArray(codeId));
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** The address that the SDK takes as its ad server ("dmu"). */
    public String url() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/api";
    }

    public String fileUrl(String name) {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/files/" + name;
    }

    /** The recorded requests whose path starts with the given one. */
    public List<Request> requests(String path) {
        List<Request> list = new CopyOnWriteArrayList<>();
        for (Request r : this.requests) {
            if (r.path.startsWith(path)) {
                list.add(r);
            }
        }
        return list;
    }

    public void stop() {
        this.server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Request request = new Request();
        request.method = ex.getRequestMethod();
        request.path = ex.getRequestURI().getPath();
        request.query = ex.getRequestURI().getRawQuery();
        parse(request.query, request.params);
        request.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        request.range = ex.getRequestHeaders().getFirst("Range");
        if (request.params.containsKey("ee")) {
            parse(AdUtils.decrypt(20, request.params.get("ee"), request.params.get("rid")), request.params);
        }
        this.requests.add(request);
        try {
            if (request.path.startsWith("/files/")) {
                serveFile(ex, this.files.get(request.path.substring(7)));
            } else if (request.path.equals("/api")) {
                JSONArray ads = this.inventory.get(String.valueOf(request.params.get("azd")));
                JSONObject reply = new JSONObject().put("resultCode", ads == null ? 0 : 1)
                        .put("requestId", request.params.get("rid")).put("responseId", "resp-" + this.requests.size());
                if (ads != null) {
                    reply.put("ads", ads);
                }
                if (this.waterfall != null) {
                    reply.put("waterfallConfig", "1||" + java.util.Base64.getEncoder().encodeToString(this.waterfall.toString().getBytes(StandardCharsets.UTF_8)));
                }
                String text = reply.toString();
                if ("1".equals(request.params.get("ev"))) {
                    text = AdUtils.encrypt(20, text, request.params.get("rid"));
                }
                send(ex, this.adStatus, text.getBytes(StandardCharsets.UTF_8));
            } else if (request.path.equals("/preload")) {
                String config = this.preloadConfig;
                send(ex, config == null ? 500 : 200, String.valueOf(config).getBytes(StandardCharsets.UTF_8));
            } else if (request.path.equals("/report")) {
                send(ex, this.reportStatus, new byte[0]);
            } else if (request.path.equals("/coin")) {
                send(ex, 200, new JSONObject().put("code", this.coinCode).put("msg", "coin").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, byte[] data) throws IOException {
        if (data == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(data, from, data.length);
        CountDownLatch gate = this.fileGate;
        if (gate == null) {
            send(ex, from > 0 ? 206 : 200, part);
            return;
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, part.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(part, 0, part.length / 2);
            out.flush();
            gate.await(10, TimeUnit.SECONDS);
            out.write(part, part.length / 2, part.length - part.length / 2);
        } catch (InterruptedException | IOException ignored) {
            // the client went away (a paused download)
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
