package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.list.PostContentViewHolder;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collected articles or posts, one row each: an article shows its title, summary and
 * likes; a post its author, text, pictures, likes and follow state. Taps go to the
 * callbacks; showing the last row while more follow asks for the next page.
 */
public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RefreshListHelper.ListAdapter {
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_POST = 2;

    private final Runnable loadMore;
    private final ArticleCallbacks articleCallbacks;
    private final PostCallbacks postCallbacks;
    private final List<Object> items = new ArrayList<>();
    private boolean hasMore;

    public CollectAdapter(Runnable loadMore, ArticleCallbacks articleCallbacks, PostCallbacks postCallbacks) {
        this.loadMore = loadMore;
        this.articleCallbacks = articleCallbacks;
        this.postCallbacks = postCallbacks;
    }

    @Override
    public void setItems(List<?> list, boolean hasMore) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /** Redraws the row of this item (the same object, or one of the same kind with its id). */
    public void updateItem(Object item) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object old = items.get(i);
            if (old == item || sameId(old, item)) {
                items.set(i, item);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /** Takes the row of this item (the same object, or one of the same kind with its id) off the list. */
    public void removeItem(Object item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == item || sameId(items.get(i), item)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    private static boolean sameId(Object a, Object b) {
        if (a instanceof Post && b instanceof Post) {
            return ((Post) a).getId() == ((Post) b).getId();
        }
        if (a instanceof Article && b instanceof Article) {
            return ((Article) a).getId() == ((Article) b).getId();
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof Post ? TYPE_POST : TYPE_ARTICLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_POST ? R.layout.moment_collect_post_item : R.layout.moment_collect_article_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Object item = items.get(position);
        if (item instanceof Post) {
            bindPost(view, (Post) item);
        } else {
            bindArticle(view, (Article) item);
        }
        if (position == items.size() - 1 && hasMore && loadMore != null) {
            loadMore.run();
        }
    }

    private void bindArticle(View view, Article article) {
        ((TextView) view.findViewById(R.id.collect_title)).setText(article.getTitle());
        ((TextView) view.findViewById(R.id.collect_content)).setText(article.getPreface());
        TextView like = view.findViewById(R.id.collect_like);
        like.setText(String.valueOf(article.getLikeNum()));
        like.setSelected(article.isLike());
        like.setOnClickListener(v -> call(articleCallbacks.likeListener, article));
        view.findViewById(R.id.collect_more).setOnClickListener(v -> call(articleCallbacks.moreActions, article));
        view.setOnClickListener(v -> call(articleCallbacks.clickListener, article));
    }

    private void bindPost(View view, Post post) {
        TextView user = view.findViewById(R.id.collect_title);
        user.setText(post.getUserInfo() == null ? "" : post.getUserInfo().getDisplayName());
        if (post.getUserInfo() != null && postCallbacks.avatarHandler != null) {
            long userId = post.getUserInfo().getUserId();
            user.setOnClickListener(v -> postCallbacks.avatarHandler.apply(userId));
        } else {
            user.setOnClickListener(null);
        }
        ((TextView) view.findViewById(R.id.collect_content)).setText(post.getContent());
        new PostContentViewHolder(view).bind(post, postCallbacks);
        TextView like = view.findViewById(R.id.collect_like);
        like.setText(String.valueOf(post.getLikeNum()));
        like.setSelected(post.getLiked());
        like.setOnClickListener(v -> call(postCallbacks.likeListener, post));
        TextView follow = view.findViewById(R.id.collect_follow);
        boolean followed = post.getUserRelation() != null && post.getUserRelation().isFollow();
        follow.setText(followed ? R.string.moment_collect_followed : R.string.moment_collect_follow);
        follow.setVisibility(post.getUserRelation() == null ? View.GONE : View.VISIBLE);
        follow.setOnClickListener(v -> call(postCallbacks.followHandler, post));
        view.findViewById(R.id.collect_forward).setOnClickListener(v -> call(postCallbacks.forwardListener, post));
        view.findViewById(R.id.collect_more).setOnClickListener(v -> call(postCallbacks.moreActions, post));
        view.setOnClickListener(v -> call(postCallbacks.detailListener, post));
    }

    private static <V> void call(java.util.function.Function<V, Boolean> handler, V item) {
        if (handler != null) {
            handler.apply(item);
        }
    }
}
