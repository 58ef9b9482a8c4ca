package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.detail.DetailPostViewHolder;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * A post's page: the post on top (row 0), then its comments, oldest first, loaded a page at a
 * time as the list nears its end. A comment's row shows its author, text, time and likes; its
 * taps go to the {@link CommentActions.Listener} (the text: reply, the likes: like, the author:
 * the author's page, delete: only on the user's own comments).
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int PAGE_SIZE = 20;
    private static final int TYPE_POST = 0;
    private static final int TYPE_COMMENT = 1;

    /** Loads the comments from offset on, count of them. */
    public interface Loader {
        Observable<List<Comment>> load(long offset, int count);
    }

    private final Loader loader;
    private Post post;
    private final PostCallbacks callbacks;
    private final CommentActions.Listener listener;
    private final List<Comment> comments = new ArrayList<>();
    private DetailPostViewHolder postHolder;
    private boolean loading;
    private boolean hasMore = true;

    public CommentAdapter(Loader loader, Post post, PostCallbacks callbacks, CommentActions.Listener listener) {
        this.loader = loader;
        this.post = post;
        this.callbacks = callbacks;
        this.listener = listener;
    }

    /** Loads the next page of comments, unless one is loading or the last has come. */
    public void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        loader.load(comments.size(), PAGE_SIZE).subscribe(page -> {
            loading = false;
            hasMore = page.size() >= PAGE_SIZE;
            int start = comments.size() + 1;
            comments.addAll(page);
            notifyItemRangeInserted(start, page.size());
            notifyItemChanged(0);
        }, e -> loading = false);
    }

    public List<Comment> getComments() {
        return comments;
    }

    @Override
    public int getItemCount() {
        return comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_POST : TYPE_COMMENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_POST) {
            postHolder = new DetailPostViewHolder(parent);
            return postHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_detail_comment_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            DetailPostViewHolder postView = (DetailPostViewHolder) holder;
            postView.bind(post, callbacks);
            postView.setNoCommentVisible(!comments.isEmpty());
            return;
        }
        if (position >= comments.size() - 2) {
            holder.itemView.post(this::loadMore);
        }
        Comment comment = comments.get(position - 1);
        View v = holder.itemView;
        TextView name = v.findViewById(R.id.user_name);
        name.setText(comment.getSenderUser() == null ? "" : comment.getSenderUser().getDisplayName());
        ((TextView) v.findViewById(R.id.comment_content)).setText(comment.getContent());
        ((TextView) v.findViewById(R.id.create_time)).setText(TimeFormatter.format(comment.getCreatedTime()));
        TextView likes = v.findViewById(R.id.comment_like_num);
        likes.setText(String.valueOf(comment.getLikeNum()));
        likes.setSelected(comment.isLike());
        TextView replies = v.findViewById(R.id.view_all_reply);
        replies.setVisibility(comment.getChildCommentNum() > 0 ? View.VISIBLE : View.GONE);
        replies.setText(v.getContext().getString(R.string.moment_comment_replies, comment.getChildCommentNum()));
        boolean own = comment.getSenderUser() != null && UserHelper.isSelf(comment.getSenderUser().getUserId());
        View delete = v.findViewById(R.id.delete_btn);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);

        name.setOnClickListener(x -> listener.onUserClick(comment, holder.getAdapterPosition()));
        v.findViewById(R.id.comment_content).setOnClickListener(x -> listener.onReplyClick(comment, holder.getAdapterPosition()));
        likes.setOnClickListener(x -> listener.onLikeClick(comment, holder.getAdapterPosition()));
        replies.setOnClickListener(x -> listener.onDetailClick(comment, holder.getAdapterPosition()));
        delete.setOnClickListener(x -> listener.onDeleteClick(comment, holder.getAdapterPosition()));
    }

    /**
     * Adds a new comment: a comment on the post goes first under the post (its row is returned), a
     * reply raises its comment's reply count (the comment's row is returned).
     */
    public int addComment(Comment repliedTo, Comment created) {
        if (repliedTo != null) {
            int index = comments.indexOf(repliedTo);
            repliedTo.setChildCommentNum(repliedTo.getChildCommentNum() + 1);
            if (index >= 0) {
                notifyItemChanged(index + 1);
                return index + 1;
            }
            return 0;
        }
        if (created == null) {
            return 0;
        }
        comments.add(0, created);
        notifyItemInserted(1);
        notifyItemChanged(0);
        return 1;
    }

    public void removeComment(Comment comment, int position) {
        int index = comments.indexOf(comment);
        if (index >= 0) {
            comments.remove(index);
            notifyItemRemoved(index + 1);
            notifyItemChanged(0);
        }
    }

    public void updateComment(Comment comment, int position) {
        int index = comments.indexOf(comment);
        if (index >= 0) {
            notifyItemChanged(index + 1);
        }
    }

    public void updatePost(Post post) {
        this.post = post;
        notifyItemChanged(0);
    }

    /** The back key first stops the post's video when it plays; true when it did. */
    public boolean handleBackPressed() {
        return postHolder != null && postHolder.stopVideoIfPlaying();
    }
}
