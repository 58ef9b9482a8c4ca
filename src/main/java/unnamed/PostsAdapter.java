package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.homepage.post.UserPostsViewHolder;

/** A user's posts on the user's home page, one dated row each, with the page's post actions. */
public class PostsAdapter extends PagingAdapter<Post, UserPostsViewHolder> {
    private final PostCallbacks callbacks;

    public PostsAdapter(Loader loader, PostCallbacks callbacks) {
        super(loader);
        this.callbacks = callbacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UserPostsViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UserPostsViewHolder) holder).bind(getItem(position), callbacks);
    }

    /** Takes the post's row away. */
    public void remove(Post post) {
        int index = items.indexOf(post);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Puts this copy of the post in its row and draws it again. */
    public void update(Post post) {
        int index = post == null ? -1 : items.indexOf(post);
        if (index >= 0) {
            items.set(index, post);
            notifyItemChanged(index);
        }
    }
}
