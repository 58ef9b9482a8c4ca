/*
 * Shows one post and its comments in a RecyclerView and handles the page's user actions: liking,
 * following, forwarding, sharing and favoriting the post, and adding, replying to, liking and
 * deleting comments. The Post comes from the fragment arguments in onActivityCreated, which builds
 * PostActions, the CommentAdapter and the comment bar's bindings, so those handlers only work
 * after that call. Most actions follow one pattern: clear this fragment's observers on a
 * PostActions result, observe it again, then fire the request. The handler changes the local Post
 * or Comment on status 1, and back presses are handed to the adapter.
 */
package com.vallenix.android.moment.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.moment.article.activity.ArticleDetailActivity;
import com.vallenix.android.moment.comment.api.AddCommentApi;
import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.moment.data.Post;

import unnamed.ActionResult;
import unnamed.UserSession;
import unnamed.CollectionUtils;
import unnamed.CommentActions;
import unnamed.CommentAdapter;
import unnamed.DataListAdapter;
import unnamed.DataObserver;
import unnamed.EventLogger;
import unnamed.FollowHelper;
import unnamed.LoginNavigator;
import unnamed.PostActions;
import unnamed.PostCallbacks;
import unnamed.PostTextBuilder;
import unnamed.PostTracker;
import com.vallenix.android.servant.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

public class PostDetailFragment extends FbFragment implements FbActivity.OnBackPressedListener {

    /**
     * Set by PostDetailFragment_ViewBinding from R.id.list_view; it is null before binding and
     * again after unbind.
     */
    @BindView
    RecyclerView recyclerView;

    /**
     * Inflates the root view in createView and is later bound to postActions and commentAdapter,
     * so the list shows the post and its comments.
     */
    private DataListAdapter<BaseData, Long, RecyclerView.ViewHolder> listAdapter = new DataListAdapter<>();
    private CommentAdapter commentAdapter;
    private PostActions postActions;
    private FollowHelper followHelper = new FollowHelper();
    /**
     * Wraps R.id.comment_actions_view, the bar holding the comment input, comment count, favorite
     * and share controls; it is created in createView so it exists before onActivityCreated binds
     * it.
     */
    private CommentActionView commentActionView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = listAdapter.inflateView(inflater, container, R.layout.moment_post_detail_fragment);

        commentActionView = new CommentActionView(rootView.findViewById(R.id.comment_actions_view));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The post must be stored as a Serializable under the Post class name; without arguments
        // getArguments() returns null and this line throws.
        Post post = (Post) getArguments().getSerializable(Post.class.getName());
        postActions = new PostActions(post, getPageId());

        // The like, follow and forward callbacks from the list rows are routed to this fragment's
        // own methods.
        PostCallbacks callbacks = new PostCallbacks.Builder()
                .likeListener(p -> onLikeClick(p))
                .followListener(p -> onFollowClick(p))
                .forwardListener(p -> onForwardClick(p))
                .build(this);
        // The adapter gets postActions::loadComments as its comment loader, plus the row callbacks
        // and the comment listener built below.
        commentAdapter = new CommentAdapter(postActions::loadComments, post, callbacks, createCommentListener(post));
        listAdapter.bind(this, postActions, commentAdapter);

        // Starts the bar in top-level comment mode (no reply target) and fills in its count,
        // favorite and share controls.
        bindCommentActions(postActions, commentActionView, post);
        commentActionView.resetInput(false);

        // Registration comes after commentAdapter is created, so onBackPressed never sees it null.
        getFbActivity().registerOnBackPressedCallback(this);
    }

    private Boolean onLikeClick(Post post) {
        bindLikeAction(post, postActions, commentAdapter);
        return true;
    }

    private Boolean onForwardClick(Post post) {
        // Opens the forward page with request code 1985; its result comes back through the 1985
        // case in onActivityResult.
        EventLogger.logEvent(30040308L, new Object[0]);
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/moment/post/forward")
                .requestCode(1985)
                .put("post", post)
                .build();
        return Router.getInstance().navigate(this, request);
    }

    @NonNull
    private CommentActions.Listener createCommentListener(Post post) {
        return new CommentActions.Listener() {
            @Override
            public void onDeleteClick(Comment comment, int position) {
                // Observers from an earlier delete are cleared so the handler below, which
                // captures this comment and position, is the one attached.
                postActions.deleteCommentResult(false).removeObservers(PostDetailFragment.this);
                postActions.deleteCommentResult(true).observe(PostDetailFragment.this, new DataObserver() {
                    @Override
                    public void onChanged(@Nullable Object actionResult) {
                        handleResult((ActionResult) actionResult);
                    }
                    public void handleResult(@Nullable ActionResult result) {
                        // On status 1 the row is removed and the post's count drops, for example
                        // from 5 to 4, and the bar is refreshed; statuses 1 and 2 detach this
                        // observer, while other statuses leave it waiting for a later value.
                        switch (result.getStatus()) {
                            case 1:
                                commentAdapter.removeComment(comment, position);
                                post.setCommentNum(post.getCommentNum() - 1);
                                bindCommentCount(commentActionView, post);
                                postActions.deleteCommentResult(false).removeObserver(this);
                                break;
                            case 2:
                                postActions.deleteCommentResult(false).removeObserver(this);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // The request id comes from the post's extend info, or -1 when the post has none.
                postActions.delete(comment, getPageId(), post.getExtendInfo() != null ? post.getExtendInfo().getReqId() : -1L);
            }

            @Override
            public void onLikeClick(Comment comment, int position) {
                likeComment(comment, position);
            }

            private void likeComment(Comment comment, int position) {
                postActions.likeCommentResult(false).removeObservers(PostDetailFragment.this);
                postActions.likeCommentResult(true).observe(PostDetailFragment.this, new DataObserver() {
                    @Override
                    public void onChanged(@Nullable Object actionResult) {
                        handleResult((ActionResult) actionResult);
                    }
                    public void handleResult(@Nullable ActionResult result) {
                        switch (result.getStatus()) {
                            case 1:
                                // The flag is flipped first and the count follows the new value:
                                // isLike false with likeNum 7 becomes true with 8.
                                comment.setIsLike(!comment.isLike());
                                comment.setLikeNum(comment.getLikeNum() + (comment.isLike() ? 1 : -1));
                                commentAdapter.updateComment(comment, position);
                                postActions.likeCommentResult(false).removeObserver(this);
                                break;
                            case 2:
                                postActions.likeCommentResult(false).removeObserver(this);
                                break;
                            default:
                                break;
                        }
                    }
                });
                postActions.likeComment(comment);
            }

            @Override
            public void onDislikeClick(Comment comment, int position) {
                likeComment(comment, position);
            }

            @Override
            public void onReplyClick(Comment comment, int position) {
                // Passing the comment switches the bar to reply mode, which changes the hint and
                // makes submitComment send the comment's id.
                showCommentInput(postActions, commentActionView, post, comment);
            }

            @Override
            public void onDetailClick(Comment comment, int position) {
                // The comment detail page gets the comment and the same request id rule as delete,
                // with -1 when there is no extend info.
                Router.getInstance().navigate(PostDetailFragment.this.getActivity(),
                        new RouteRequest.RouteRequestBuilder()
                        .path("/article/comment/detail")
                                .put("primaryComment", comment)
                        .put("reqId", Long.valueOf(post.getExtendInfo() != null ? post.getExtendInfo().getReqId() : -1L))
                        .build());
            }

            @Override
            public void onUserClick(Comment comment, int position) {
                // Opens the sender's home page by appending the sender's user id to the path.
                Router.getInstance().navigate(PostDetailFragment.this.getActivity(), "/moment/home/" + comment.getSenderUser().getUserId());
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // result of the forward page
            case 1985: {
                // Only an OK result with data is used; the null checks cover an adapter not yet
                // created and an intent without the forwarded post.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Post newPost = (Post) data.getSerializableExtra("FORWARD_TARGET_POST");
                    if (commentAdapter != null && newPost != null) {
                        commentAdapter.updatePost(newPost);
                    }
                }
                break;
            }
            default:
                // Request codes other than 1985 go to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void bindLikeAction(Post post, PostActions postActions, CommentAdapter commentAdapter) {
        // The observer is attached before likePost so the result is not delivered with no handler
        // in place.
        postActions.likePostResult(false).removeObservers(this);
        postActions.likePostResult(true).observe(this, (actionResult) -> {onLikeResult(post, postActions, commentAdapter, actionResult);});
        postActions.likePost(post);
        // The Post is only toggled in onLikeResult, so this checks the state before the tap and
        // logs only when the tap is a like rather than an unlike.
        if (!post.getLiked()) {
            EventLogger.logEvent(30040304L, new Object[0]);
        }
    }

    private void onLikeResult(Post post, PostActions postActions, CommentAdapter commentAdapter, ActionResult actionResult) {
        switch (actionResult.getStatus()) {
            case 1:
                // Flip first, then adjust the count by the new state: liked false with likeNum 10
                // becomes liked true with 11.
                post.setLiked(!post.getLiked());
                post.setLikeNum(post.getLikeNum() + (post.getLiked() ? 1 : -1));
                postActions.likePostResult(false).removeObservers(this);
                break;
            case 2:
                ToastUtils.show("点赞失败");
                // Redraws adapter position 0 from the Post, which was not toggled on failure.
                commentAdapter.notifyItemChanged(0);
                postActions.likePostResult(false).removeObservers(this);
                break;
            default:
                break;
        }
    }
    private void bindCommentActions(PostActions postActions, CommentActionView view, Post post) {
        // A null comment puts the input in top-level mode.
        showCommentInput(postActions, view, post, null);
        bindCommentCount(view, post);
        bindFavoriteAction(postActions, view, post);

        view.setShareListener((v) -> onShareClick(post, v));
    }

    private void onShareClick(Post post, View v) {
        EventLogger.logEvent(30040304L, new Object[0]);

        EventLogger.logEvent(30020021L, new Object[]{"type", "动态"});
        share(post);
    }

    private void share(Post post) {
        ShareInfo shareInfo = new ShareInfo();

        // The built post text is used as title and description, and the shared text appends the
        // content URL after a space.
        String text = String.valueOf(PostTextBuilder.of(post).build());
        shareInfo.setTitle(text);
        shareInfo.setText(text + " " + post.getContentUrl());
        shareInfo.setDescription(text);
        shareInfo.setJumpUrl(post.getContentUrl());

        // The first image becomes the thumbnail only when the post has at least one image.
        if (CollectionUtils.isNotEmpty(post.getImgUrls())) {
            shareInfo.setThumbUrl(post.getImgUrls().get(0));
        }

        Bundle args = new Bundle();
        args.putSerializable(ShareInfo.class.getName(), shareInfo);
        // The share dialog reads its ShareInfo from the arguments under the ShareInfo class name.
        dialogManager.showDialog(ArticleDetailActivity.FeedDetailShareFragment.class, args);

        PostTracker.track(post, getPageId());
    }

    private void showCommentInput(PostActions postActions, CommentActionView view, Post post, Comment comment) {
        // Guests are sent to login and get no input listener or comment result observer.
        if (UserSession.getInstance().isGuest()) {
            LoginNavigator.toLogin(getFbActivity(), false);
            return;
        }

        // A reply to a comment with a sender shows the sender's display name in the hint;
        // otherwise the default add-comment hint is used.
        String hintText = null != comment && null != comment.getSenderUser()
                ? String.format("回复：%s", comment.getSenderUser().getDisplayName())
                : getString(R.string.comment_add_hint);

        // The submit lambda captures this comment, so the reply target chosen here stays until
        // showCommentInput runs again.
        view.setupInput(hintText, content -> submitComment(view, comment, postActions, post, content));

        postActions.addCommentResult(false).removeObservers(this);
        // Re-observing binds the result handler to the same reply target as the submit lambda.
        postActions.addCommentResult(true).observe(this, actionResult -> onCommentResult(postActions, comment, post, view, actionResult));
        EventLogger.logEvent(30040305L, new Object[0]);
    }

    /**
     * The input is reset before sending; a top-level comment is sent against the post id with 3, a
     * reply against the comment id with 2, and the lambda always reports true.
     */
    private static Boolean submitComment(CommentActionView view, Comment comment, PostActions postActions, Post post, String content) {
        view.resetInput(false);
        if (comment == null) {
            postActions.addComment(post.getId(), 3, content);
        } else {
            postActions.addComment(comment.getId(), 2, content);
        }
        return true;
    }

    private void onCommentResult(PostActions postActions, Comment comment, Post post, CommentActionView view, ActionResult actionResult) {
        switch (actionResult.getStatus()) {
            case 1:
                postActions.addCommentResult(false).removeObservers(this);
                // Only top-level comments raise the post's count; a reply leaves commentNum
                // unchanged.
                if (comment == null) {
                    post.setCommentNum(post.getCommentNum() + 1);
                    bindCommentCount(view, post);
                }
                AddCommentApi.CommentResult commentResult = (AddCommentApi.CommentResult)actionResult.getData();
                // The adapter inserts the new comment under the parent comment (null for top
                // level) and returns the index, which the list scrolls to.
                int index = commentAdapter.addComment(comment, commentResult.getData());
                recyclerView.scrollToPosition(index);

                view.resetInput(true);
                // After any successful comment, reply or not, the input returns to top-level mode
                // and a fresh observer is attached.
                showCommentInput(postActions, view, post, null);
                break;
            case 2:
                // The observer stays attached after a failure, so a retry from the same input
                // reuses it.
                ToastUtils.show("评论失败");
                break;
            default:
                break;
        }
    }

    private void scrollToTop(View view) {
        recyclerView.scrollToPosition(0);
    }

    private void bindCommentCount(CommentActionView view, Post post) {
        // Tapping the comment count scrolls the list back to the first item.
        view.setCommentCount(post.getCommentNum(), (v) -> scrollToTop(v));
    }

    private void bindFavoriteAction(PostActions postActions, CommentActionView view, Post post) {
        // Guests get no state or listener on the favorite button. The comment input setup already
        // sends them to login.
        if (UserSession.getInstance().isGuest()) {
            return;
        }
        // The button shows the current favored state, and a tap goes to onFavoriteClick.
        view.setFavoriteState(post.getFavored(), (v) -> onFavoriteClick(postActions, post, view, v));
        // Because onFavoriteResult calls this method again, the event is logged on first binding
        // and again after each toggle that leaves the post not favored.
        if (!post.getFavored()) {
            EventLogger.logEvent(30040306L, new Object[0]);
        }
    }

    private void onFavoriteClick(PostActions postActions, Post post, CommentActionView view, View v) {
        postActions.favoriteResult(false).removeObservers(PostDetailFragment.this);
        postActions.favoriteResult(true).observe(PostDetailFragment.this, actionResult -> onFavoriteResult(post, postActions, view, actionResult));
        // toggleFavorite takes no post; it acts on the Post that PostActions was built with in
        // onActivityCreated.
        postActions.toggleFavorite();
    }

    private void onFavoriteResult(Post post, PostActions postActions, CommentActionView view, ActionResult actionResult) {
        switch (actionResult.getStatus()) {
            case 1:
                // Flipping the flag and rebinding refreshes the button state and its click
                // listener together.
                post.setFavored(!post.getFavored());
                bindFavoriteAction(postActions, view, post);
                postActions.favoriteResult(false).removeObservers(this);
                break;
            case 2:
                ToastUtils.show("收藏失败");
                postActions.favoriteResult(false).removeObservers(this);
                break;
            default:
                break;
        }
    }

    private boolean onFollowClick(Post post) {
        // FollowHelper toggles the author relation and, through onRelationChanged, has the adapter
        // redraw with the post.
        followHelper.toggleFollow(this, post.getUserRelation(), follow -> onRelationChanged(post, follow));
        // Logs only when a relation exists and the author is not followed yet, that is, when the
        // tap is a follow.
        if (post.getUserRelation() != null && !post.getUserRelation().isFollow()) {
            EventLogger.logEvent(30040309L, new Object[0]);
        }
        return true;
    }

    private Boolean onRelationChanged(Post post, Boolean follow) {
        if (commentAdapter != null) {
            commentAdapter.updatePost(post);
        }
        return true;
    }


    @Override
    public boolean onBackPressed() {
        // The adapter decides whether the back press is consumed, and its answer is returned to
        // the activity.
        return commentAdapter.handleBackPressed();
    }

    /**
     * This page id is passed to PostActions, comment deletes and share tracking; subclasses can
     * override it.
     */
    protected String getPageId() {
        return "vallenix.feeds.quanzi.detail";
    }

}
