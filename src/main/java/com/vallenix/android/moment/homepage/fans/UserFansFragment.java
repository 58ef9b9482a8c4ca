/*
 * Shows the followers of the user whose ID comes in the fragment arguments, with pull-to-refresh,
 * paging, follow toggling and opening each follower's home page. onActivityCreated builds the view
 * model and an adapter that calls back into toggleFollow and openUserHome, hands both to a list
 * loader, then asks for the first refresh. A return from a home page and every follow result
 * redraw the whole list, so changed relations show.
 */
package com.vallenix.android.moment.homepage.fans;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.moment.data.UserInfo;
import com.vallenix.android.moment.data.UserRelation;
import com.vallenix.android.moment.homepage.follow.UserFollowsViewHolder;
import com.vallenix.android.moment.homepage.follow.data.FollowItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.EventLogger;
import unnamed.FansViewModel;
import unnamed.FollowAdapter;
import unnamed.FollowHelper;
import unnamed.ItemDivider;
import unnamed.ListLoader;
import unnamed.RefreshableFragment;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.ViewModels;

public class UserFansFragment extends FbFragment implements RefreshableFragment {
    /**
     * Owns the list view: createView returns its layout, and init wires it to the view model and
     * adapter.
     */
    private ListLoader<FollowItem, Long, UserFollowsViewHolder> listHelper = new ListLoader<>();
    private FollowHelper relationHelper = new FollowHelper();
    private FollowAdapter adapter;

    @BindView
    PtrFrameLayout ptrFrameLayout;
    @BindView
    RecyclerView recyclerView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listHelper.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.addItemDecoration(new ItemDivider(getContext()));
        // The user ID is stored under UserInfo's class name, and Bundle.getInt gives 0 when that
        // key is absent.
        int userId = getArguments().getInt(UserInfo.class.getName());
        // Fetched from the activity under the key "false", so repeat calls within that activity
        // ask for the same entry.
        FansViewModel fansViewModel = ViewModels.of(
                getActivity(), new FansViewModel.Factory(userId)
        ).get(Boolean.FALSE.toString(), FansViewModel.class);
        adapter = new FollowAdapter(
                fansViewModel::loadMore,
                this::toggleFollow,
                this::openUserHome
        );
        // Must come after the adapter is built and before refresh, so the first page has somewhere
        // to go.
        listHelper.init(this, fansViewModel, adapter, false);

        fansViewModel.refresh();
    }

    private Boolean openUserHome(FollowItem item) {
        EventLogger.log(30040512L);
        // Request code 1992 lets onActivityResult recognise returns from this home page.
        return Router.getInstance().open(this, String.format("/moment/home/%s", item.getUserInfo().getUserId()), 1992);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other codes go to the base handler, while 1992 only redraws the list and ignores
        // resultCode and data.
        if (requestCode != 1992) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        ptrFrameLayout.setEnabled(enabled);
    }

    private boolean toggleFollow(FollowItem item) {
        UserRelation relation = item.getUserRelation();
        // The result arrives through the callback. The event below is logged only when isFollow()
        // is false once the request has been handed off.
        relationHelper.toggleFollow(this, relation, followSuccess -> onFollowResult(relation, followSuccess));
        if (!relation.isFollow()) {
            EventLogger.log(30040511L);
        }
        return true;
    }

    private Boolean onFollowResult(UserRelation relation, Boolean success) {
        if (!success) {
            // The failure message depends on isFollow(), and the list is redrawn whether or not
            // the call succeeded.
            ToastUtils.show(relation.isFollow() ? "取消关注失败" : "关注失败");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
