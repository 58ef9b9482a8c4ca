package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.vallenix.android.moment.data.Post;

/** Logs a tap on a post's pictures: the post, where the list shows (type) and the page it came from. */
public class ImageClickLogger {

    public static void log(Post post, int type, String from) {
        Map<String, Object> params = new HashMap<>();
        params.put("postId", post.getId());
        params.put("type", type);
        params.put("from", from);
        EventLogger.logEventWithParams("moment.post.image.click", params);
    }
}
