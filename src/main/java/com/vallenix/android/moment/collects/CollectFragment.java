/*
 * Shows articles and posts in a pull-to-refresh list, with a radio group choosing between two
 * paging view models. setColumnCount detaches state observers from both models and rebinds the
 * refresh helper with a fresh CollectAdapter, and the adapter field always holds the last adapter
 * created. Item callbacks for liking, the favour or report menu, follow changes, forwarding,
 * details and image viewing use helpers whose observable states the fragment observes. Screens
 * opened with request codes report back through onActivityResult, which updates the current
 * adapter and then redraws it.
 */
package com.vallenix.android.moment.collects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.pickimage.Image;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;

import com.vallenix.android.servant.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;
import unnamed.ToastUtils;
import unnamed.PostCallbacks;
import unnamed.ActionSheet;
import unnamed.RefreshEnableController;
import unnamed.ArticleCallbacks;
import unnamed.ArticleActionHelper;
import unnamed.CollectAdapter;
import unnamed.ColumnCollectViewModel;
import unnamed.FeedCollectViewModel;
import unnamed.PostActionHelper;
import unnamed.FollowHelper;
import unnamed.RefreshListHelper;
import unnamed.ImageViewTracker;
import unnamed.ReportUtils;
import unnamed.ImageClickLogger;
import unnamed.PagingViewModel;

public class CollectFragment extends FbFragment implements RefreshEnableController {

    @BindView
    SmartRefreshLayout refreshLayout;

    @BindView
    RecyclerView recyclerView;

    @BindView
    RadioGroup switcher;

    /**
     * Inflation in createView goes through this helper, and setColumnCount later binds it to
     * whichever model is chosen.
     */
    private RefreshListHelper refreshHelper = new RefreshListHelper<>();

    private ArticleActionHelper articleFollowHelper = new ArticleActionHelper("vallenix.feeds.follow.source.dongtai");
    private PostActionHelper postFollowHelper = new PostActionHelper("vallenix.feeds.follow.user.dongtai");
    private FollowHelper userRelationHelper = new FollowHelper();
    /**
     * Started when the image viewer opens, and stopped when request code 1991 comes back.
     */
    private ImageViewTracker imageTracker = new ImageViewTracker();

    /**
     * Both models are created in onActivityCreated, so setColumnCount and the switcher listener
     * can only run after that point.
     */
    private ColumnCollectViewModel postModel;
    private FeedCollectViewModel articleModel;

    /**
     * Replaced on every setColumnCount call and null before the first one, which is why the result
     * handlers check it for null.
     */
    private CollectAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return refreshHelper.inflate(inflater, container, R.layout.moment_collect_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        articleModel = new FeedCollectViewModel();
        postModel = new ColumnCollectViewModel();

        // Always starts on the article model, whatever the radio group shows first. The models
        // must exist before this call, because it reads them.
        setColumnCount(1);
        switcher.setOnCheckedChangeListener((group, checkedId) -> {
            // The count only chooses which model and adapter get bound: 2 selects posts, and any
            // other value selects articles.
            if (checkedId == R.id.switcher_column) {
                setColumnCount(2);
            } else {
                setColumnCount(1);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These codes match the ones set in onPostForward (1985), onPostDetail (1990) and
        // openImageViewer (1991).
        switch (requestCode) {
            case 1985:
                if (resultCode == Activity.RESULT_OK && data != null && adapter != null) {
                    Post post = (Post) data.getSerializableExtra("FORWARD_TARGET_POST");
                    adapter.updateItem(post);
                }
                break;
            case 1990:
                if (data != null && adapter != null) {
                    adapter.updateItem((Post) data.getSerializableExtra(Post.class.getName()));
                }
                break;
            case 1991:
                // The image viewer has closed, so this ends the tracking that openImageViewer
                // started.
                if (imageTracker != null) {
                    imageTracker.stop();
                }
                break;
            // Code 1992 is absorbed here without being passed to super.
            case 1992:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

        // This runs after every branch, including default, so any activity result redraws the
        // whole list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateRefreshEnabled(boolean isLoading) {
        // Refresh is disabled while a page loads, unless a refresh is already in progress.
        boolean refreshEnabled = !isLoading || refreshLayout.isRefreshing();
        refreshLayout.setEnabled(refreshEnabled);
    }

    private void setColumnCount(int columnCount) {
        // Both models are detached first, so the model bound before no longer drives this fragment
        // once the other one is bound.
        postModel.getLoadState().removeObservers(this);
        articleModel.getListState().removeObservers(this);

        switch (columnCount) {
            case 2:
                // The last argument is !hasData(), which is true only for a model that has loaded
                // nothing yet.
                refreshHelper.bind(this, postModel, createAdapter(postModel), !postModel.hasData());
                break;
            default:
                refreshHelper.bind(this, articleModel, createAdapter(articleModel), !articleModel.hasData());
                break;
        }

    }

    /**
     * Builds fresh callback sets and a new adapter each time, and overwrites the adapter field
     * that every handler uses.
     */
    private CollectAdapter createAdapter(PagingViewModel modeller) {
        ArticleCallbacks articleCallback = new ArticleCallbacks.Builder()
                .onLike(this::onArticleLike)
                .onMore(this::onArticleMore)
                .build(this);

        PostCallbacks postCallback = new PostCallbacks.Builder()
                .onLike(this::onPostLike)
                .onMore(this::onPostMore)
                .onUserRelation(this::requestUserRelation)
                .onForward(this::onPostForward)
                .onDetail(this::onPostDetail)
                .onImageClick(this::openImageViewer)
                .build(this);

        // The method reference captures this model, so the new adapter pages only the model it was
        // created for.
        adapter = new CollectAdapter(modeller::loadNextPage, articleCallback, postCallback);
        return adapter;
    }

    /**
     * Always returns true once the like request is under way. The result arrives later through the
     * helper's observed state.
     */
    private Boolean onArticleLike(Article article) {
        applyArticleLike(article, articleFollowHelper, adapter);
        return true;
    }

    private Boolean onArticleMore(Article article) {
        showArticleMenu(article, articleFollowHelper, adapter);
        return true;
    }

    private Boolean onPostLike(Post post) {
        return applyPostLike(post, postFollowHelper, adapter);
    }

    private Boolean onPostMore(Post post) {
        return showPostMenu(post, postFollowHelper, adapter);
    }

    private Boolean onPostForward(Post post) {
        // Logs an event, then opens the forward screen with request code 1985. The edited post
        // comes back in onActivityResult.
        EventLogger.log(30030009L, new Object[0]);
        RouteRequest request = new RouteRequest.RouteRequestBuilder().path("/moment/post/forward")
                .requestCode(1985).extra("post", post).build();
        return Router.getInstance().open(this, request);
    }

    private Boolean onPostDetail(Post post) {
        EventLogger.log(30030006L, new Object[0]);
        EventLogger.log(30030007L, new Object[0]);
        RouteRequest request = new RouteRequest.RouteRequestBuilder().path("/moment/post/detail")
                .requestCode(1990).extra("post", post).build();

        return Router.getInstance().open(this, request);
    }

    public void scrollToTopAndRefresh() {
        recyclerView.scrollToPosition(0);
        // Refresh is turned back on explicitly, because updateRefreshEnabled may have disabled it
        // while a page was loading.
        refreshLayout.setEnabled(true);
        refreshHelper.refresh(true);
    }

    private void applyArticleLike(Article target, ArticleActionHelper helper, CollectAdapter adapter) {
        // The helper's like state is shared between items, so any earlier observer is removed
        // before a new one is added for this target.
        helper.likeState(false).removeObservers(this);
        helper
                .likeState(true).observe(this, result -> {
                    switch (result.getState()) {
                        case 1: // success
                            // On success the flag flips and the count follows it. For example,
                            // unliked with 10 likes becomes liked with 11, and the reverse gives
                            // 9.
                            target.setLike(!target.isLike());
                            target.setLikeNum(target.getLikeNum() + (target.isLike() ? 1 : -1));
                            adapter.updateItem(target);
                            // The observer removes itself after a success or a failure, so each
                            // tap handles one result. Any other state value is ignored.
                            helper.likeState(false).removeObservers(this);
                            break;
                        case 2: // failure
                            ToastUtils.show("点赞失败");
                            adapter.updateItem(target);
                            helper.likeState(false).removeObservers(this);
                            break;
                    }
                });
        // The request starts only after the observer is attached.
        helper.like(target);
    }

    private boolean applyPostLike(Post target, PostActionHelper helper, CollectAdapter adapter) {
        helper.likeState(false).removeObservers(this);
        helper.likeState(true).observe(this, result -> {
            switch (result.getState()) {
                case 1: // success
                    target.setLiked(!target.getLiked());
                    target.setLikeNum(target.getLikeNum() + (target.getLiked() ? 1 : -1));
                    adapter.updateItem(target);
                    helper.likeState(false).removeObservers(this);
                    break;
                case 2: // failure
                    ToastUtils.show("点赞失败");
                    adapter.updateItem(target);
                    helper.likeState(false).removeObservers(this);
                    break;
            }
        });
        helper.like(target);
        // The liked flag is flipped only in the success observer, so here it normally still shows
        // the state from before the tap. The event is therefore logged for a like, not for an
        // unlike.
        if (!target.getLiked()) {
            EventLogger.log(30030008L, new Object[0]);
        }
        return true;
    }

    private boolean requestUserRelation(Post post) {
        // When the relation has changed, every row is redrawn. When it hasn't, only this post's
        // row is rebound.
        userRelationHelper.toggleFollow(this, post.getUserRelation(), isChanged -> {
            if (adapter != null) {
                if (isChanged) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.updateItem(post);
                }
            }
            return true;
        });
        return true;
    }

    /**
     * Index 0 is the favour toggle, labelled from the current state, and any other index is the
     * report item.
     */
    private boolean showArticleMenu(Article target, ArticleActionHelper helper, CollectAdapter adapter) {

        new ActionSheet()
                .setCancelText(getString(R.string.cancel))
                .addItem(target.isFavor() ? "取消收藏" : "收藏本条内容")
                .addItem("举报")
                .setOnItemClickListener((index, item) -> {
                    if (index == 0) {
                        // Unlike the like flow, no earlier observer is removed before this one is
                        // added. The observer removes itself on success or failure.
                        helper.favorState(false).observe(this, result -> {
                            switch (result.getState()) {
                                case 1: // success
                                    target.setFavor(!target.isFavor());
                                    adapter.updateItem(target);
                                    helper.favorState(false).removeObservers(this);
                                    break;
                                case 2: // failure
                                    // The flag has not flipped on failure, so true here means the
                                    // attempt to remove the favourite failed.
                                    if (target.isFavor()) {
                                        ToastUtils.show("取消收藏失败");
                                    } else {
                                        ToastUtils.show("收藏失败");
                                    }
                                    adapter.updateItem(target);
                                    helper.favorState(false).removeObservers(this);
                                    break;
                            }
                        });
                        helper.favor(target);
                    } else {
                        ReportUtils.report(target, 2);
                    }
                })
                .setOnCancelClickListener(view -> EventLogger.log(30040112L, new Object[]{"state", "取消"}))
                .show(refreshLayout);
        return true;
    }

    /**
     * Works like showArticleMenu, except that reports go through helper.report instead of
     * ReportUtils.
     */
    private boolean showPostMenu(Post target, PostActionHelper helper, CollectAdapter adapter) {

        new ActionSheet()
                .setCancelText(getString(R.string.cancel))
                .addItem(target.getFavored() ? "取消收藏" : "收藏本条内容")
                .addItem("举报")
                .setOnItemClickListener((index, item) -> {
                    if (index == 0) {
                        helper.favorState(false).observe(this, result -> {
                            switch (result.getState()) {
                                case 1: // success
                                    target.setFavored(!target.getFavored());
                                    adapter.updateItem(target);
                                    helper.favorState(false).removeObservers(this);
                                    break;
                                case 2: // failure
                                    if (target.getFavored()) {
                                        ToastUtils.show("取消收藏失败");
                                    } else {
                                        ToastUtils.show("收藏失败");
                                    }
                                    adapter.updateItem(target);
                                    helper.favorState(false).removeObservers(this);
                                    break;
                            }
                        });
                        helper.favor(target);
                    } else {
                        helper.report(target, 2);
                    }
                })
                .setOnCancelClickListener(view -> EventLogger.log(30040112L, new Object[]{"state", "取消"}))
                .show(refreshLayout);
        return true;
    }

    /**
     * Logs the click and turns each image URL into an Image, in order. It then opens the viewer at
     * initPos with request code 1991. Tracking starts before the viewer opens and stops when that
     * code returns.
     */
    @NonNull
    private Boolean openImageViewer(Post post, Integer initPos) {

        ImageClickLogger.log(post, 2, "vallenix.feeds.follow.user.dongtai");

        List<Image> images = new LinkedList<>();
        for (String url : post.getImgUrls()) {
            Image image = new Image();
            image.setPath(url);
            images.add(image);
        }
        RouteRequest request = new RouteRequest.RouteRequestBuilder().path("/moment/images/view")
                .extra("initIndex", initPos)
                .extra("images", images)
                .extra("action", "save")
                .requestCode(1991)
                .build();
        imageTracker.start(post, "vallenix.feeds.follow.user.dongtai");
        return Router.getInstance().open(this, request);
    }
}
