package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.moment.data.Post;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes, favourites or reports a post from a list on the community server (like and favourite are
 * taken back when already done). Each action reports into its own LiveData of {@link ActionResult}s;
 * {@code xxxState(true)} starts a fresh one, {@code xxxState(false)} gives the current one.
 */
public class PostActionHelper {
    private final String from;
    private final Map<String, MutableLiveData<ActionResult>> states = new HashMap<>();

    public PostActionHelper(String from) {
        this.from = from;
    }

    private MutableLiveData<ActionResult> state(String name, boolean create) {
        MutableLiveData<ActionResult> data = states.get(name);
        if (create || data == null) {
            data = new MutableLiveData<>();
            states.put(name, data);
        }
        return data;
    }

    public MutableLiveData<ActionResult> likeState(boolean create) {
        return state("like", create);
    }

    public MutableLiveData<ActionResult> favorState(boolean create) {
        return state("favor", create);
    }

    public void like(Post post) {
        PostActions.send(likeState(false), "/android/moment/post/like",
                "postId", String.valueOf(post.getId()), "like", String.valueOf(!post.getLiked()), "from", from);
    }

    public void favor(Post post) {
        PostActions.send(favorState(false), "/android/moment/post/favorite",
                "postId", String.valueOf(post.getId()), "favorite", String.valueOf(!post.getFavored()), "from", from);
    }

    public void report(Post post, int targetType) {
        ReportUtils.report(post, targetType);
    }
}
