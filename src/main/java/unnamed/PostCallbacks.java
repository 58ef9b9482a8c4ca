package unnamed;

import java.util.function.BiFunction;
import java.util.function.Function;
import androidx.fragment.app.Fragment;

import com.vallenix.android.moment.data.Post;

/**
 * What a post's row does on its taps: like, follow the author, forward, the author's avatar (opens
 * the user's community home page by default) and the more menu (none unless set). Each handler
 * answers whether it handled the tap.
 */
public class PostCallbacks {
    public Function<Post, Boolean> likeListener;
    public Function<Post, Boolean> followHandler;
    public Function<Post, Boolean> forwardListener;
    public Function<Long, Boolean> avatarHandler;
    public Function<Post, Boolean> moreActions;
    public Function<Post, Boolean> detailListener;
    public BiFunction<Post, Integer, Boolean> imageClickListener;
    public Function<Post, Boolean> commentListener;
    /** Taking the post out of the favourites (a favourites list's own action). */
    public Function<Post, Boolean> favoriteListener;

    public static class Builder {
        private Function<Post, Boolean> detailListener;
        private BiFunction<Post, Integer, Boolean> imageClickListener;
        private Function<Post, Boolean> likeListener;
        private Function<Post, Boolean> followListener;
        private Function<Post, Boolean> forwardListener;
        private Function<Post, Boolean> moreActions;
        private Function<Post, Boolean> commentListener;
        private Function<Long, Boolean> homeListener;
        private Function<Post, Boolean> favoriteListener;

        public Builder setFavoriteClickListener(Function<Post, Boolean> listener) {
            this.favoriteListener = listener;
            return this;
        }

        public Builder setLikeClickListener(Function<Post, Boolean> listener) {
            return likeListener(listener);
        }

        public Builder setFollowClickListener(Function<Post, Boolean> listener) {
            return followListener(listener);
        }

        public Builder like(Function<Post, Boolean> listener) {
            return likeListener(listener);
        }

        public Builder moreAction(Function<Post, Boolean> listener) {
            return moreActions(listener);
        }

        public Builder forward(Function<Post, Boolean> listener) {
            return forwardListener(listener);
        }

        public Builder click(Function<Post, Boolean> listener) {
            return onDetail(listener);
        }

        public Builder images(BiFunction<Post, Integer, Boolean> listener) {
            return onImageClick(listener);
        }

        public Builder comment(Function<Post, Boolean> listener) {
            this.commentListener = listener;
            return this;
        }

        /** The author tapped (with the author's user id), in place of opening the author's home page. */
        public Builder home(Function<Long, Boolean> listener) {
            this.homeListener = listener;
            return this;
        }

        public Builder likeListener(Function<Post, Boolean> listener) {
            this.likeListener = listener;
            return this;
        }

        public Builder followListener(Function<Post, Boolean> listener) {
            this.followListener = listener;
            return this;
        }

        public Builder forwardListener(Function<Post, Boolean> listener) {
            this.forwardListener = listener;
            return this;
        }

        public Builder moreActions(Function<Post, Boolean> listener) {
            this.moreActions = listener;
            return this;
        }

        public Builder onLikeClick(Function<Post, Boolean> listener) {
            return likeListener(listener);
        }

        public Builder onMoreClick(Function<Post, Boolean> listener) {
            return moreActions(listener);
        }

        public Builder onForwardClick(Function<Post, Boolean> listener) {
            return forwardListener(listener);
        }

        public Builder onLike(Function<Post, Boolean> listener) {
            return likeListener(listener);
        }

        public Builder onMore(Function<Post, Boolean> listener) {
            return moreActions(listener);
        }

        public Builder onUserRelation(Function<Post, Boolean> listener) {
            return followListener(listener);
        }

        public Builder onForward(Function<Post, Boolean> listener) {
            return forwardListener(listener);
        }

        /** The post's row tapped: opens its page. */
        public Builder onDetail(Function<Post, Boolean> listener) {
            this.detailListener = listener;
            return this;
        }

        /** One of the post's pictures tapped, with its index. */
        public Builder onImageClick(BiFunction<Post, Integer, Boolean> listener) {
            this.imageClickListener = listener;
            return this;
        }

        public PostCallbacks build(Fragment fragment) {
            PostCallbacks callbacks = new PostCallbacks();
            callbacks.likeListener = likeListener;
            callbacks.followHandler = followListener;
            callbacks.forwardListener = forwardListener;
            callbacks.moreActions = moreActions;
            callbacks.detailListener = detailListener;
            callbacks.imageClickListener = imageClickListener;
            callbacks.commentListener = commentListener;
            callbacks.favoriteListener = favoriteListener;
            callbacks.avatarHandler = homeListener != null ? homeListener : userId -> fragment.getActivity() != null
                    && Router.getInstance().open(fragment.getActivity(), "/moment/home/" + userId);
            return callbacks;
        }
    }
}
