/*
 * Volley request that sends an optional JSON body serialized with Gson and parses the reply either
 * into a given class or as raw text. The GET constructor takes any listener and an explicit kind.
 * One POST constructor parses into a class and uses an ExecutorCallback for errors. The other
 * returns raw text to a BaseNetworkHandler and uses an ErrorHandlingCallback. Every response first
 * goes through ApiClient.readResponseHeaders and then through q(...).
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class JsonRequest extends Request {
    /**
     * Only the raw-text POST constructor assigns this. The other constructors leave it null, so
     * deliverResponse falls back to listener for them.
     */
    public BaseNetworkHandler handler;
    public final Gson serializer;
    public final Class<?> responseClass;
    public final HashMap<String, String> headers;
    public final Response.Listener listener;
    /**
     * Stays null for GET requests, so getBody returns null and no body is sent.
     */
    public String body;
    public final int kind;

    public JsonRequest(String str, Class<?> cls, HashMap<String, String> hashMap, Response.Listener bVar, Response.ErrorListener errorCallback, int opcode) {
        super(0, str, errorCallback);
        this.kind = opcode;
        this.responseClass = cls;
        this.headers = hashMap;
        this.listener = bVar;
        this.serializer = new Gson();
    }

    public JsonRequest(String str, Object req, Class<?> cls, HashMap<String, String> hashMap, BaseNetworkHandler bVar, ExecutorCallback errorCallback) {
        super(1, str, errorCallback);
        this.kind = 0;
        this.responseClass = cls;
        this.headers = hashMap;
        this.listener = bVar;
        this.serializer = new Gson();
        // The body is serialized once here, so changes made to req after construction are not
        // sent.
        this.body = this.serializer.toJson(req);
    }

    public JsonRequest(String str, Object req, HashMap<String, String> hashMap, BaseNetworkHandler handler, ErrorHandlingCallback errorCallback) {
        super(1, str, errorCallback);
        this.kind = 3;
        this.responseClass = null;
        this.headers = hashMap;
        this.handler = handler;
        this.listener = null;
        this.serializer = new Gson();
        this.body = this.serializer.toJson(req);
    }

    @Override
    public final void deliverResponse(Object response) {
        BaseNetworkHandler baseNetworkHandler;
        // A String reply goes to handler when one is set, and everything else, including typed
        // replies, goes to listener. A null listener drops the reply.
        if ((response instanceof String) && (baseNetworkHandler = this.handler) != null) {
            baseNetworkHandler.onResponse((String) response);
        } else if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }

    @Override
    public final byte[] getBody() {
        String stringBuilder = this.body;
        if (stringBuilder == null) {
            return null;
        }
        return stringBuilder.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final String getBodyContentType() {
        // Declared as JSON for every request, including GETs that carry no body.
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map getHeaders() {
        HashMap<String, String> hashMap = this.headers;
        return hashMap != null ? hashMap : Collections.emptyMap();
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        // Every kind takes the same path, so kind does not change parsing; only responseClass
        // does.
        switch (this.kind) {
            case 0:
                ApiClient.readResponseHeaders(networkResponse);
                return q(networkResponse);
            case 1:
                ApiClient.readResponseHeaders(networkResponse);
                return q(networkResponse);
            case 2:
                ApiClient.readResponseHeaders(networkResponse);
                return q(networkResponse);
            default:
                ApiClient.readResponseHeaders(networkResponse);
                return q(networkResponse);
        }
    }

    public final Response q(NetworkResponse networkResponse) {
        Map map = networkResponse.headers;
        byte[] bArr = networkResponse.data;
        Class<?> cls = this.responseClass;
        // With a class, the body is decoded in the charset named by the response headers and
        // parsed by Gson. An unsupported charset or malformed JSON becomes a ParseError, which
        // Volley delivers to the error listener.
        if (cls != null) {
            try {
                return Response.success(this.serializer.fromJson(new String(bArr, HttpHeaderParser.parseCharset(map)), cls), HttpHeaderParser.parseCacheHeaders(networkResponse));
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                return Response.error(new ParseError(e));
            }
        } else {
            String str = "";
            try {
                str = new String(bArr, HttpHeaderParser.parseCharset(map));
            } catch (UnsupportedEncodingException unused) {
                // Without a class, an unsupported charset falls back to the platform default
                // instead of failing, so raw-text requests do not fail on charset.
                str = new String(bArr);
            }
            return Response.success(str, HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
    }
}
