/*
 * init runs at most once per process: it keeps the application context, builds the User-Agent, and
 * creates the single instance with its started RequestQueue; initialize, getInstance and obtain
 * all go through it. Volley calls pass through add, which sets caching and a single-attempt
 * timeout before queueing. File transfers bypass Volley and use blocking HttpURLConnection calls
 * that send the same Cookie and User-Agent headers. Static volatile fields hold what
 * readResponseHeaders last saw so other code can read it from any thread.
 */
package app.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import androidx.core.util.Consumer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.network2.OperationException;
import app.util.DocumentInfo;
import session.AccountUtils;

/**
 * The app's HTTP client on Volley. Every request carries the account's auth token in the
 * "Cookie" header; response headers are read for the server's cache time, account state and
 * session; redirects are followed by repeating the request at the new address.
 */
public final class ApiClient {
    /** The HTTP status that means the request timed out. */
    public static final int timeoutStatusCode = 408;
    /**
     * Used as the Volley request timeout and as both the connect and read timeout of file
     * connections.
     */
    public static final int DEFAULT_TIMEOUT_MS = 30000;

    /**
     * Null until init runs; getCookie and handleRedirect pass it on, so they rely on init having
     * been called.
     */
    public static Application application;
    /**
     * Shaped as "appName/version (Android release; model)", falling back to the package name when
     * there is no app name.
     */
    public static String userAgent = "";
    public static String deviceModelName = "";
    /** Set when the server says the signed-in account is no longer valid. */
    public static volatile boolean accountInvalidated;
    /** The server's last "CacheTime" header. */
    public static volatile String cacheTime;
    /** The server's module version from its last "Version" header. */
    public static volatile String serverVersion;
    /**
     * Only the first name=value pair of the last Set-Cookie header; handleRedirect stores it
     * through AccountUtils.
     */
    private static volatile String sessionInfo;
    private static ApiClient instance;

    public final RequestQueue requestQueue;

    private ApiClient(Application application) {
        // What Volley.newRequestQueue builds from API 9 on, without its pre-9 HttpClient branch.
        this.requestQueue = new RequestQueue(new DiskBasedCache(new File(application.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // Starts Volley's cache and network dispatcher threads; without this, queued requests
        // would never run.
        this.requestQueue.start();
    }

    public static synchronized void init(Context context) {
        // The first call with a non-null context wins; with a null context instance stays null, so
        // getInstance can return null.
        if (instance != null || context == null) {
            return;
        }
        // Keeps the application context rather than the caller's context, since it is held in a
        // static field.
        application = (Application) context.getApplicationContext();
        String appName = application instanceof BaseApplication ? ((BaseApplication) application).appName : null;
        String version = "";
        // If the lookup fails, version stays "" and the User-Agent reads "name/ (Android ...)".
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        userAgent = (appName != null ? appName : application.getPackageName()) + "/" + version
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        // Uri.encode escapes spaces and other reserved characters, so a manufacturer and model of
        // "Acme X 1" become "Acme%20X%201".
        deviceModelName = Uri.encode(Build.MANUFACTURER + " " + Build.MODEL);
        instance = new ApiClient(application);
    }

    public static void initialize(Context context) {
        init(context);
    }

    /**
     * Calls init each time so the first caller's context creates the client; later contexts are
     * ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        init(context);
        return instance;
    }

    public static ApiClient obtain(Application application) {
        return getInstance(application);
    }

    /** The account's auth token, or null without an account. */
    public static String getCookie() {
        Account account = AccountUtils.getAccount(application);
        // peekAuthToken returns only the token cached in AccountManager and does not call the
        // authenticator, so it can be null even when an account exists.
        return account == null ? null : AccountManager.get(application).peekAuthToken(account, AccountUtils.tokenType);
    }

    /** The key a download sends: the same auth token. */
    public static String getKey() {
        return getCookie();
    }

    public static String getServerAddress() {
        return VersionHelper.serverAddress;
    }

    public static String getSessionInfo() {
        return sessionInfo;
    }

    /** Headers of every request; acceptJson also asks for a JSON answer. */
    public HashMap<String, String> getHeaders(boolean acceptJson) {
        HashMap<String, String> headers = new HashMap<>();
        String cookie = getCookie();
        // Without an account or cached token the Cookie header is left out entirely, not sent
        // empty.
        if (cookie != null) {
            headers.put("Cookie", cookie);
        }
        headers.put("User-Agent", userAgent);
        if (acceptJson) {
            headers.put("Accept", "application/json");
        }
        return headers;
    }

    /** Keeps what the server says in its response headers. */
    public static void readResponseHeaders(NetworkResponse response) {
        if (response == null || response.headers == null) {
            return;
        }
        // Overwritten on every response, so a response without CacheTime sets it to null; Version
        // is kept instead when absent.
        cacheTime = response.headers.get("CacheTime");
        if (response.headers.get("Version") != null) {
            serverVersion = response.headers.get("Version");
        }
        // Sticky: a true header sets the flag, and nothing here ever clears it.
        if (Boolean.parseBoolean(response.headers.get("AccountInvalidated"))) {
            accountInvalidated = true;
        }
        String cookie = response.headers.get("Set-Cookie");
        if (cookie != null) {
            // The limit of 2 splits once; for "SID=abc; Path=/" it keeps "SID=abc".
            sessionInfo = cookie.split(";", 2)[0];
        }
    }

    public static boolean isRedirect(VolleyError error) {
        if (error == null || error.networkResponse == null) {
            return false;
        }
        int status = error.networkResponse.statusCode;
        // Only these five statuses count as redirects; 304 and other 3xx codes are passed to the
        // error listener.
        return status == 301 || status == 302 || status == 303 || status == 307 || status == 308;
    }

    /** The redirect's target, made absolute against the server address; null without one. */
    public static String getRedirectUrl(VolleyError error) {
        // Expects a non-null error; handleRedirect only calls it after isRedirect has checked
        // that.
        if (error.networkResponse == null || error.networkResponse.headers == null) {
            return null;
        }
        String location = error.networkResponse.headers.get("Location");
        // A path starting with "/" is prefixed with the server address, so "/Home" becomes
        // serverAddress + "/Home"; absolute or other values come back unchanged.
        if (location != null && location.startsWith("/")) {
            location = VersionHelper.serverAddress + location;
        }
        return location;
    }

    /**
     * A redirect stores the response headers and session, then hands the new address to
     * repeat; without a target, or for any other error, the error goes to listener.
     */
    public static void handleRedirect(VolleyError error, Response.ErrorListener listener, Consumer repeat) {
        if (isRedirect(error)) {
            // The headers are read before the session is stored, so a Set-Cookie on the redirect
            // response is what gets saved.
            readResponseHeaders(error.networkResponse);
            AccountUtils.storeSessionInfo(application, getSessionInfo());
            String redirectUrl = getRedirectUrl(error);
            if (redirectUrl != null) {
                // repeat receives the target URL as a String and must reissue the request itself;
                // the error listener is not called.
                repeat.accept(redirectUrl);
                return;
            }
        }
        // Also reached when a redirect response has no Location header.
        listener.onErrorResponse(error);
    }

    private void add(Request request, boolean caching, int timeoutMs) {
        request.setShouldCache(caching);
        // Zero retries with a backoff multiplier of 1 gives a single attempt limited to timeoutMs.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1f));
        requestQueue.add(request);
    }

    public void cancel(Object tag) {
        requestQueue.cancelAll(tag);
    }

    // ---- GET

    public void get(String url, Class<?> responseClass, Response.Listener listener, Response.ErrorListener errorListener) {
        // No caching and request id 0, with the default 30-second timeout.
        getJson(url, responseClass, listener, errorListener, false, 0);
    }

    public void getWithTimeout(String url, Class<?> responseClass, Response.Listener listener, Response.ErrorListener errorListener, boolean caching, int timeoutMs) {
        // Unlike getJson, the request id is fixed at 1 while the caller chooses caching and the
        // timeout.
        add(new JsonRequest(url, responseClass, getHeaders(false), listener,
                new ResponseDispatcher(1, this, responseClass, errorListener, listener, caching), 1), caching, timeoutMs);
    }

    public void getJson(String url, Class<?> responseClass, Response.Listener listener, Response.ErrorListener errorListener, boolean caching, int requestId) {
        add(new JsonRequest(url, responseClass, getHeaders(false), listener,
                new ResponseDispatcher(requestId, this, responseClass, errorListener, listener, caching), requestId), caching, DEFAULT_TIMEOUT_MS);
    }

    /** GET whose answer is delivered as the raw string. */
    public void get(String url, BaseNetworkHandler listener, BaseNetworkHandler errorListener) {
        getString(url, listener, errorListener);
    }

    public void getString(String url, BaseNetworkHandler listener, BaseNetworkHandler errorListener) {
        // Raw-string GETs are never cached and use the default timeout.
        add(new HeaderRequest(this, url, listener, new SyncCallback(this, errorListener, listener)), false, DEFAULT_TIMEOUT_MS);
    }

    // ---- POST

    /** POSTs body as JSON and parses the answer as responseClass. */
    public void post(String url, Object body, Class<?> responseClass, BaseNetworkHandler listener, BaseNetworkHandler errorListener) {
        postJson(url, body, responseClass, listener, errorListener);
    }

    public void postJson(String url, Object body, Class<?> responseClass, BaseNetworkHandler listener, BaseNetworkHandler errorListener) {
        // The body is handed to both the request and its error callback.
        add(new JsonRequest(url, body, responseClass, getHeaders(false), listener,
                new ExecutorCallback(this, errorListener, body, responseClass, listener)), false, DEFAULT_TIMEOUT_MS);
    }

    /** POSTs body as JSON; the answer is delivered as the raw string. */
    public void post(String url, Object body, BaseNetworkHandler listener, BaseNetworkHandler errorListener) {
        postObject(url, body, listener, errorListener);
    }

    public void postObject(String url, Object body, BaseNetworkHandler listener, BaseNetworkHandler errorListener) {
        add(new JsonRequest(url, body, getHeaders(false), listener,
                new ErrorHandlingCallback(1, errorListener, listener, this, body)), false, DEFAULT_TIMEOUT_MS);
    }

    /** POSTs body as a plain string; the answer is delivered as the raw string. */
    public void request(String url, String body, BaseNetworkHandler listener, BaseNetworkHandler errorListener) {
        postString(url, body, listener, errorListener);
    }

    public void postString(String url, String body, BaseNetworkHandler listener, BaseNetworkHandler errorListener) {
        // Same error callback as postObject, but with mode 0 and a String body.
        add(new StringBodyRequest(this, url, listener, new ErrorHandlingCallback(0, errorListener, listener, this, body), body),
                false, DEFAULT_TIMEOUT_MS);
    }

    // ---- files (blocking; run off the main thread)

    private static HttpURLConnection open(String url, String key) throws IOException {
        // Each file transfer opens its own connection; the caller disconnects it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(DEFAULT_TIMEOUT_MS);
        connection.setReadTimeout(DEFAULT_TIMEOUT_MS);
        // With a null key no Cookie header is sent.
        if (key != null) {
            connection.setRequestProperty("Cookie", key);
        }
        connection.setRequestProperty("User-Agent", userAgent);
        return connection;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // A null stream yields an empty array; getErrorStream can return null when the server sent
        // no body.
        for (int n; in != null && (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An HTTP error status as an OperationException carrying the server's error body. */
    private static OperationException httpError(HttpURLConnection connection, int status) throws IOException {
        byte[] body = readAll(connection.getErrorStream());
        // The error body is decoded as UTF-8 and becomes the exception message.
        OperationException e = new OperationException(new String(body, StandardCharsets.UTF_8), -1);
        e.statusCode = status;
        // Only status 408 is flagged as a timeout; a socket timeout surfaces as an IOException
        // instead.
        e.isTimeout = status == timeoutStatusCode;
        return e;
    }

    /**
     * Downloads url into every stream of outputs (closed at the end), reporting progress to
     * callback and stopping with CancelException when it asks to.
     */
    public static void download(String url, String key, ProgressCallback callback, OutputStream[] outputs) throws Exception {
        HttpURLConnection connection = open(url, key);
        try {
            int status = connection.getResponseCode();
            // Only 200 counts as success; any other status, including redirects, throws with the
            // server's error body.
            if (status != HttpURLConnection.HTTP_OK) {
                throw httpError(connection, status);
            }
            // -1 when the length is unknown, which makes every progress fraction -1f.
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Cancellation is checked with each chunk's size before that chunk is written,
                    // so a cancelled chunk reaches no output.
                    if (callback.isCancelled(n)) {
                        throw new CancelException();
                    }
                    for (OutputStream out : outputs) {
                        out.write(buffer, 0, n);
                    }
                    done += n;
                    // With total 1000 and 250 bytes done, the fraction is 0.25.
                    callback.onProgress(n, total > 0 ? (float) done / total : -1f);
                }
            }
            // Outputs are closed only after a complete read; on an exception they stay open for
            // the caller to close.
            for (OutputStream out : outputs) {
                out.close();
            }
            callback.onFinished(null);
        } finally {
            // Runs on success, HTTP error and cancellation alike.
            connection.disconnect();
        }
    }

    /** Uploads files (java.io.File or DocumentInfo items); see upload. */
    public static void uploadFiles(Context context, Pair serverAndToken, ArrayList files, ProgressCallback callback, TaskParams params) throws Exception {
        upload(context, serverAndToken, files, callback, params);
    }

    public static void uploadAttachments(Context context, Pair serverAndToken, ArrayList files, ProgressCallback callback, TaskParams params) throws Exception {
        upload(context, serverAndToken, files, callback, params);
    }

    /**
     * POSTs each file as multipart/form-data to serverAndToken.first + "/File/File/Upload", with
     * serverAndToken.second (if any) as the upload token. The server's file models go to
     * callback.R; with params.enabled a local java.io.File is deleted once uploaded.
     */
    private static void upload(Context context, Pair serverAndToken, ArrayList files, ProgressCallback callback, TaskParams params) throws Exception {
        // The server part comes from serverAndToken.first, and the token is appended as a query
        // parameter only when present.
        String url = serverAndToken.first + "/File/File/Upload";
        if (serverAndToken.second != null) {
            url += "?fileToken=" + Uri.encode(String.valueOf(serverAndToken.second));
        }
        // The total covers all files so progress runs across the whole batch; items that are
        // neither File nor DocumentInfo fail the cast, and a DocumentInfo whose size was never set
        // adds 0.
        long total = 0;
        for (Object file : files) {
            total += file instanceof File ? ((File) file).length() : ((DocumentInfo) file).size;
        }
        List<FileModel> uploaded = new ArrayList<>();
        long done = 0;
        for (Object file : files) {
            String name = file instanceof File ? ((File) file).getName() : ((DocumentInfo) file).fileName;
            String type = file instanceof File ? null : ((DocumentInfo) file).mimeType;
            // A new random boundary per file keeps it from occurring in the file bytes in any
            // practical case.
            String boundary = UUID.randomUUID().toString();
            // One POST per file, each reading the current auth token through getKey.
            HttpURLConnection connection = open(url, getKey());
            try {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // Chunked streaming sends the body in 8192-byte chunks without first buffering the
                // whole file to learn its length.
                connection.setChunkedStreamingMode(8192);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = connection.getOutputStream();
                     InputStream in = file instanceof File ? new FileInputStream((File) file) : ((DocumentInfo) file).openInputStream(context)) {
                    // Quotes are removed from the name so they cannot end the filename parameter;
                    // a null name becomes "file" and a missing type becomes
                    // application/octet-stream.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                            + (name != null ? name.replace("\"", "") : "file") + "\"\r\nContent-Type: "
                            + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (callback.isCancelled(n)) {
                            throw new CancelException();
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        callback.onProgress(n, total > 0 ? (float) done / total : -1f);
                    }
                    // The closing delimiter ends with "--" to mark the last part.
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                // The try block has already closed the output stream, so the body is complete
                // before the status is read.
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw httpError(connection, status);
                }
                String answer = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
                // The answer is parsed as a JSON array of file models; an empty or "null" answer
                // gives null and adds nothing.
                FileModel[] models = new Gson().fromJson(answer, FileModel[].class);
                if (models != null) {
                    uploaded.addAll(Arrays.asList(models));
                }
            } finally {
                connection.disconnect();
            }
            // Deletion happens only after a 200 answer; an error throws before this point, so the
            // file is kept, and DocumentInfo items are never deleted.
            if (params != null && params.enabled && file instanceof File) {
                ((File) file).delete();
            }
        }
        // Models from every file are collected and delivered once, after the last upload.
        callback.onFinished(uploaded);
    }
}
