// Stand-in for the app's backend (the REST server behind api/ApiClient and network/ApiClient):
// an HTTPS server on 127.0.0.1 with a certificate for demo-shop.example and shop-demo.example (and
// graph.facebook.com, whose "me" request the Facebook SDK sends after its login), a CONNECT proxy
// in front of it (TLS stays end to end), request parsing and routing to Api.
// In tests: Backend.start() (idempotent) then reset() between tests. By hand: main().
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Backend {
    public static final String PASSWORD = "stand-in";
    /** A 1x1 PNG served for catalogue image URLs (/images/...). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    private static Backend instance;

    private final Path dataFile;
    private final HttpsServer https;
    private final HttpServer http;
    private final ServerSocket proxy;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Catalogue catalogue;
    private Store store;
    private Api api;

    /** One uploaded file of a multipart request. */
    static final class Part {
        final String filename;
        final String type;
        final byte[] data;

        Part(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    /** A request: method, path, form and query values, uploaded files. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, Part> files = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String p(String key) {
            return form.getOrDefault(key, "");
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            form.forEach(o::addProperty);
            return o;
        }
    }

    private Backend() throws Exception {
        dataFile = Paths.get(System.getProperty("stubs.backend.data", "stubs/backend/catalogue.json"));
        reset();
        Path keyStore = keyStore();
        if (!Files.exists(keyStore)) {
            makeKeyStore(keyStore);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        proxy = new ServerSocket(0, 50, loopback);
        pool.execute(this::acceptTunnels);
    }

    /** Starts the server and the proxy once per JVM and points the JVM's TLS trust and proxy settings at them. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in backend did not start", e);
            }
        }
        useTrustStore();
        useProxy(instance.proxyPort());
        return instance;
    }

    /** Forgets all state: catalogue (stock, comments) re-read from the data file, empty store, empty call log. */
    public synchronized Backend reset() {
        catalogue = Catalogue.load(dataFile);
        store = new Store(catalogue);
        api = new Api(catalogue, store);
        calls.clear();
        return this;
    }

    public synchronized Store store() {
        return store;
    }

    public synchronized Catalogue catalogue() {
        return catalogue;
    }

    /** "METHOD path" of every request served since the last reset. */
    public List<String> calls() {
        return new ArrayList<>(calls);
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int proxyPort() {
        return proxy.getLocalPort();
    }

    /** The key store (and the app's trust store): target/stand-in.p12, or -Dstubs.backend.keystore. */
    public static Path keyStore() {
        return Paths.get(System.getProperty("stubs.backend.keystore", "target/stand-in.p12")).toAbsolutePath();
    }

    /**
     * Makes the JVM trust the stand-in's certificate (javax.net.ssl.trustStore*), also for URL
     * connections, whose default socket factory may have been made before (the Facebook SDK's
     * start-up requests).
     */
    public static void useTrustStore() {
        System.setProperty("javax.net.ssl.trustStore", keyStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try {
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init((KeyStore) null);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("stand-in trust store not usable", e);
        }
    }

    /** Sends the JVM's http and https traffic through the stand-in's proxy. */
    public static void useProxy(int port) {
        for (String scheme : new String[]{"https", "http"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
    }

    private static void makeKeyStore(Path file) throws IOException, InterruptedException {
        Files.createDirectories(file.getParent());
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=demo-shop.example",
                "-ext", "SAN=dns:demo-shop.example,dns:shop-demo.example,dns:graph.facebook.com,dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + out);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        calls.add(ex.getRequestMethod() + " " + path);
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("GET") && (path.startsWith("/images/") || path.startsWith("/uploads/"))) {
                // Every GET under /images/ gets the same fixed 1x1 PNG, whatever image the path
                // names. A GET under /uploads/ returns only bytes stored in the Store since the
                // last reset(), or a bodiless 404. Both always report image/png, whatever type was
                // uploaded.
                byte[] image = path.startsWith("/images/") ? PNG : store().uploads.get(path);
                send(ex, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                return;
            }
            Req req = new Req(ex.getRequestMethod(), path);
            parseForm(ex.getRequestURI().getRawQuery(), req.form);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.form);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), body, req);
            }
            Api handler;
            Store state;
            synchronized (this) {
                handler = api;
                state = store;
            }
            // /payment is answered with an HTML page from Api.paymentPage and always with status
            // 200, unlike every other route, which gets JSON.
            if (path.equals("/payment")) {
                String page;
                synchronized (state) {
                    page = handler.paymentPage(req);
                }
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement reply;
            synchronized (state) {
                reply = handler.handle(req);
            }
            if (reply == null) {
                reply = Api.fail("NOT_FOUND", "Bilinmeyen adres: " + path);
                send(ex, 404, "application/json; charset=utf-8", Json.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", Json.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Json.GSON.toJson(Api.fail("SERVER", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become form values, parts with a file name become files. */
    private static void parseMultipart(String boundary, byte[] body, Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                String filename = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                String type = headers.matches("(?is).*content-type:\\s*([^\\r\\n]+).*")
                        ? headers.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "application/octet-stream";
                req.files.put(name, new Part(filename, type, data));
            } else {
                req.form.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    // ------------------------------------------------------------------ proxy

    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                Thread t = new Thread(() -> tunnel(client), "stand-in-proxy");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** CONNECT goes to the HTTPS server as a raw byte tunnel; a plain proxied request goes to the HTTP server. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), connect ? httpsPort() : httpPort())) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    server.getOutputStream().write(head.toByteArray());
                }
                Thread up = new Thread(() -> copy(in, server), "stand-in-proxy-up");
                up.setDaemon(true);
                up.start();
                copy(server.getInputStream(), c);
            }
        } catch (IOException e) {
            // the client or the server closed the connection
        }
    }

    private static void copy(InputStream from, Socket to) {
        byte[] buffer = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // connection closed
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Backend backend = start();
        System.out.println("stand-in backend: https://127.0.0.1:" + backend.httpsPort() + "  http://127.0.0.1:" + backend.httpPort()
                + "  proxy 127.0.0.1:" + backend.proxyPort() + "  key/trust store " + keyStore() + " (password " + PASSWORD + ")");
        Thread.currentThread().join();
    }
}
