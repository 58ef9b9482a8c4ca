package unnamed;

import com.vallenix.android.moment.comment.data.Comment;

/** What a comment's row asks of its screen; position is the comment's row in the list. */
public final class CommentActions {
    private CommentActions() {
    }

    public interface Listener {
        void onDeleteClick(Comment comment, int position);

        void onLikeClick(Comment comment, int position);

        void onDislikeClick(Comment comment, int position);

        void onReplyClick(Comment comment, int position);

        void onDetailClick(Comment comment, int position);

        void onUserClick(Comment comment, int position);
    }
}
