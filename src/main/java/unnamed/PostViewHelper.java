package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.UserInfo;
import com.vallenix.android.servant.R;

/** Shared pieces of a post's row: the author's avatar and the like animation. */
public final class PostViewHelper {
    private PostViewHelper() {
    }

    /** The author's portrait, round; the placeholder when the post has none. */
    public static void loadAvatar(Post post, ImageView avatar) {
        loadAvatar(post.getUserInfo(), avatar);
    }

    /** The user's portrait, round (a placeholder without one). */
    public static void loadAvatar(UserInfo userInfo, ImageView avatar) {
        String url = userInfo == null ? null : userInfo.getPortraitUrl();
        ImageLoader.with(avatar).load(url).placeholder(R.drawable.moment_place_holder)
                .error(R.drawable.moment_place_holder).circleCrop().into(avatar);
    }

    /** Plays the like animation over the count: the heart shows, grows and fades. */
    public static void animateLike(ImageView likeAnim, TextView likeCount) {
        likeAnim.setVisibility(View.VISIBLE);
        likeAnim.setScaleX(0.5f);
        likeAnim.setScaleY(0.5f);
        likeAnim.setAlpha(1f);
        likeAnim.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(400)
                .withEndAction(() -> likeAnim.setVisibility(View.GONE)).start();
    }
}
