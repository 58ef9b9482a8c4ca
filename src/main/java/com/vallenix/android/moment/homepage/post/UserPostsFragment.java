/*
 * Shows one user's posts in a pull-to-refresh list backed by a PostsViewModel for the user id from
 * the arguments. Row callbacks for more, like and forward go to the view model or the router. The
 * view model reports delete, like and favor outcomes as ActionResult values, where code 0 shows
 * progress, 1 applies the change and 2 shows a failure toast. Forward and post results come back
 * through onActivityResult to insert or update posts in the adapter.
 */
package com.vallenix.android.moment.homepage.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.UserInfo;
import com.vallenix.android.servant.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.UserSession;
import unnamed.ActionResult;
import unnamed.ActionSheet;
import unnamed.EventLogger;
import unnamed.LoginHelper;
import unnamed.ListLoader;
import unnamed.PostCallbacks;
import unnamed.PostsAdapter;
import unnamed.PostsViewModel;
import unnamed.RefreshableFragment;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.ViewModels;

public class UserPostsFragment extends FbFragment implements RefreshableFragment {

    @BindView
    PtrFrameLayout ptrFrameLayout;
    @BindView
    RecyclerView recyclerView;

    private ListLoader<Post, Long, UserPostsViewHolder> listHelper;
    private PostsViewModel viewModel;
    private PostsAdapter adapter;

    /**
     * The loader exists from construction so createView can use it before onActivityCreated builds
     * the view model.
     */
    public UserPostsFragment() {
        listHelper = new ListLoader<>();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listHelper.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user id is stored in the arguments under the UserInfo class name.
        int id = getArguments().getInt(UserInfo.class.getName());
        PostsViewModel.Factory factory = new PostsViewModel.Factory(id);
        viewModel = ViewModels.of(getActivity(), factory).get(PostsViewModel.class);
        PostCallbacks callbacks = new PostCallbacks.Builder()
                .onMoreClick(this::onMoreClick)
                .onLikeClick(this::onLikeClick)
                .onForwardClick(this::onForwardClick)
                .build(this);
        this.adapter = new PostsAdapter(this.viewModel::load, callbacks);
        // The loader is initialised with the adapter before reload, so the first page reaches this
        // adapter.
        listHelper.init(this, this.viewModel, this.adapter, false);
        viewModel.reload();
        // Delete and like outcomes are handled by the observers below; favor outcomes are observed
        // only while a favor is pending.
        viewModel.getDeleteResult().observe(this, this::onDeleteResult);
        viewModel.getLikeResult().observe(this, this::onLikeResult);
    }

    private Boolean onLikeClick(Post post) {
        // The outcome arrives through onLikeResult.
        viewModel.like(post);
        return true;
    }

    private Boolean onForwardClick(Post post) {
        EventLogger.log(30040506L, new Object[0]);
        // Request code 1985 is matched in onActivityResult to add the forwarded post.
        RouteRequest request = new RouteRequest.Builder()
                .path("/moment/post/forward")
                .requestCode(1985)
                .param("post", post)
                .build();
        return Router.getInstance().open(this, request);
    }

    private void onDeleteResult(ActionResult result) {
        switch (result.getCode()) {
            case 0:
                getDialogManager().showProgress(getActivity(), "正在删除");
                break;
            case 1:
                getDialogManager().dismissProgress();
                // On success the post carried in the result is removed from the adapter.
                adapter.remove((Post) result.getData());
                break;
            case 2:
                getDialogManager().dismissProgress();
                ToastUtils.show("删除失败");
            default:
                break;
        }
    }

    private void onLikeResult(ActionResult result) {
        switch (result.getCode()) {
            case 1:
                // The flag flips, and the count follows the new state: a post not liked with 10
                // likes becomes liked with 11.
                Post post = (Post)result.getData();
                post.setLiked(!post.getLiked());
                post.setLikeNum(post.getLikeNum() + (post.getLiked() ? 1 : -1));
                break;
            case 2:
                ToastUtils.show("点赞失败");
                // On failure the row is redrawn from the post carried in the result.
                adapter.update((Post) result.getData());
                break;
            default:
                break;
        }
    }

    @NonNull
    private Boolean onMoreClick(Post post) {
        // A logged-out user is sent to login and no sheet is shown; false is returned only in this
        // case.
        if (UserSession.getInstance().isLoggedOut()) {
            LoginHelper.startLogin(getFbActivity(), false);
            return false;
        } else {
            // Own posts offer only delete; other users' posts offer favor or unfavor and report.
            // getUserInfo() must be non-null here.
            if (post.getUserInfo().getUserId() == UserSession.getInstance().getUserId()) {
                new ActionSheet()
                        .setCancelText(getString(R.string.cancel))
                        .addItem("删除本条动态")
                        .setOnItemSelected((index, selection) -> onDeleteConfirm(post, index, selection))
                        .setOnCancel(v -> onDeleteCancel(v))
                        .show(ptrFrameLayout);
            } else {
                new ActionSheet()
                        .setCancelText(getString(R.string.cancel))
                        .addItem(post.getFavored() ? "取消收藏" : "收藏本条内容")
                        .addItem("举报")
                        .setOnItemSelected((index, selection) -> onFavorConfirm(post, index, selection))
                        .setOnCancel(v -> onFavorCancel(v))
                        .show(ptrFrameLayout);
            }
        }
        return true;
    }

    private void onDeleteConfirm(Post post, int index, ActionSheet.Item selection) {
        // Index and selection are ignored because this sheet has a single item.
        viewModel.delete(post);
    }

    private static void onDeleteCancel(View v) {
        EventLogger.log(30040112L, new Object[]{"state", "取消"});
    }

    private void onFavorConfirm(Post post, int index, ActionSheet.Item selection) {
        // Index 0 is the favor item and index 1 the report item.
        if (index == 0) {
            // An observer is added on each favor choice and removed by onFavorResult once code 1
            // or 2 arrives; removeObservers drops every observer this fragment holds on that
            // result.
            viewModel.getFavorResult().observe(this, result -> onFavorResult(post, result));
            viewModel.favor(post);
        }else {
            viewModel.report(post, 2);
        }
    }

    private void onFavorResult(Post post, ActionResult result) {
        switch (result.getCode()) {
            case 1:
                post.setFavored(!post.getFavored());
                adapter.update(post);
                viewModel.getFavorResult().removeObservers(this);
                break;
            case 2:
                // The flag is flipped only on success, so here it still holds the state before the
                // attempt and picks the matching failure message.
                if (post.getFavored()) {
                    ToastUtils.show("取消收藏失败");
                } else {
                    ToastUtils.show("收藏失败");
                }
                viewModel.getFavorResult().removeObservers(this);
                break;
            default:
                break;
        }
    }

    private static void onFavorCancel(View v) {
        EventLogger.log(30040112L, new Object[]{"state", "取消"});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1985:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Post post = (Post) data.getSerializableExtra(Post.class.getName());
                    if (post != null) {
                        // Posts are added only when the viewed user is the logged-in user.
                        if (viewModel != null && viewModel.getUserId() == UserSession.getInstance().getUserId()) {
                            // 不是其他人的主页。增加post
                            addPost(post);
                        }
                        // 如果转发来自本页面，需要更新数据
                        Post target = (Post) data.getSerializableExtra("FORWARD_TARGET_POST");
                        if (adapter != null && target != null) {
                            adapter.update(target);
                        }
                    }
                }
                break;
            case 1990:
                // The post is taken from the data whatever the result code.
                if (data != null && adapter != null) {
                    Post post = (Post) data.getSerializableExtra(Post.class.getName());
                    adapter.update(post);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        ptrFrameLayout.setEnabled(enabled);
    }

    /**
     * Nothing is inserted into the view model here; the adapter is notified only at the index the
     * view model already reports for the post, and nothing is notified when that index is
     * negative.
     */
    public void addPost(Post post) {
        if (viewModel != null && adapter != null) {
            int index = viewModel.indexOf(post);
            if (index >= 0) {
                adapter.notifyItemInserted(index);
            }
        }
        if (recyclerView != null) {
            // Scrolls to the top even when no insert was notified.
            recyclerView.scrollToPosition(0);
        }
    }
}
