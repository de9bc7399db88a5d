package app.json;

import com.google.gson.Gson;

/**
 * Converts objects to and from JSON with Gson's default settings.
 */
public final class JsonConverter {

    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }
}
