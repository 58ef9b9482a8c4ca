package unnamed;

import com.vallenix.android.moment.article.model.Article;

/** Reports that an article was opened from a push. */
public class ArticlePushTracker {
    public static void report(Article article, String pageId) {
        if (article != null) {
            EventLogger.logEvent(40011701L, "article_id", article.getId(), "page_id", pageId);
        }
    }
}
