package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Reads the app's answer envelope ({@code {"code": 1, "msg": ..., "data": ...}}): the data of a
 * successful answer as the asked type with the app's mapper (set at start-up); a failed one throws
 * with the server's message. A body without the envelope is read as the data itself.
 */
public class ResponseParser {
    private static volatile Gson mapper = new Gson();

    public static void setMapper(Gson gson) {
        mapper = gson;
    }

    public static <T> T parseData(String body, Type type) {
        JsonElement root = JsonParser.parseString(body);
        if (root.isJsonObject() && root.getAsJsonObject().has("code")) {
            JsonObject o = root.getAsJsonObject();
            int code = o.get("code").getAsInt();
            if (code != 1) {
                String msg = o.has("msg") && !o.get("msg").isJsonNull() ? o.get("msg").getAsString() : "code " + code;
                throw new IllegalStateException(msg);
            }
            return mapper.fromJson(o.get("data"), type);
        }
        return mapper.fromJson(root, type);
    }
}
