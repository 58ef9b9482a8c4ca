package unnamed;

import com.vallenix.android.moment.data.Post;

/** Statistics of the community's posts: how long a post's page was read. */
public final class PostStatistics {
    private PostStatistics() {
    }

    /** Logs the stay on a post's page (ms), with the page's type and id; nothing without a post. */
    public static void logStay(Post post, long stayMillis, int pageType, String pageId) {
        if (post == null) {
            return;
        }
        EventLogger.logEvent("post-stay", pageId,
                "postId=" + post.getId() + ",type=" + pageType + ",ms=" + stayMillis);
    }
}
