/*
 * Lists the current user's favorited posts with pull-to-refresh and paging. It also handles the
 * post actions the list offers: removing a favorite through an action sheet, liking, and following
 * the author. onActivityCreated wires a LikeManager, a menu helper and click callbacks into the
 * adapter, hands them to the list loader and asks for the first page. Results come back through
 * LiveData observers or follow callbacks, and each one updates the adapter. A post returned under
 * request code 1990 replaces the copy shown in the list.
 */
package com.vallenix.android.moment.homepage.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.moment.data.Post;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.ActionSheet;
import unnamed.EventLogger;
import unnamed.FavoritesAdapter;
import unnamed.FavoritesViewModel;
import unnamed.ItemDivider;
import unnamed.ListLoader;
import unnamed.LoginNavigator;
import unnamed.RefreshableFragment;
import unnamed.LikeManager;
import unnamed.LikeResult;
import unnamed.PostCallbacks;
import unnamed.PostMenuHelper;
import unnamed.FollowHelper;
import com.vallenix.android.servant.R;
import unnamed.UserSession;
import unnamed.ViewModels;

public class UserFavoritesFragment extends FbFragment implements RefreshableFragment {
  private ListLoader<Favorite, Integer, RecyclerView.ViewHolder> listHelper = new ListLoader<>();
  private FollowHelper relationHelper = new FollowHelper();
  private FavoritesAdapter adapter;

  @BindView
  PtrFrameLayout ptrFrameLayout;
  @BindView
  RecyclerView recyclerView;

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return listHelper.createView(inflater, container);
  }

  @Override
  public void setRefreshEnabled(boolean enabled) {
    ptrFrameLayout.setEnabled(enabled);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    FavoritesViewModel favoritesViewModel = ViewModels.of(getActivity()).get(FavoritesViewModel.class);
    // The favorite and like callbacks share this one manager instance.
    LikeManager likeManager = new LikeManager("vallenix.feeds.fav");

    PostMenuHelper postMenuHelper = new PostMenuHelper.Builder().build(this);
    PostCallbacks callbacks = new PostCallbacks.Builder()
        .setFavoriteClickListener(post -> onCancelFavoriteRequest(likeManager, post))
        .setLikeClickListener(post -> onLikeRequest(likeManager, post))
        .setFollowClickListener(this::followPostUser)
        .build(this);
    adapter = new FavoritesAdapter(favoritesViewModel::loadMore, postMenuHelper, callbacks);
    listHelper.init(this, favoritesViewModel, adapter, false);

    favoritesViewModel.refresh();

    recyclerView.addItemDecoration(new ItemDivider(getContext()));
  }

  private Boolean onCancelFavoriteRequest(LikeManager manager, Post post) {
    showCancelFavoriteDialog(post, manager, adapter);
    return true;
  }

  private Boolean onLikeRequest(LikeManager manager, Post post) {
    toggleLike(post, manager);
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only 1990 is handled here. A null intent is ignored; otherwise the Post extra is passed to
    // the adapter to replace its copy.
    if (requestCode != 1990) {
      super.onActivityResult(requestCode, resultCode, data);
    } else {
      if (data != null && adapter != null) {
        Post post = (Post) data.getSerializableExtra(Post.class.getName());
        adapter.updatePost(post);
      }
    }
  }

  private void showCancelFavoriteDialog(Post post, LikeManager manager, FavoritesAdapter adapter) {
    // Guests are sent to login and no sheet is shown.
    if (UserSession.getInstance().isGuest()) {
      LoginNavigator.toLogin(getHostActivity(), false);
      return;
    }

    new ActionSheet()
        .setCancelText(getString(R.string.cancel))
        .addItem("取消收藏")
        .setOnItemClickListener((i, item) -> removeFavorite(manager, post, adapter, i, item))
        .setOnCancelClickListener(UserFavoritesFragment::logCancelClick)
        .show(ptrFrameLayout);
  }

  /**
   * The sheet has a single item, so i and item are not checked. Choosing it removes the favorite
   * through the manager, then drops the post from the adapter.
   */
  private static void removeFavorite(LikeManager manager, Post post, FavoritesAdapter adapter,
                                     int i, ActionSheet.Item item) {
    manager.removeFavorite(post);
    adapter.removePost(post);
  }

  private static void logCancelClick(View view) {
    EventLogger.log(30040112L, "state", "取消");
  }

  private void toggleLike(Post post, LikeManager manager) {
    // Observers are cleared and a new one added before the toggle starts, so the result of this
    // toggle reaches handleLikeResult with this post.
    manager.getLiveData(false).removeObservers(this);
    manager.getLiveData(true).observe(this, result -> handleLikeResult(post, manager, result));

    manager.toggleLike(post);
  }

  private void handleLikeResult(Post post, LikeManager manager, LikeResult result) {
    // Type 1 flips the like state and moves the count by one: liked false with 5 likes becomes
    // liked true with 6, and unliking at 6 gives 5. Type 2 only detaches observers, and any other
    // type leaves the observer in place.
    switch (result.getType()) {
      case 1:
        post.setLiked(!post.getLiked());
        post.setLikeNum(post.getLikeNum() + (post.getLiked() ? 1 : -1));
        manager.getLiveData(false).removeObservers(this);
        break;
      case 2:
        manager.getLiveData(false).removeObservers(this);
        break;
    }
  }

  private boolean followPostUser(Post post) {
    relationHelper.toggleFollow(this, post.getUserRelation(), followSuccess -> onFollowResult(post, followSuccess));
    return true;
  }

  private Boolean onFollowResult(Post post, Boolean success) {
    // On success the whole list is redrawn; on failure only this post is refreshed, so its follow
    // state is shown again.
    if (success) {
      adapter.notifyDataSetChanged();
    } else {
      adapter.updatePost(post);
    }
    return true;
  }
}
