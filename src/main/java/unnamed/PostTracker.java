package unnamed;

import com.vallenix.android.moment.data.Post;

/** Statistics of shares of the community's posts. */
public final class PostTracker {
    private PostTracker() {
    }

    public static void track(Post post, String pageId) {
        EventLogger.logEvent("post-share", pageId, "postId=" + post.getId());
    }

    /** A post opened from a feed page (action 1: the post, 2: its pictures). */
    public static void track(Post post, int action, String pageId) {
        EventLogger.logEvent("post-open", pageId, "postId=" + post.getId() + ",action=" + action);
    }
}
