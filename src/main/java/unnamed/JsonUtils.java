package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** The app's shared Gson, and JSON to/from objects with it. Text that is not valid JSON reads as null. */
public final class JsonUtils {

    private static final Gson GSON = new Gson();
    private static final Gson SERIALIZE_GSON = new GsonBuilder().serializeNulls().create();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /** A Gson that also writes null fields. */
    public static Gson getSerializeGson() {
        return SERIALIZE_GSON;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    /** {@code json} read as {@code type}; null for null/empty text or text that is not valid JSON. */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** A parsed JSON tree read as {@code type}; null for a null tree. */
    public static <T> T fromJson(com.google.gson.JsonElement json, Class<T> type) {
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
