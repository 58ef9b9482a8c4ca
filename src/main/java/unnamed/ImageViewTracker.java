package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import com.vallenix.android.moment.data.Post;

/** Times how long a post's pictures are looked at: start when the viewer opens, stop when it returns. */
public class ImageViewTracker {
    private Post post;
    private String from;
    private long startedAt;

    public void start(Post post, String from) {
        this.post = post;
        this.from = from;
        this.startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (post == null) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        Map<String, Object> params = new HashMap<>();
        params.put("postId", post.getId());
        params.put("duration", seconds);
        params.put("from", from);
        EventLogger.logEventWithParams("moment.post.image.view", params);
        post = null;
    }
}
