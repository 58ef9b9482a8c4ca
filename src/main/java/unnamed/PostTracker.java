package unnamed;

import com.vallenix.android.moment.data.Post;

/** Statistics of shares of the community's posts. */
public final class PostTracker {
    private PostTracker() {
    }

    public static void track(Post post, String pageId) {
        EventLogger.logEvent("post-share", pageId, "postId=" + post.getId());
    }
}
