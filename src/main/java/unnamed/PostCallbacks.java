package unnamed;

import androidx.fragment.app.Fragment;

import com.vallenix.android.moment.data.Post;

/**
 * What a post's row does on its taps: like, follow the author, forward, the author's avatar (opens
 * the user's community home page by default) and the more menu (none unless set). Each handler
 * answers whether it handled the tap.
 */
public class PostCallbacks {
    public Consumer<Post, Boolean> likeListener;
    public Consumer<Post, Boolean> followHandler;
    public Consumer<Post, Boolean> forwardListener;
    public Consumer<Long, Boolean> avatarHandler;
    public Consumer<Post, Boolean> moreActions;

    public static class Builder {
        private Consumer<Post, Boolean> likeListener;
        private Consumer<Post, Boolean> followListener;
        private Consumer<Post, Boolean> forwardListener;
        private Consumer<Post, Boolean> moreActions;

        public Builder likeListener(Consumer<Post, Boolean> listener) {
            this.likeListener = listener;
            return this;
        }

        public Builder followListener(Consumer<Post, Boolean> listener) {
            this.followListener = listener;
            return this;
        }

        public Builder forwardListener(Consumer<Post, Boolean> listener) {
            this.forwardListener = listener;
            return this;
        }

        public Builder moreActions(Consumer<Post, Boolean> listener) {
            this.moreActions = listener;
            return this;
        }

        public PostCallbacks build(Fragment fragment) {
            PostCallbacks callbacks = new PostCallbacks();
            callbacks.likeListener = likeListener;
            callbacks.followHandler = followListener;
            callbacks.forwardListener = forwardListener;
            callbacks.moreActions = moreActions;
            callbacks.avatarHandler = userId -> fragment.getActivity() != null
                    && Router.getInstance().open(fragment.getActivity(), "/moment/home/" + userId);
            return callbacks;
        }
    }
}
