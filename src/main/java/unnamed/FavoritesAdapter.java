package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.homepage.favorite.Favorite;
import com.vallenix.android.moment.list.PostViewHolder;

/**
 * The user's favourites: a post in the feed's row (its "more" taking the favourite back, or the post menu), an
 * article as a row with its title that opens it.
 */
public class FavoritesAdapter extends PagingAdapter<Favorite, RecyclerView.ViewHolder> {
    private static final int TYPE_POST = 0;
    private static final int TYPE_ARTICLE = 1;
    private final PostMenuHelper menuHelper;
    private final PostCallbacks callbacks;
    private RecyclerView recyclerView;

    public FavoritesAdapter(Loader loader, PostMenuHelper menuHelper, PostCallbacks callbacks) {
        super(loader);
        this.menuHelper = menuHelper;
        this.callbacks = callbacks;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    protected int getItemViewTypeOf(int position) {
        return getItem(position).getType() == Favorite.TYPE_POST ? TYPE_POST : TYPE_ARTICLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_POST) {
            return new PostViewHolder(parent);
        }
        TextView title = new TextView(parent.getContext());
        title.setTextSize(16);
        int padding = DisplayUtils.dp2px(16);
        title.setPadding(padding, padding, padding, padding);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(title) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Favorite favorite = getItem(position);
        if (holder instanceof PostViewHolder) {
            if (callbacks.moreActions == null) {
                // the row's "more": the list's own action (taking the favourite back) where it gives one, else the post menu
                callbacks.moreActions = callbacks.favoriteListener != null ? callbacks.favoriteListener
                        : post -> menuHelper.show(post, rowOf(post));
            }
            ((PostViewHolder) holder).bind(favorite.getPost(), callbacks);
        } else {
            ((TextView) holder.itemView).setText(favorite.getArticle().getTitle());
            holder.itemView.setOnClickListener(v -> Router.getInstance().open(v.getContext(),
                    "/moment/article/detail/" + favorite.getArticle().getId()));
        }
    }

    private View rowOf(Post post) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == Favorite.TYPE_POST && post.equals(items.get(i).getPost())) {
                RecyclerView.ViewHolder row = recyclerView.findViewHolderForAdapterPosition(i);
                return row != null ? row.itemView : recyclerView;
            }
        }
        return recyclerView;
    }

    /** Draws the favourite that holds this post again with this copy of it. */
    public void updatePost(Post post) {
        for (int i = 0; post != null && i < items.size(); i++) {
            if (items.get(i).getType() == Favorite.TYPE_POST && post.equals(items.get(i).getPost())) {
                notifyItemChanged(i);
            }
        }
    }

    /** Takes the favourite that holds this post away. */
    public void removePost(Post post) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == Favorite.TYPE_POST && items.get(i).getPost().equals(post)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }
}
