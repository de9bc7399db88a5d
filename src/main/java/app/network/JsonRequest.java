package app.network;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Three constructors: method 0 with no body and kind set to opcode; method 1 with a typed response
 * and kind 0; method 1 with no response class, delivered only to handler, kind 3.
 */
public final class JsonRequest extends k3.m_2 {
    public BaseNetworkHandler handler;
    public final z8.f serializer;
    public final Class<?> responseClass;
    public final HashMap<String, String> headers;
    public final k3.p_2 listener;
    public String body;
    public final int kind;

    public JsonRequest(String str, Class<?> cls, HashMap<String, String> hashMap, k3.p_2 bVar, k3.o_2 errorCallback, int opcode) {
        super(0, str, errorCallback);
        this.kind = opcode;
        this.responseClass = cls;
        this.headers = hashMap;
        this.listener = bVar;
        this.serializer = new z8.f();
    }

    public JsonRequest(String str, Object req, Class<?> cls, HashMap<String, String> hashMap, BaseNetworkHandler bVar, ExecutorCallback errorCallback) {
        super(1, str, errorCallback);
        this.kind = 0;
        this.responseClass = cls;
        this.headers = hashMap;
        this.listener = bVar;
        this.serializer = new z8.f();
        // Serialized once here, so later changes to req are not sent.
        this.body = this.serializer.h(req);
    }

    public JsonRequest(String str, Object req, HashMap<String, String> hashMap, BaseNetworkHandler handler, ErrorHandlingCallback errorCallback) {
        super(1, str, errorCallback);
        this.kind = 3;
        this.responseClass = null;
        this.headers = hashMap;
        this.handler = handler;
        this.listener = null;
        this.serializer = new z8.f();
        this.body = this.serializer.h(req);
    }

    @Override
    public final void b(Object response) {
        BaseNetworkHandler baseNetworkHandler;
        if ((response instanceof String) && (baseNetworkHandler = this.handler) != null) {
            baseNetworkHandler.a((String) response);
        } else if (this.listener != null) {
            this.listener.a(response);
        }
    }

    @Override
    public final byte[] e() {
        String stringBuilder = this.body;
        if (stringBuilder == null) {
            return null;
        }
        return stringBuilder.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final String f() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map h() {
        HashMap<String, String> hashMap = this.headers;
        // A null map sends no extra headers.
        return hashMap != null ? hashMap : Collections.emptyMap();
    }

    @Override
    public final ba.a_2 n(k3.i_2 networkResponse) {
        // Every kind reads the response headers and then parses with q. The kind does not change
        // the parsing.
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

    /**
     * With a response class, the body is decoded using the charset from the headers and then
     * deserialized. An encoding or parse failure becomes an error result. Without a class, the
     * decoded string is returned, falling back to the platform charset when the header charset is
     * unsupported.
     */
    public final ba.a_2 q(k3.i_2 networkResponse) {
        Map map = networkResponse.c;
        byte[] bArr = networkResponse.b;
        Class<?> cls = this.responseClass;
        if (cls != null) {
            try {
                return new ba.a_2(this.serializer.e(cls, new String(bArr, h6.a_2.O(map))), h6.a_2.N(networkResponse));
            } catch (UnsupportedEncodingException | z8.n e) {
                return new ba.a_2(new k3.a_2(e));
            }
        } else {
            String str = "";
            try {
                str = new String(bArr, h6.a_2.O(map));
            } catch (UnsupportedEncodingException unused) {
                str = new String(bArr);
            }
            return new ba.a_2(str, h6.a_2.N(networkResponse));
        }
    }
}
