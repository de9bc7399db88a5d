// Stand-in replacement of the app's asset-management server, for local runs and tests only.
// AssetServer: the HTTP side (start/stop, routing, sign-in check, JSON and error answers).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AssetServer {

    /** A failed request: answered with {@code status} and the error body. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;
        final String softwareGuid;

        Fail(int status, String message) {
            this(status, status, message);
        }

        Fail(int status, int code, String message) {
            this(status, code, Store.EMPTY_GUID, message);
        }

        Fail(int status, int code, String softwareGuid, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.softwareGuid = softwareGuid;
        }
    }

    static Fail notFound(String what, String guid) {
        return new Fail(404, "No " + what + " with guid '" + guid + "'.");
    }

    /** A non-JSON answer (file download, script). */
    static final class Raw {
        final byte[] body;
        final String contentType;
        final String fileName;

        Raw(byte[] body, String contentType, String fileName) {
            this.body = body;
            this.contentType = contentType;
            this.fileName = fileName;
        }
    }

    /** One request as the handlers see it. Query names are matched case-insensitively. */
    static final class Call {
        final String method;
        final Headers headers;
        final byte[] body;
        final Map<String, String> query = new HashMap<>();
        /** The signed-in session: the Cookie header that carries the token. */
        final String session;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            headers = ex.getRequestHeaders();
            session = String.join("; ", headers.getOrDefault("Cookie", List.of()));
            body = ex.getRequestBody().readAllBytes();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(name).toLowerCase(Locale.ROOT), decode(value));
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String q(String name) {
            return query.get(name.toLowerCase(Locale.ROOT));
        }

        /** A required query value. */
        String need(String name) {
            String v = q(name);
            if (v == null || v.isBlank()) throw new Fail(400, "Query parameter '" + name + "' is required.");
            return v.trim();
        }

        int intQ(String name, int fallback) {
            String v = q(name);
            if (v == null || v.isBlank()) return fallback;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "Query parameter '" + name + "' must be a number.");
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON; an empty body reads as JSON null. */
        JsonElement json() {
            String t = text().trim();
            if (t.isEmpty()) return com.google.gson.JsonNull.INSTANCE;
            try {
                return JsonParser.parseString(t);
            } catch (JsonParseException e) {
                throw new Fail(400, "The body is not valid JSON.");
            }
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Fail(400, "The body must be a JSON object.");
            return e.getAsJsonObject();
        }
    }

    interface Handler {
        Object handle(Call call) throws IOException;
    }

    private record Route(String path, Set<String> methods, boolean open, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    volatile boolean verbose;

    private AssetServer(int port, Path dataFile) throws IOException {
        store = new Store(dataFile);
        new Api(this).register();
        routes.sort((a, b) -> b.path.length() - a.path.length());   // longest suffix wins
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Loads dataFile into memory and listens on 127.0.0.1:port (0 picks a free port). */
    public static AssetServer start(int port, Path dataFile) throws IOException {
        return new AssetServer(port, dataFile);
    }

    /** The vouchers submitted so far, as JSON, for a test to check what reached the server. */
    public String vouchers() {
        synchronized (store) {
            return gson.toJson(store.vouchers);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Arguments: port [dataFile]; the data file defaults to stubs/server/data.json. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: AssetServer port [dataFile]");
            System.exit(2);
        }
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        AssetServer server = start(Integer.parseInt(args[0]), data);
        server.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Asset server stand-in listening on http://127.0.0.1:" + server.port() + " (data " + data + ")");
    }

    /**
     * Registers an endpoint. methods is e.g. "GET" or "GET,POST". A request matches when its path
     * ends with this path (case-insensitive), so any base path in front of it is accepted.
     * open endpoints need no sign-in.
     */
    void route(String methods, String path, boolean open, Handler handler) {
        Set<String> set = new HashSet<>(Arrays.asList(methods.split(",")));
        routes.add(new Route(path.toLowerCase(Locale.ROOT), set, open, handler));
    }

    private Route find(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        for (Route r : routes) if (p.endsWith(r.path)) return r;
        return null;
    }

    /** The account's token must appear somewhere in the Cookie header. */
    private boolean signedIn(HttpExchange ex) {
        String token = Store.str(store.account, "authToken");
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (token == null || token.isEmpty() || cookies == null) return false;
        for (String c : cookies) if (c.contains(token)) return true;
        return false;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        // Every answer names the fixed-assets version that this server runs (data.json).
        if (Store.str(store.root, "fixedAssetsVersion") != null) {
            ex.getResponseHeaders().set("Version", Store.str(store.root, "fixedAssetsVersion"));
        }
        try {
            Route route = find(ex.getRequestURI().getPath());
            if (route == null) throw new Fail(404, "No such endpoint: " + ex.getRequestURI().getPath());
            if (!route.open && !signedIn(ex)) throw new Fail(401, "Not signed in: the Cookie header lacks the auth token.");
            if (!route.methods.contains(ex.getRequestMethod().toUpperCase(Locale.ROOT))) {
                throw new Fail(405, "Use " + String.join(" or ", route.methods) + " for this endpoint.");
            }
            Call call = new Call(ex);
            Object result;
            synchronized (store) {
                result = route.handler.handle(call);
            }
            if (result instanceof Raw raw) {
                send(ex, 200, raw.body, raw.contentType, raw.fileName);
            } else {
                send(ex, 200, gson.toJson(result instanceof JsonElement ? result : gson.toJsonTree(result))
                        .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", null);
            }
        } catch (Fail f) {
            status = f.status;
            sendError(ex, f.status, f.code, f.softwareGuid, f.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException
                 | NumberFormatException e) {
            status = 400;
            sendError(ex, 400, 400, Store.EMPTY_GUID, "Malformed request: " + e.getMessage());
        } catch (RuntimeException | IOException e) {
            status = 500;
            sendError(ex, 500, 500, Store.EMPTY_GUID, "Server error: " + e);
        } finally {
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
            ex.close();
        }
    }

    /**
     * Error body: {"message": text, "referenceCode": n, "referenceSoftwareGuid": GUID}. referenceCode
     * is the HTTP status and the GUID all-zero, except for the trial refusal (39) and a request
     * without a selected logical database (8, with the asset software's GUID). A refusal without a
     * message (the access check's 403) answers a plain-text page instead, as a web server does.
     */
    private void sendError(HttpExchange ex, int status, int code, String softwareGuid, String message) throws IOException {
        if (message == null) {
            send(ex, status, "Access is denied.".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8", null);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("referenceCode", code);
        body.addProperty("referenceSoftwareGuid", softwareGuid);
        send(ex, status, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", null);
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type, String fileName) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (fileName != null) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileName.replace("\"", "") + "\"");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
