package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** One Gson instance for the storage tables and APIs that turn their objects into JSON and back. */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** For a generic type given as a TypeToken (e.g. a List of a class). */
    public static String toJson(Object object, com.google.gson.reflect.TypeToken<?> typeToken) {
        return GSON.toJson(object, typeToken.getType());
    }

    public static <T> T fromJson(String json, com.google.gson.reflect.TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
