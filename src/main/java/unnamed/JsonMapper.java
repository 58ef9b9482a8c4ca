package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * The app's JSON mapper (Gson) with the adapters of the app's polymorphic data (answers,
 * accessories: registered at start-up for their base type; the adapter reads each subtype, whose
 * class is then read field by field, without coming back to it). Registering an adapter
 * makes a new mapper; take it with {@link #getMapper()} after registering.
 */
public class JsonMapper {
    private static final GsonBuilder builder = new GsonBuilder();
    private static volatile Gson gson = builder.create();

    public static synchronized void registerAdapter(Class<?> type, Object adapter) {
        builder.registerTypeAdapter(type, adapter);
        gson = builder.create();
    }

    public static Gson getMapper() {
        return gson;
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson getDeserializer() {
        return gson;
    }

    public static Gson getSerializer() {
        return gson;
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
