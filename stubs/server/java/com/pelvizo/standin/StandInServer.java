package com.pelvizo.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend server, which can't be had here: a small working replacement
 * that answers every endpoint the app calls at https://api.quizhub.example:9090/restful/
 * (JSON in the CommonNetModel shape, web pages, files) and Baidu's place search at
 * http://api.map.baidu.com/place/v2/search on port 80, from in-memory state seeded from
 * stubs/server/data.json (system property standin.data overrides the path). A hosts file maps both
 * host names to 127.0.0.1. Port 9090 speaks TLS with the self-signed certificate for
 * api.quizhub.example in stubs/server/tls.p12; the client trusts it through stubs/truststore.p12.
 * The SMS gateway is part of it: codes go to an outbox (lastCode).
 */
public class StandInServer {

    public static final int API_PORT = 9090;
    public static final int PLACE_PORT = 80;

    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String TLS_PASSWORD = "standin";
    private static HttpsServer api;
    private static HttpServer place;
    private static ExecutorService pool;
    private static Backend backend;
    /** The raw query string of the latest request to each API path (after /restful/). */
    private static final Map<String, String> lastQueries = new HashMap<>();

    /** Binds ports 9090 and 80 on the loopback address and serves; does nothing when already started. */
    public static void start() {
        synchronized (LOCK) {
            if (api != null) {
                return;
            }
            if (backend == null) {
                backend = load();
            }
            try {
                pool = Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                });
                SSLContext tls = tls();
                api = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), API_PORT), 50);
                api.setHttpsConfigurator(new HttpsConfigurator(tls));
                api.createContext("/", StandInServer::handleApi);
                api.setExecutor(pool);
                place = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PLACE_PORT), 50);
                place.createContext("/", StandInServer::handlePlace);
                place.setExecutor(pool);
                api.start();
                place.start();
            } catch (IOException e) {
                stop();
                throw new IllegalStateException("stand-in server: cannot bind ports " + API_PORT + " and " + PLACE_PORT, e);
            }
        }
    }

    /** Stops serving (state is kept until reset()). */
    public static void stop() {
        synchronized (LOCK) {
            if (api != null) {
                api.stop(0);
            }
            if (place != null) {
                place.stop(0);
            }
            if (pool != null) {
                pool.shutdownNow();
            }
            api = null;
            place = null;
            pool = null;
        }
    }

    /** Reseeds the state from data.json: no users, an empty outbox, no requests seen, exam times counted from now. */
    public static void reset() {
        synchronized (LOCK) {
            backend = load();
            lastQueries.clear();
        }
    }

    /** Test hook: moves the stand-in's clock forward (exam status, remaining time, SMS expiry); reset() sets it back. */
    public static void advanceClock(long ms) {
        synchronized (LOCK) {
            backend.clockOffset += ms;
        }
    }

    /** The latest verification code "sent" to this telephone, or null. */
    public static String lastCode(String telephone) {
        synchronized (LOCK) {
            return backend.lastCode(telephone);
        }
    }

    /** The JPush registration id the app last sent for this telephone's user (login or user/saveRegistrationId), or null. */
    public static String registrationId(String telephone) {
        synchronized (LOCK) {
            return backend.registrationId(telephone);
        }
    }

    /** The text of the latest error report (func/{type}/feedback) on this question id, or null. */
    public static String lastFeedback(int objectId) {
        synchronized (LOCK) {
            String text = null;
            for (Backend.Feedback f : backend.feedbacks) {
                text = f.objectId == objectId ? f.text : text;
            }
            return text;
        }
    }

    /** The raw query string of the latest request to this API path (e.g. "user/login"), or null. */
    public static String lastQuery(String path) {
        synchronized (LOCK) {
            return lastQueries.get(path);
        }
    }

    /**
     * Publishes a newer app release: checkUpdate then offers it. appurl null serves a stand-in
     * package at file/app/pelvizo-VERSION.apk; a relative appurl is taken relative to the API base.
     */
    public static void publishRelease(String versionName, String appurl, int isForced, String updateMessage) {
        synchronized (LOCK) {
            backend.publish(versionName, appurl, isForced, updateMessage);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in server: " + Backend.BASE + " (port " + API_PORT + "), place search on port "
                + PLACE_PORT + "; verification codes are printed here as [短信] lines.");
        new CountDownLatch(1).await();
    }

    /** The TLS context of port 9090: the key and certificate in stubs/server/tls.p12. */
    private static SSLContext tls() throws IOException {
        File store = new File("stubs/server/tls.p12").getAbsoluteFile();
        try (InputStream in = Files.newInputStream(store.toPath())) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, TLS_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, TLS_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("stand-in server: cannot use " + store, e);
        }
    }

    private static Backend load() {
        File data = new File(System.getProperty("standin.data", "stubs/server/data.json")).getAbsoluteFile();
        try (Reader reader = new InputStreamReader(Files.newInputStream(data.toPath()), StandardCharsets.UTF_8)) {
            return new Backend(GSON.fromJson(reader, Catalogue.class), new File(data.getParentFile(), "files"));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read " + data, e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private static void handleApi(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (!path.startsWith("/restful/")) {
                sendJson(ex, 404, error(404, "接口不存在"));
                return;
            }
            String[] seg = path.substring("/restful/".length()).split("/");
            for (int i = 0; i < seg.length; i++) {
                seg[i] = decode(seg[i]);
            }
            if (seg[0].equals("file") && seg.length == 3) {
                Backend.FileData f;
                synchronized (LOCK) {
                    f = backend.file(seg[1], seg[2]);
                }
                if (f == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.type, f.bytes);
                }
                return;
            }
            if (seg[0].equals("page")) {
                String html;
                synchronized (LOCK) {
                    html = Pages.render(backend, seg, query);
                }
                if (html == null) {
                    html = Pages.page("页面不存在", "<p>页面不存在</p>");
                    send(ex, 404, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Backend.Req req = new Backend.Req();
            req.seg = seg;
            req.query = query;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                req.fileBytes = firstFilePart(body, type);
            }
            if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                // form fields (e.g. the password) count as parameters, as the query's do
                req.query.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            Backend.Reply reply;
            synchronized (LOCK) {
                lastQueries.put(path.substring("/restful/".length()), ex.getRequestURI().getRawQuery());
                reply = backend.api(req);
            }
            sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 200, error(500, "服务器内部错误"));
        }
    }

    private static void handlePlace(HttpExchange ex) throws IOException {
        try {
            readAll(ex.getRequestBody());
            if (!ex.getRequestURI().getRawPath().equals("/place/v2/search")) {
                send(ex, 404, "application/json;charset=UTF-8",
                        "{\"status\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> result;
            synchronized (LOCK) {
                result = backend.placeSearch(parseQuery(ex.getRequestURI().getRawQuery()));
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8",
                    "{\"status\":1,\"message\":\"Internal Service Error\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Backend.Reply error(int code, String msg) {
        Backend.Reply r = new Backend.Reply();
        r.resultCode = code;
        r.resultMsg = msg;
        return r;
    }

    private static void sendJson(HttpExchange ex, int status, Backend.Reply reply) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    q.put(k, v);
                }
            }
        }
        return q;
    }

    /** The bytes of the first part of a multipart body that carries a filename, or null. */
    private static byte[] firstFilePart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) {
                return null;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) {
                return null;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.toLowerCase().contains("filename=")) {
                byte[] data = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                return data;
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
