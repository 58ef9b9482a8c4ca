package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.moment.article.model.Article;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes or favourites an article on the community server (or takes it back when already done).
 * Each action reports into its own LiveData of {@link ActionResult}s; {@code xxxState(true)} starts
 * a fresh one, {@code xxxState(false)} gives the current one.
 */
public class ArticleActionHelper {
    private final String from;
    private final Map<String, MutableLiveData<ActionResult>> states = new HashMap<>();

    public ArticleActionHelper(String from) {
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

    public void like(Article article) {
        PostActions.send(likeState(false), "/android/moment/article/like",
                "articleId", String.valueOf(article.getId()), "like", String.valueOf(!article.isLike()), "from", from);
    }

    public void favor(Article article) {
        PostActions.send(favorState(false), "/android/moment/article/favorite",
                "articleId", String.valueOf(article.getId()), "favorite", String.valueOf(!article.isFavor()), "from", from);
    }
}
