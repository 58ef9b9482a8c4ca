package unnamed;

import java.util.function.Function;
import androidx.fragment.app.Fragment;

import com.vallenix.android.moment.article.model.Article;

/**
 * What an article's row does on its taps: like and the more menu. Each handler answers whether it
 * handled the tap.
 */
public class ArticleCallbacks {
    public Function<Article, Boolean> likeListener;
    public Function<Article, Boolean> moreActions;

    public static class Builder {
        private Function<Article, Boolean> likeListener;
        private Function<Article, Boolean> moreActions;

        public Builder onLike(Function<Article, Boolean> listener) {
            this.likeListener = listener;
            return this;
        }

        public Builder onMore(Function<Article, Boolean> listener) {
            this.moreActions = listener;
            return this;
        }

        public ArticleCallbacks build(Fragment fragment) {
            ArticleCallbacks callbacks = new ArticleCallbacks();
            callbacks.likeListener = likeListener;
            callbacks.moreActions = moreActions;
            return callbacks;
        }
    }
}
