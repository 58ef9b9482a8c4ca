package unnamed;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.comment.CommentActionsView;
import com.vallenix.android.moment.comment.api.AddCommentApi;
import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.moment.topic.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment bar of an article's page: sends a comment on the article (type 1) or a reply to a
 * comment (type 2), likes the article or a comment, and shows the article's counts.
 */
public class CommentActionsPresenter {
    public static final int TARGET_ARTICLE = 1;
    public static final int TARGET_COMMENT = 2;

    public interface OnCommentSentListener {
        void onCommentSent(Comment lastComment, Comment topComment);
    }

    public interface OnLikeListener {
        void onLike(List<Long> userIds);
    }

    private final FbActivity activity;
    private final CommentActionsView view;
    private Article article;
    private Comment replyComment;
    private Topic topic;
    private boolean favoriteEnable;
    private boolean shareEnable;
    private String pageId;
    private String categoryName;
    private OnCommentSentListener onCommentSentListener;
    private OnLikeListener onLikeListener;

    public CommentActionsPresenter(FbActivity activity, CommentActionsView view) {
        this.activity = activity;
        this.view = view;
    }

    public void init(Topic topic, boolean addForward, boolean favoriteEnable, boolean shareEnable, String pageId,
                     String categoryName) {
        this.topic = topic;
        this.favoriteEnable = favoriteEnable;
        this.shareEnable = shareEnable;
        this.pageId = pageId;
        this.categoryName = categoryName;
        view.favorite.setVisibility(favoriteEnable ? View.VISIBLE : View.GONE);
        view.share.setVisibility(shareEnable ? View.VISIBLE : View.GONE);
        view.send.setOnClickListener(v -> send(view.input.getText().toString()));
    }

    public void setOnCommentSentListener(OnCommentSentListener listener) {
        this.onCommentSentListener = listener;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    public void setOnCommentClickListener(View.OnClickListener listener) {
        view.commentNum.setOnClickListener(listener);
    }

    public void setArticle(Article article) {
        this.article = article;
        updateCommentNum(article.getCommentNum());
        view.likeNum.setText(String.valueOf(article.getLikeNum()));
        view.likeNum.setSelected(article.getLiked());
        view.likeNum.setOnClickListener(v -> likeArticle());
        view.favorite.setSelected(article.getFavored());
        view.favorite.setOnClickListener(v -> favoriteArticle());
    }

    public void updateCommentNum(int commentNum) {
        view.commentNum.setText(String.valueOf(commentNum));
    }

    public void setReplyComment(Article article, Comment comment) {
        this.article = article;
        this.replyComment = comment;
    }

    public void showReplyInput(Article article, Comment comment) {
        setReplyComment(article, comment);
        view.input.setHint(comment.getSenderUser() == null ? "" : "回复 " + comment.getSenderUser().getDisplayName());
        view.input.requestFocus();
    }

    public void showCommentInput(Article article) {
        setReplyComment(article, null);
        view.input.setHint(com.vallenix.android.servant.R.string.moment_article_comment_hint);
        view.input.requestFocus();
    }

    /** Sends the text as a comment on the article, or as a reply to the comment chosen. */
    private void send(String text) {
        if (article == null || text.trim().isEmpty()) {
            return;
        }
        if (UserSession.getInstance().isVisitor()) {
            LoginRouter.toLogin(activity, false);
            return;
        }
        Comment topComment = replyComment;
        AddCommentApi.CommentToPublish comment = topComment != null
                ? new AddCommentApi.CommentWithReferToPublish(article.getId(), TARGET_COMMENT, topComment.getId(), text)
                : new AddCommentApi.CommentToPublish(article.getId(), TARGET_ARTICLE, text);
        long targetId = topComment != null ? topComment.getId() : article.getId();
        new AddCommentApi(comment, PostActions.COMMENT_URL_PREFIX, targetId).setListener(new BaseMomentApi.Listener() {
            @Override
            public void onSuccess(Object result) {
                Comment sent = ((AddCommentApi.CommentResult) result).getData();
                view.input.setText("");
                replyComment = null;
                if (topComment == null) {
                    article.setCommentNum(article.getCommentNum() + 1);
                    updateCommentNum(article.getCommentNum());
                }
                if (onCommentSentListener != null && sent != null) {
                    onCommentSentListener.onCommentSent(sent, topComment);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                ToastUtils.show(String.valueOf(error.getMessage()));
            }
        }).call();
    }

    private void likeArticle() {
        boolean like = !article.getLiked();
        post("/android/moment/article/like", () -> {
            article.setLiked(like);
            article.setLikeNum(article.getLikeNum() + (like ? 1 : -1));
            view.likeNum.setText(String.valueOf(article.getLikeNum()));
            view.likeNum.setSelected(like);
            if (onLikeListener != null) {
                List<Long> userIds = new ArrayList<>();
                if (like) {
                    userIds.add((long) UserSession.getInstance().getUserId());
                }
                onLikeListener.onLike(userIds);
            }
        }, "articleId", String.valueOf(article.getId()), "like", String.valueOf(like));
    }

    private void favoriteArticle() {
        boolean favor = !article.getFavored();
        post("/android/moment/article/favorite", () -> {
            article.setFavored(favor);
            view.favorite.setSelected(favor);
        }, "articleId", String.valueOf(article.getId()), "favorite", String.valueOf(favor));
    }

    /** Likes the comment, or takes the like back; done runs once the server took it. */
    public void toggleLike(Comment comment, Runnable done) {
        boolean like = !comment.isLike();
        post("/android/moment/comment/like", () -> {
            comment.setIsLike(like);
            comment.setLikeNum(comment.getLikeNum() + (like ? 1 : -1));
            done.run();
        }, "commentId", String.valueOf(comment.getId()), "like", String.valueOf(like));
    }

    private void post(String path, Runnable onSuccess, String... nameValues) {
        MutableLiveData<ActionResult> result = new MutableLiveData<>();
        result.observe(activity, r -> {
            if (r.getStatus() == ActionResult.SUCCESS) {
                onSuccess.run();
            } else if (r.getStatus() == ActionResult.FAILED) {
                ToastUtils.show(r.getMessage());
            }
        });
        PostActions.send(result, path, nameValues);
    }
}
