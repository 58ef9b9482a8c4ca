package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Reads a server answer's JSON text as the given type. */
public class JsonConverter {
    private final Gson gson = new Gson();

    public <T> T convert(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
