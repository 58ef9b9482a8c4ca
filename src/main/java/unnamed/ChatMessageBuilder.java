package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A room chat message the engine sends: a text message as JSON. */
public final class ChatMessageBuilder {
    private ChatMessageBuilder() {
    }

    public static String build(String content) {
        try {
            return new JSONObject().put("type", 0).put("content", content).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
