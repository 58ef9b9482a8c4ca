/*
 * Shows a recommended feed of articles and posts for one tab in a pull-to-refresh list and handles
 * every user action on those items. onActivityCreated reads the tab id and page id from the
 * arguments, creates the view model, registers the article and post callbacks with the adapter,
 * and hands list loading to the RefreshListHelper. Each callback logs an event, then either opens
 * another screen through Router or starts a like, interest, follow or dislike flow. Screens opened
 * with request codes 1984, 1985, 1990 and 1991 report back through onActivityResult, which updates
 * or prepends items and then redraws the whole list. Like and community-join results arrive
 * through LiveData observers that are removed and added again for each request.
 */
package com.vallenix.android.moment.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.paging.LoadState;
import com.vallenix.android.pickimage.Image;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.UserSession;
import unnamed.ActionResult;
import unnamed.ActionSheet;
import unnamed.ArticleCallbacks;
import unnamed.ArticleTracker;
import unnamed.CommunityJoinedEvent;
import unnamed.CommunityViewModel;
import unnamed.EventLogger;
import unnamed.EventStore;
import unnamed.ExposureTracker;
import unnamed.ListRefreshControl;
import unnamed.LoginHelper;
import unnamed.RefreshListHelper;
import unnamed.PostCallbacks;
import unnamed.FollowHelper;
import unnamed.ImageViewTracker;
import unnamed.OperationResult;
import unnamed.PostTracker;
import unnamed.PullRefreshTip;
import unnamed.RecommendAdapter;
import unnamed.RecommendViewModel;
import unnamed.RequestCallback;
import com.vallenix.android.servant.R;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.SourceInterestRequest;
import unnamed.ToastUtils;

public class RecommendFragment extends FbFragment implements ListRefreshControl {

    @BindView(R.id.pull_refresh_container)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    /**
     * Supplies the community info and join results used by onPublishClick and joinCommunity.
     */
    private CommunityViewModel communityHolder;
    /**
     * Read from the arguments in onActivityCreated; only tabs 0 and 2 get the action menu.
     */
    private int tabId;
    private String pageId;
    private RefreshListHelper<BaseData> pageHelper = new RefreshListHelper<>();

    private RecommendViewModel viewModel;
    private ExposureTracker exposureTracker = new ExposureTracker();
    private ImageViewTracker postImageTracker = new ImageViewTracker();
    private RecommendAdapter adapter;
    private HomeActionMenu actionMenu;
    private FollowHelper followHelper = new FollowHelper();
    private PullRefreshTip pullRefreshTip;

    /**
     * The arguments are read back in onActivityCreated. A fragment created without them keeps
     * tabId 0 and pageId null.
     */
    public static RecommendFragment newInstance(int id, String pageId) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt("tabId", id);
        args.putString("pageId", pageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // pageHelper.inflate produces the root view, and the pull-refresh tip view is looked up
        // inside that root.
        View root = pageHelper.inflate(inflater, container, R.layout.moment_recommend_fragment);
        TextView tip = root.findViewById(R.id.home_pull_refresh_tip);
        pullRefreshTip = new PullRefreshTip(tip);
        return root;
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // A request to enable always wins. A request to disable is ignored while refreshLayout.isRefreshing()
        // is true.
        refreshLayout.setEnabled(enabled || refreshLayout.isRefreshing());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            tabId = args.getInt("tabId");
            pageId = args.getString("pageId");
        }
        exposureTracker.bind(recyclerView, pageId);
        viewModel = new RecommendViewModel(tabId);
        // Each string the view model publishes here is passed to the pull-refresh tip.
        viewModel.getDataLiveData()
                .observe(this, data -> {
                    showPullRefreshTip(data);
                });
        communityHolder = new CommunityViewModel();
        ArticleCallbacks articleCallbacks = new ArticleCallbacks.Builder()
                .like(this::onArticleLike)
                .comment(this::onArticleComment)
                .click(this::onArticleClick)
                .column(this::onArticleColumnClick)
                .moreAction(this::onArticleMoreAction)
                .build();

        // Unlike the article builder, the post builder's build takes this fragment.
        PostCallbacks postCallbacks = new PostCallbacks.Builder()
                .like(this::onPostLike)
                .home(this::openMomentHome)
                .moreAction(this::onPostMoreAction)
                .images(this::onPostImageClick)
                .comment(this::onPostComment)
                .forward(this::onPostForward)
                .click(this::onPostClick)
                .build(this);

        // The adapter gets viewModel::refresh and onCreateAction as callbacks, in addition to the
        // two callback sets.
        adapter = new RecommendAdapter(viewModel::refresh, articleCallbacks,
                postCallbacks, this::onCreateAction);
        viewModel.getLoadState()
                .observe(this, this::handleLoadState);

        // Runs after the adapter and the load-state observer exist, because it is handed the
        // adapter and the view model.
        pageHelper.bind(this, viewModel, adapter, true);

        // Called last because it reads tabId, which is set above.
        initActionMenu();
    }

    private void showPullRefreshTip(String tip) {
        pullRefreshTip.show(tip);
    }

    private Boolean onArticleLike(Article article) {
        EventLogger.log(30050010);
        // The like outcome arrives later through onArticleLikeResult, not through this return
        // value.
        bindArticleLike(article, viewModel, adapter);
        return null;
    }

    private Boolean onArticleComment(Article article) {
        EventLogger.log(30050005);
        onArticleInterestClick(article);
        return true;
    }

    private Boolean onArticleClick(Article article) {
        EventLogger.log(30050012, "type", "资讯文章");
        ArticleTracker.track(article, 1, pageId);
        // The detail path carries the article id, and the article object also travels as an extra.
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path(String.format("/moment/article/detail/%s", article.getId()))
                .extra("article", article)
                .build();
        return Router.getInstance().open(getActivity(), request);
    }

    private Boolean onArticleColumnClick(Article article) {
        EventLogger.log(30050008);
        // Formats the source id with %d under Locale.CHINA.
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path(String.format(Locale.CHINA, "/android/column/article_list/page?sourceId=%d",
                        article.getSourceInfo().getId()))
                .build();
        return Router.getInstance().open(getActivity(), request);
    }

    private Boolean onArticleMoreAction(Article article) {
        EventLogger.log(30050007);
        onArticleDislikeClick(article, adapter);
        return true;
    }

    private Boolean onPostLike(Post post) {
        EventLogger.log(30050011);
        bindPostLike(post, viewModel, adapter);
        return true;
    }

    private Boolean openMomentHome(Long targetId) {
        EventLogger.log(30050008);
        // Request code 1992 has no case in onActivityResult, so its result goes to the default
        // branch and then the list is redrawn.
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/moment/home/" + targetId)
                .requestCode(1992)
                .build();
        return Router.getInstance().open(getContext(), request);
    }

    private Boolean onPostMoreAction(Post post) {
        EventLogger.log(30050007);

        onPostDislikeClick(post, viewModel, adapter);
        return true;
    }

    private Boolean onPostComment(Post post) {
        EventLogger.log(30050006);
        onPostFollowClick(post);
        return true;
    }

    private Boolean onPostForward(Post post) {
        EventLogger.log(30040113);

        // Request code 1985 brings back the forwarded post and possibly a new post; see
        // onActivityResult.
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/moment/post/forward")
                .requestCode(1985)
                .extra("post", post)
                .build();
        return Router.getInstance().open(this, request);
    }

    private Boolean onPostClick(Post post) {
        EventLogger.log(30050012, "type", "动态");
        PostTracker.track(post, 1, pageId);
        // Request code 1990 returns the updated post under the Post class name, and
        // onActivityResult rebinds it.
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path(String.format(Locale.getDefault(), "/moment/post/detail/%d", post.getId()))
                .extra("post", post)
                .requestCode(1990)
                .build();
        return Router.getInstance().open(getContext(), request);
    }

    /**
     * Initial loading states leave the refresh layout as it is. Every other state calls
     * refreshLayout.finishRefresh().
     */
    private void handleLoadState(LoadState state) {
        switch (state) {
            case INIT_LOADING_WITHOUT_CACHE:
            case INIT_LOADING_WITH_CACHE:
                break;

            default:
                refreshLayout.finishRefresh();
                break;
        }
    }

    /**
     * Builds the menu at most once, only while the activity is alive, only for tabs 0 and 2, and
     * only when the activity's action area exists, has no children yet and has a mask view.
     */
    private void initActionMenu() {
        if (getActivity() == null || getActivity().isFinishing() || actionMenu != null) {
            return;
        }
        if (tabId != 0 && tabId != 2) {
            return;
        }
        ViewGroup actionGroup = getActivity().findViewById(R.id.moment_home_action_area);
        View mask = getActivity().findViewById(R.id.moment_home_action_mask);
        if (actionGroup != null && mask != null && actionGroup.getChildCount() <= 0) {
            actionMenu = new HomeActionMenu(this,
                    actionGroup,
                    mask,
                    v -> onCreateAction(v),
                    this::onCommunityJoin);
        }
    }

    private Void onCreateAction(Void avoid) {
        onPublishClick();
        return null;
    }

    private Boolean onCommunityJoin(CommunityInfo communityInfo) {
        return joinCommunity();
    }

    /**
     * When the user is not logged in, the item is rebound to undo any change in the row, the login
     * screen is started, and false is returned. Otherwise the request asks for the opposite of the
     * current interest.
     */
    private boolean onArticleInterestClick(Article article) {
        if (LoginHelper.getInstance().isNotLoggedIn()) {
            adapter.updateItem(article);
            LoginHelper.login(getFbActivity());
            return false;
        }
        boolean oldInterest = article.getSourceInfo().isInterest();
        new SourceInterestRequest(article.getSourceInfo().getId(),
                !oldInterest,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        updateInterest((String) o);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    // Runs only on success: the flag flips and the count moves with it. For
                    // example, an interested source with 10 becomes not interested with 9, and a
                    // failure leaves both unchanged.
                    public void updateInterest(String data) {
                        article.getSourceInfo().setInterest(!oldInterest);
                        article.getSourceInfo()
                                .setInterestNum(
                                        article.getSourceInfo()
                                                .getInterestNum() + (oldInterest ? -1 : 1));
                        adapter.notifyDataSetChanged();
                    }
                }).call(getFbActivity());

        return true;
    }

    /**
     * When the user is not logged in, the post is rebound, the login screen is started, and false
     * is returned without calling toggleFollow.
     */
    private boolean onPostFollowClick(Post post) {
        if (LoginHelper.getInstance().isNotLoggedIn()) {
            adapter.updateItem(post);
            LoginHelper.login(getFbActivity());
            return false;
        }

        followHelper.toggleFollow(this,
                post.getUserRelation(),
                followSuccess -> onPostFollowResult(post, followSuccess));
        // This check reads the relation after toggleFollow has been called, and logs only when a
        // relation exists and is not followed.
        if (post.getUserRelation() != null && !post.getUserRelation().isFollow()) {
            EventLogger.log(30040114);
        }
        return true;
    }

    /**
     * A successful follow redraws the whole list, since other rows may show the same author. A
     * failure rebinds only this post so its button drops the state set at click time.
     */
    private Boolean onPostFollowResult(Post post, Boolean followSuccess) {
        if (adapter != null) {
            if (followSuccess) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.updateItem(post);
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the tracker that was bound to the list in onActivityCreated.
        if (exposureTracker != null) {
            exposureTracker.release();
        }
        super.onDestroy();
    }

    /**
     * Whichever branch runs, including the default one, the whole list is redrawn at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1984:
                handleActivityResult(resultCode, data);
                break;
            case 1985:
                // The forwarded post comes back under FORWARD_TARGET_POST and is rebound.
                // handleActivityResult then also prepends a new post if one came back under the
                // Post class name.
                if (resultCode == Activity.RESULT_OK && data != null && adapter != null) {
                    Post post = (Post) data.getSerializableExtra("FORWARD_TARGET_POST");
                    adapter.updateItem(post);
                }
                handleActivityResult(resultCode, data);
                break;
            case 1990:
                // The post is rebound whatever the result code is, as long as data came back.
                if (data != null && adapter != null) {
                    adapter.updateItem(
                            (Post) data.getSerializableExtra(Post.class.getName()));
                }
                break;
            case 1991:
                // Ends the image viewing that onPostImageClick started before opening the viewer.
                if (postImageTracker != null) {
                    postImageTracker.stop();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs RESULT_OK, data and a post under the Post class name. A negative position from
     * prependPost means nothing was inserted. The list still scrolls to the top once a post is
     * present.
     */
    private void handleActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Post post = (Post) data.getSerializableExtra(Post.class.getName());
        if (post == null) {
            return;
        }
        if (viewModel != null && adapter != null) {
            int pos = viewModel.prependPost(post);
            if (pos >= 0) {
                adapter.notifyItemInserted(pos);
            }
        }

        recyclerView.scrollToPosition(0);
    }

    /**
     * Re-enables the refresh layout whatever setRefreshEnabled last asked for, and always returns
     * true.
     */
    public boolean refreshPage(int style) {
        viewModel.refresh(style);
        recyclerView.scrollToPosition(0);
        refreshLayout.setEnabled(true);
        pageHelper.refresh(true);
        return true;
    }

    /**
     * Each image URL becomes an Image in the same order, so index i opens the tapped image. The
     * tracker starts before the viewer opens and stops when request code 1991 returns.
     */
    @NonNull
    private Boolean onPostImageClick(Post post, Integer i) {
        PostTracker.track(post, 2, pageId);
        List<Image> images = new LinkedList<>();
        for (String url : post.getImgUrls()) {
            Image image = new Image();
            image.setPath(url);
            images.add(image);
        }
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/moment/images/view")
                .extra("initIndex", i)
                .extra("images", images)
                .extra("action", "save")
                .requestCode(1991)
                .build();
        postImageTracker.start(post, pageId);
        return Router.getInstance().open(this, request);
    }

    private void onPostDislikeClick(Post post, RecommendViewModel viewModel,
            RecommendAdapter adapter) {
        if (UserSession.getInstance().needLogin()) {
            LoginHelper.login(getFbActivity(), false);
            return;
        }

        // The sheet is shown from refreshLayout, and its option positions are mapped to reason
        // codes in onPostDislikeSelected.
        new ActionSheet()
                .setCancelText(getString(R.string.cancel))
                .addOption("不想看到本条动态")
                .addOption("不想看到该用户的动态")
                .addOption("举报")
                .setOnOptionClickListener((position, option) -> {
                    onPostDislikeSelected(adapter, post, viewModel, position, option);
                })
                .setOnCancelListener(v -> onPostDislikeCancel(v))
                .show(refreshLayout);
    }

    private static void onPostDislikeSelected(RecommendAdapter adapter, Post post,
            RecommendViewModel viewModel, int position, ActionSheet.Item option) {
        // Map the chosen option to the reason code sent with the dislike
        int reason;
        // Position 0 sends 3, position 1 sends 5, and position 2 or any other sends 2.
        if (position == 0) {
            reason = 3;
        } else if (position == 1) {
            reason = 5;
        } else {
            reason = 2;
        }
        // The item leaves the adapter before the view model call, so the list changes whatever the
        // dislike request does.
        adapter.removeItem(post);
        viewModel.dislikePost(post, reason);
    }

    private static void onPostDislikeCancel(View v) {
        EventLogger.log(30040112, "state", "取消");
    }

    private void onArticleDislikeClick(Article article, RecommendAdapter adapter) {
        if (UserSession.getInstance().needLogin()) {
            LoginHelper.login(getFbActivity(), false);
            return;
        }

        new ActionSheet()
                .setCancelText(getString(R.string.cancel))
                .addOption("不想看到本条动态")
                .addOption("减少本类内容推荐")
                .setOnOptionClickListener((position, option) -> {
                    onArticleDislikeSelected(adapter, article, position, option);
                })
                .setOnCancelListener(v -> onArticleDislikeCancel(v))
                .show(refreshLayout);
    }

    private static void onArticleDislikeSelected(RecommendAdapter adapter, Article article,
            int position, ActionSheet.Item option) {
        // Map the chosen option to the reason code sent with the dislike
        int reason;
        // Position 0 gives 3, and every other position gives 4.
        if (position == 0) {
            reason = 3;
        } else {
            reason = 4;
        }
        // Articles are removed and the dislike is passed to ArticleTracker; the view model is not
        // called.
        adapter.removeItem(article);
        ArticleTracker.trackDislike(article, reason);
    }

    private static void onArticleDislikeCancel(View v) {
        EventLogger.log(30040112, "state", "取消");
    }

    private void bindArticleLike(Article article, RecommendViewModel viewModel,
            RecommendAdapter adapter) {
        // Observers this fragment put on articleLikeObserver(false) are removed before a new one
        // is added on articleLikeObserver(true), so repeated taps do not stack handlers.
        viewModel.articleLikeObserver(false).removeObservers(this);
        viewModel.articleLikeObserver(true)
                .observe(this, result -> onArticleLikeResult(article, viewModel, adapter, result));
        viewModel.requestArticleLike(article);
    }

    private void onArticleLikeResult(Article article, RecommendViewModel viewModel,
            RecommendAdapter adapter, ActionResult result) {
        // Type 1 flips the like and moves the count by the new state: for example, not liked with
        // 5 becomes liked with 6. Type 2 shows a toast and rebinds the item. Any other type
        // changes nothing and leaves the observer in place.
        switch (result.getType()) {
            case 1:
                article.setLike(!article.isLike());
                article.setLikeNum(article.getLikeNum() + (article.isLike() ? 1 : -1));
                viewModel.articleLikeObserver(false).removeObservers(this);
                break;

            case 2:
                ToastUtils.show("点赞失败");

                adapter.updateItem(article);
                viewModel.articleLikeObserver(false).removeObservers(this);
                break;

            default:
                break;
        }
    }

    private void bindPostLike(Post post, RecommendViewModel viewModel, RecommendAdapter adapter) {
        // Same observer swap as bindArticleLike, using the post-like LiveData.
        viewModel.postLikeObserver(false).removeObservers(this);
        viewModel.postLikeObserver(true)
                .observe(this, result -> onPostLikeResult(post, viewModel, adapter, result));
        viewModel.requestPostLike(post);
    }

    private void onPostLikeResult(Post post, RecommendViewModel viewModel, RecommendAdapter adapter,
            ActionResult result) {
        // Same handling as onArticleLikeResult: for example, liked with 8 becomes unliked with 7
        // on type 1.
        switch (result.getType()) {
            case 1:
                post.setLiked(!post.getLiked());
                post.setLikeNum(post.getLikeNum() + (post.getLiked() ? 1 : -1));
                viewModel.postLikeObserver(false).removeObservers(this);
                break;

            case 2:
                ToastUtils.show("点赞失败");

                adapter.updateItem(post);
                viewModel.postLikeObserver(false).removeObservers(this);
                break;

            default:
                break;
        }
    }

    /**
     * Always refreshes with style 2.
     */
    public void refresh() {
        refreshPage(2);
    }

    /** The page became the one shown: its first page loads if it has none yet. */
    public void onSelected() {
        if (viewModel != null && !viewModel.hasData() && !viewModel.isLoading()) {
            viewModel.loadInitial();
        }
    }

    /**
     * Checks run in order: login, view model, community info, and joined state. A user who has not
     * joined gets a dialog whose positive button calls joinCommunity. Only a joined user reaches
     * the create screen, whose 1984 result prepends the new post.
     */
    public void onPublishClick() {
        if (UserSession.getInstance().needLogin()) {
            LoginHelper.login(getFbActivity(), false);
            return;
        }

        if (viewModel == null) {
            return;
        }

        CommunityInfo community = communityHolder.getCommunityInfo();
        if (community == null) {
            return;
        }

        if (!community.isHasJoinCommunity()) {
            new AlertDialog.Builder(getContext())
                    .setMessage("加入圈子才可以发帖哦\n是否加入圈子？")
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton("加入")
                    .setDialogManager(getDialogManager())
                    .setListener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            joinCommunity();
                        }
                    })
                    .create()
                    .show();
            return;
        }

        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/moment/post/create")
                .requestCode(1984)
                .extra("communityId", community.getId())
                .build();
        Router.getInstance().open(this, request);
        EventLogger.log(30040401);
    }

    private boolean joinCommunity() {
        if (UserSession.getInstance().needLogin()) {
            LoginHelper.login(getFbActivity(), false);
            return false;
        }

        CommunityInfo communityInfo = communityHolder.getCommunityInfo();
        // Read before the request, so the success toast appears only when the user was not already
        // joined.
        boolean wasJoined = communityInfo != null && communityInfo.isHasJoinCommunity();
        // The earlier observer is removed first so repeated join attempts do not add duplicate
        // result handlers.
        communityHolder.getJoinResultLiveData().removeObservers(this);
        communityHolder.getJoinResultLiveData()
                .observe(this, joinResult -> onJoinCommunityResult(wasJoined, joinResult));
        communityHolder.joinCommunity();
        return true;
    }

    private void onJoinCommunityResult(boolean wasJoined, OperationResult joinResult) {
        // State 1 treats the result data as a CommunityInfo, passes it to the adapter and
        // publishes the joined event. State 2 shows a failure toast, and any other state is
        // ignored.
        switch (joinResult.getState()) {
            case 1:
                CommunityInfo community = (CommunityInfo) joinResult.getData();
                if (!wasJoined) {
                    ToastUtils.show("成功加入圈子：" + community.getName());
                }
                adapter.setCommunity(community);
                onCommunityJoined(community);
                break;

            case 2:
                ToastUtils.show("加入失败");
                break;

            default:
                break;
        }
    }

    private void onCommunityJoined(CommunityInfo community) {
        if (community == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The event is stored in the activity's EventStore, so any observer of that store sees
        // that a community was joined.
        EventStore.get(activity).get(CommunityJoinedEvent.class).setValue(true);
    }
}
