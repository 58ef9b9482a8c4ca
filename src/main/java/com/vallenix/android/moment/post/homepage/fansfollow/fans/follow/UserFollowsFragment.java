/*
 * Lists the users and the columns that one profile owner follows, switched by a radio group. Both
 * view models are scoped to the hosting activity and built with the user id from the arguments. A
 * tab switch reattaches the list presenter to the other model with a new adapter and refreshes
 * that model. Follow toggles and navigation results update the current adapter in place. Returning
 * from a column page reloads the list if that column was unfollowed there.
 */
package com.vallenix.android.moment.post.homepage.fansfollow.fans.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.moment.R;
import com.vallenix.android.moment.article.model.Column;
import com.vallenix.android.moment.post.homepage.fansfollow.fans.follow.data.FollowItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Locale;

import unnamed.ColumnFollowHelper;
import unnamed.ListPresenter;
import unnamed.ListViewModel;
import unnamed.PullToRefreshToggle;
import unnamed.Router;
import unnamed.EventLogger;
import unnamed.StringCheck;
import unnamed.ToastUtils;
import unnamed.UserColumnViewModel;
import unnamed.UserFollowAdapter;
import unnamed.UserFollowHelper;
import unnamed.UserFollowViewModel;
import androidx.lifecycle.ViewModelProviders;

public class UserFollowsFragment extends FbFragment implements PullToRefreshToggle {
    /**
     * Both models are assigned in onActivityCreated and are null before it, so switchTab must not
     * run earlier.
     */
    public UserFollowViewModel followViewModel;
    public UserColumnViewModel columnViewModel;

    @BindView
    public PtrFrameLayout ptrFrameLayout;

    @BindView
    public RecyclerView recyclerView;

    @BindView
    public RadioGroup switcher;

    /**
     * createView inflates the layout through this presenter, and each tab switch reattaches it to
     * another model and adapter.
     */
    public ListPresenter listPresenter = new ListPresenter<>();
    public UserFollowHelper stateHolder = new UserFollowHelper();

    /**
     * Holds the adapter from the latest createAdapter call, so follow updates and results reach
     * the tab now shown. It is null until the first switchTab.
     */
    public UserFollowAdapter adapter;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listPresenter.inflateView(inflater, container, R.layout.moment_user_home_follow_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment needs arguments; a missing "user.id" entry reads as 0.
        long userId = getArguments().getLong("user.id");
        // The explicit key keeps this model apart from any UserFollowViewModel in the same
        // activity that uses the default key.
        followViewModel = ViewModelProviders.of(getActivity(), new UserFollowViewModel.Factory(userId)).get(Boolean.TRUE.toString(), UserFollowViewModel.class);
        columnViewModel = ViewModelProviders.of(getActivity(), new UserColumnViewModel.Factory(userId)).get(UserColumnViewModel.class);

        // Loads the users tab directly, because the listener set below fires only on later check
        // changes.
        switchTab(0);
        switcher.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.switcher_column) {
                switchTab(1);
            } else {
                switchTab(0);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
    }

    /**
     * Any position other than 1 goes to the users tab, since the default label sits above case 0.
     */
    public final void switchTab(int position) {
        switch (position) {
            default:
            case 0:
                listPresenter.attach(this, followViewModel, createAdapter(followViewModel), false);
                followViewModel.refreshUsers();
                break;
            case 1:
                listPresenter.attach(this, columnViewModel, createAdapter(columnViewModel), false);
                columnViewModel.refreshColumns();
                break;
        }
    }

    public final UserFollowAdapter createAdapter(ListViewModel source) {
        // Callbacks in order are: paging for the given model, column row click, user follow
        // toggle, user row click, and column follow. Column and user pages open with request codes
        // 2001 and 2002, which onActivityResult reads back.
        return adapter = new UserFollowAdapter(source::loadNextPage,
                // column item click
                column -> Router.getInstance().open(this, String.format(Locale.CHINA, "/android/column/article_list/page?sourceId=%d", column.getId()), 2001),
                // user item follow
                this::toggleUserFollow,
                // user item click
                userInfo -> {
                    EventLogger.track(30040515L);
                    return Router.getInstance().open(this, "/moment/home/" + userInfo.getUserInfo().getUserId(), 2002);
                },
                column -> {
                    followColumn(column);
                    return true;
                });
    }

    /**
     * Creates a new helper per tap. On state 1 the local column flips its interest and moves its
     * count by one, then only its row is redrawn. For example, a followed column with 10 followers
     * becomes unfollowed with 9.
     */
    public final void followColumn(final Column column) {
        ColumnFollowHelper helper = new ColumnFollowHelper();
        helper.getLiveData(false).removeObservers(this);
        helper.getLiveData(true).observe(this, pair -> {
            switch (pair.getState()) {
                case 1:
                    column.setInterest(!column.isInterest());
                    column.setInterestNum(column.getInterestNum() + (column.isInterest() ? 1 : -1));
                    adapter.notifyItemChanged(column.getLocalPositionInAdapter());
                    break;
                case 2:
                    String reason = pair.getMessage();
                    // The fallback uses the unchanged interest flag: a followed column failed to
                    // unfollow, and an unfollowed one failed to follow.
                    if (StringCheck.isEmpty(reason)) {
                        reason = column.isInterest() ? "取消关注失败" : "关注失败";
                    }
                    ToastUtils.show(reason);
                    helper.getLiveData(false).removeObservers(this);
                    break;
                default:
                    break;
            }
        });
        helper.toggleFollow(column.getId(), column.isInterest());
    }

    public final boolean toggleUserFollow(FollowItem userRelation) {
        // The helper's callback redraws the whole list. The event logged afterwards is picked by
        // the relation's isFollow value at this moment, and the method always returns true.
        stateHolder.toggle(this, userRelation.getUserRelation(), (boolAction) -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return Boolean.TRUE;
        });
        if (userRelation.getUserRelation().isFollow()) {
            EventLogger.track(30040513L);
        } else {
            EventLogger.track(30040514L);
        }
        return true;
    }

    @Override
    public void setPullToRefreshEnabled(boolean mPtrFrameEnabled) {
        // Turns the pull-to-refresh container on or off as a whole.
        ptrFrameLayout.setEnabled(mPtrFrameEnabled);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 2001:
                // A cancelled result or missing data leaves the list as it is.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }
                final Column column = (Column) data.getSerializableExtra("column");
                // A column that came back unfollowed forces a full reload; a column still followed
                // needs nothing.
                if (column != null && !column.isInterest()) {
                    listPresenter.reload(true);
                }
                break;
            case 2002:
                // Returning from a user page only redraws every row of the current adapter, which
                // may still be null.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
