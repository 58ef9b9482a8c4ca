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
    public Function<Article, Boolean> commentListener;
    public Function<Article, Boolean> clickListener;
    public Function<Article, Boolean> columnListener;

    public static class Builder {
        private Function<Article, Boolean> likeListener;
        private Function<Article, Boolean> moreActions;
        private Function<Article, Boolean> commentListener;
        private Function<Article, Boolean> clickListener;
        private Function<Article, Boolean> columnListener;

        public Builder like(Function<Article, Boolean> listener) {
            return onLike(listener);
        }

        public Builder moreAction(Function<Article, Boolean> listener) {
            return onMore(listener);
        }

        public Builder comment(Function<Article, Boolean> listener) {
            this.commentListener = listener;
            return this;
        }

        /** The article's row tapped: opens it. */
        public Builder click(Function<Article, Boolean> listener) {
            this.clickListener = listener;
            return this;
        }

        /** The article's column (its source) tapped. */
        public Builder column(Function<Article, Boolean> listener) {
            this.columnListener = listener;
            return this;
        }

        public ArticleCallbacks build() {
            return build(null);
        }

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
            callbacks.commentListener = commentListener;
            callbacks.clickListener = clickListener;
            callbacks.columnListener = columnListener;
            return callbacks;
        }
    }
}
