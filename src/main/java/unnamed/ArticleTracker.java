package unnamed;

import com.vallenix.android.moment.article.model.Article;

/** Statistics of the feed's articles: one opened (where from), one the user does not want (why). */
public final class ArticleTracker {
    private ArticleTracker() {
    }

    public static void track(Article article, int action, String pageId) {
        EventLogger.logEvent("article-open", pageId, "articleId=" + article.getId() + ",action=" + action);
    }

    public static void trackDislike(Article article, int reason) {
        EventLogger.logEvent("article-dislike", "reason" + reason, "articleId=" + article.getId());
    }
}
