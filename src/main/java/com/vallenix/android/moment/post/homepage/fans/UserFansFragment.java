/*
 * Shows a user's fans as a pull-to-refresh paged list. The user id comes from the fragment
 * arguments and builds an activity-scoped UserFansViewModel that PagedListHelper and
 * FollowListAdapter page through. Follow buttons go through FollowHelper and avatar taps open the
 * user's home page. Both paths end in a full adapter refresh.
 */
package com.vallenix.android.moment.post.homepage.fans;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.moment.post.homepage.follow.UserFollowsViewHolder;
import com.vallenix.android.moment.post.homepage.follow.data.FollowItem;
import com.vallenix.android.moment.user.data.UserRelation;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.EventLogger;
import unnamed.FollowHelper;
import unnamed.FollowListAdapter;
import unnamed.PagedListHelper;
import unnamed.PullRefreshable;
import unnamed.Router;
import unnamed.UserFansViewModel;
import androidx.lifecycle.ViewModelProviders;

public class UserFansFragment extends FbFragment implements PullRefreshable {

    @BindView
    PtrFrameLayout ptrFrameLayout;

    @BindView
    RecyclerView recyclerView;

    /**
     * Created in the constructor so createContentView can use it before onActivityCreated binds it
     * to the view model.
     */
    private PagedListHelper<FollowItem, Long, UserFollowsViewHolder> listHelper;
    private FollowListAdapter adapter;
    private FollowHelper followHelper = new FollowHelper();

    public UserFansFragment() {
        this.listHelper = new PagedListHelper<>();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listHelper.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires a "user.id" argument; getArguments() returning null would throw here.
        long userId = getArguments().getLong("user.id");
        // The view model is scoped to the activity under the key "false", so another fragment in
        // the same activity asking for that key and class gets this same instance, and the
        // factory's userId is applied only when it is first created.
        UserFansViewModel viewModel = ViewModelProviders.of(getActivity(), new UserFansViewModel.Factory(userId))
                .get(Boolean.FALSE.toString(), UserFansViewModel.class);
        // The adapter calls viewModel.loadPage for further pages and routes follow and avatar taps
        // back to this fragment.
        adapter = new FollowListAdapter(
                viewModel::loadPage,
                this::onFollowClick,
                this::onAvatarClick
        );
        // The helper is wired to the adapter before loadData runs, so the first results have
        // somewhere to go.
        listHelper.init(this, viewModel, adapter, false);
        viewModel.loadData();
    }


    /**
     * Opens the tapped user's home page with request code 2002, which onActivityResult picks up to
     * redraw the list.
     */
    private Boolean onAvatarClick(FollowItem item) {
        EventLogger.logEvent(30040512L, new Object[0]);
        return Router.getInstance().open(this, "/moment/home/" + item.getUserInfo().getUserId(), 2002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the home page, whatever its resultCode, redraws every row, since the
        // follow state may have changed there.
        if(requestCode == 2002) {
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setPullRefreshEnabled(boolean enable) {
        ptrFrameLayout.setEnabled(enable);
    }

    private boolean onFollowClick(FollowItem item) {
        UserRelation userRelation = item.getUserRelation();
        // The helper gets the item's own UserRelation, and its callback redraws the list once the
        // change is reported.
        followHelper.follow(this, userRelation, (follow -> onRelationChanged(follow)));
        // Logged only when the relation, read after handing it to the helper, is not a follow.
        if (!userRelation.isFollow()) {
            EventLogger.logEvent(30040511L, new Object[0]);
        }
        return true;
    }

    private Boolean onRelationChanged(Boolean follow) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
