package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.article.model.Column;
import com.vallenix.android.moment.homepage.follow.UserFollowsViewHolder;
import com.vallenix.android.moment.homepage.follow.data.FollowItem;

import java.util.function.Function;

/**
 * What a user follows: users (rows with a follow button, the avatar opening the user's home) or
 * article columns (a row with the column's name that opens its articles).
 */
public class FollowListAdapter extends PagingAdapter<Object, RecyclerView.ViewHolder> {
    private static final int TYPE_USER = 0;
    private static final int TYPE_COLUMN = 1;
    private final Function<Column, Boolean> onColumnClick;
    private final Function<FollowItem, Boolean> onFollowClick;
    private final Function<FollowItem, Boolean> onAvatarClick;

    public FollowListAdapter(Loader loader, Function<Column, Boolean> onColumnClick,
                             Function<FollowItem, Boolean> onFollowClick, Function<FollowItem, Boolean> onAvatarClick) {
        super(loader);
        this.onColumnClick = onColumnClick;
        this.onFollowClick = onFollowClick;
        this.onAvatarClick = onAvatarClick;
    }

    @Override
    protected int getItemViewTypeOf(int position) {
        return getItem(position) instanceof Column ? TYPE_COLUMN : TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_USER) {
            return new UserFollowsViewHolder(parent);
        }
        TextView name = new TextView(parent.getContext());
        name.setTextSize(16);
        int padding = DisplayUtils.dp2px(16);
        name.setPadding(padding, padding, padding, padding);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(name) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof Column) {
            Column column = (Column) item;
            ((TextView) holder.itemView).setText(column.getName());
            holder.itemView.setOnClickListener(v -> onColumnClick.apply(column));
        } else {
            ((UserFollowsViewHolder) holder).bind((FollowItem) item, onFollowClick, onAvatarClick);
        }
    }
}
