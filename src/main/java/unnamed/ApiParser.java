package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns the body of an API answer into the app's data with the app's mapper (set at start-up to
 * {@link JsonMapper#getMapper()}, which knows the polymorphic answer types).
 */
public class ApiParser {
    private static volatile Gson mapper = new Gson();

    public static void setMapper(Gson gson) {
        mapper = gson;
    }

    public static Gson getMapper() {
        return mapper;
    }

    public static <T> T parse(String json, Type type) {
        return mapper.fromJson(json, type);
    }
}
