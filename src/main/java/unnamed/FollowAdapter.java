package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.homepage.follow.UserFollowsViewHolder;
import com.vallenix.android.moment.homepage.follow.data.FollowItem;

import java.util.function.Function;

/** Rows of users (a user's fans or follows): each with its follow button and its avatar opening the user's home. */
public class FollowAdapter extends PagingAdapter<FollowItem, UserFollowsViewHolder> {
    private final Function<FollowItem, Boolean> onFollowClick;
    private final Function<FollowItem, Boolean> onAvatarClick;

    public FollowAdapter(Loader loader, Function<FollowItem, Boolean> onFollowClick,
                         Function<FollowItem, Boolean> onAvatarClick) {
        super(loader);
        this.onFollowClick = onFollowClick;
        this.onAvatarClick = onAvatarClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UserFollowsViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UserFollowsViewHolder) holder).bind(getItem(position), onFollowClick, onAvatarClick);
    }
}
