package unnamed;

import java.lang.reflect.Type;

/** Reads an answer's JSON with the app's Gson (answers and accessories by their type). */
public class GsonParser {

    public <T> T parse(String json, Type type) {
        // The app's mapper knows the answer and accessory types once the older layer's mapper has loaded.
        com.vallenix.android.json.JsonMapper.getDeserializer();
        return JsonMapper.getGson().fromJson(json, type);
    }
}
