package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.comment.CommentViewHolder;
import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.servant.R;

/**
 * The list under an article: the article's row first (its likes and comment count, with a button
 * to comment), then its comments.
 */
public class ArticleCommentAdapter extends PagingAdapter<BaseData, RecyclerView.ViewHolder> {
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_COMMENT = 2;

    private final FbActivity activity;
    private final CommentViewHolder.CommentActionListener listener;
    private final long commentId;
    private final String pageId;
    private Runnable onAddCommentClickListener;

    public ArticleCommentAdapter(FbActivity activity, Loader loader, CommentViewHolder.CommentActionListener listener,
                                 long commentId, String pageId) {
        super(loader);
        this.activity = activity;
        this.listener = listener;
        this.commentId = commentId;
        this.pageId = pageId;
    }

    public void setOnAddCommentClickListener(Runnable listener) {
        this.onAddCommentClickListener = listener;
    }

    /** Redraws the rows from position on. */
    public void refreshFrom(int position) {
        notifyItemRangeChanged(position, Math.max(0, getItemCount() - position));
    }

    /** A reply was added under the comment: its reply count goes up by one. */
    public void addReply(Comment topComment, Comment reply) {
        topComment.setChildCommentNum(topComment.getChildCommentNum() + 1);
        int index = items.indexOf(topComment);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    protected int getItemViewTypeOf(int position) {
        return getItem(position) instanceof Article ? TYPE_ARTICLE : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ARTICLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_article_comment_header, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new CommentViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseData item = getItem(position);
        if (item instanceof Article) {
            Article article = (Article) item;
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.like_num)).setText(
                    v.getContext().getString(R.string.moment_article_like_num, article.getLikeNum()));
            ((TextView) v.findViewById(R.id.comment_num)).setText(
                    v.getContext().getString(R.string.moment_article_comment_num, article.getCommentNum()));
            v.findViewById(R.id.add_comment).setOnClickListener(x -> {
                if (onAddCommentClickListener != null) {
                    onAddCommentClickListener.run();
                }
            });
        } else if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind((Comment) item, listener);
        }
    }
}
