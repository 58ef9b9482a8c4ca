/*
 * Shows a user's followed users or followed columns in one pull-to-refresh RecyclerView, and a
 * RadioGroup switches between the two. Both view models are scoped to the host activity and built
 * for the user id taken from the arguments. loadData sets up ListHelper with the chosen model and
 * a new adapter, then refreshes that model. The adapter calls back into this fragment to open
 * column pages or user home pages, to follow users through RelationHelper, and to toggle column
 * interest through FollowRequest. After these, either the whole adapter is redrawn or only the
 * changed row is updated.
 */
package com.vallenix.android.moment.post.homepage.follow;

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
import com.vallenix.android.moment.post.homepage.follow.data.FollowItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Locale;

import unnamed.ColumnViewModel;
import unnamed.CollectionUtils;
import unnamed.EventLogger;
import unnamed.FollowRequest;
import unnamed.FollowViewModel;
import unnamed.JoinResult;
import unnamed.ListHelper;
import unnamed.ToastUtils;
import unnamed.RefreshHost;
import unnamed.RelationHelper;
import unnamed.Router;
import unnamed.UserFollowsAdapter;
import unnamed.ViewHolderFactory;
import androidx.lifecycle.ViewModelProviders;

public class UserFollowsFragment extends FbFragment implements RefreshHost {

    @BindView(R.id.pull_refresh_container)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.switcher)
    RadioGroup switcher;

    private ListHelper listHelper = new ListHelper();
    private ColumnViewModel columnViewModel;
    private FollowViewModel followViewModel;

    /**
     * Holds the most recently created adapter and is replaced on each loadData; it stays null
     * until the first load, which the null checks below allow for.
     */
    private UserFollowsAdapter adapter;
    private RelationHelper relationHelper = new RelationHelper();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listHelper.inflate(inflater, container, R.layout.moment_user_home_follow_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        long userId = getArguments().getLong("user.id");
        // The fixed key gives the column model its own slot in the activity's store, apart from
        // the follow model under its default key; both outlive fragment recreation while the
        // activity lives.
        columnViewModel = ViewModelProviders.of(getActivity(), new ColumnViewModel.Factory(userId)).get(Boolean.TRUE.toString(), ColumnViewModel.class);
        followViewModel = ViewModelProviders.of(getActivity(), new FollowViewModel.Factory(userId)).get(FollowViewModel.class);
        // Type 0 is the follow list. The switcher listener is attached after this, so this first
        // load happens once.
        loadData(0);

        switcher.setOnCheckedChangeListener((group, checkedId) -> onSwitcherChanged(group, checkedId));
    }

    private void onSwitcherChanged(RadioGroup group, int checkedId) {
        // Any checked id other than switcher_column falls back to the follow list.
        if (checkedId == R.id.switcher_column) {
            loadData(1);
        } else {
            loadData(0);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // returned from a user's home page
            case 2002:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // returned from a column's article list
            case 2001:
                // Pull-to-refresh is turned back on only for a successful result that carries a
                // column whose interest flag is false.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Column column = (Column) data.getSerializableExtra("column");
                    if (column != null && !column.isInterest()) {
                        listHelper.setRefreshEnabled(true);
                    }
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

    private void loadData(int type) {
        switch (type) {
            case 0:
                listHelper.setup(this, followViewModel, createAdapter(followViewModel), false);
                followViewModel.refresh();
                break;
            // Any type other than 0 takes this branch and shows columns.
            default:
                listHelper.setup(this, columnViewModel, createAdapter(columnViewModel), false);
                columnViewModel.refresh();
        }
    }

    private UserFollowsAdapter createAdapter(ViewHolderFactory viewHolderFactory) {
        // The field is assigned as the adapter is returned, so later notify calls reach the
        // adapter now on screen; the view model's create builds the rows.
        return adapter = new UserFollowsAdapter(
                viewHolderFactory::create,
                this::openColumnPage,
                this::followUser,
                this::openUserHome,
                this::onColumnFollowClick);
    }

    private Boolean openColumnPage(Column column) {
        // Request code 2001 lets onActivityResult recognise the return from the column page; the
        // column id fills sourceId, so id 42 gives ...page?sourceId=42.
        return Router.get().open(this, String.format(Locale.CHINA, "/android/column/article_list/page?sourceId=%d", column.getId()), 2001);
    }

    /**
     * 打开用户主页
     */
    private Boolean openUserHome(FollowItem followItem) {
        EventLogger.logEvent(30040515L, new Object[0]);
        // Request code 2002 makes onActivityResult redraw the list when the user comes back from
        // this page.
        return Router.get().open(this, "/moment/home/" + followItem.getUserInfo().getUserId(), 2002);
    }

    /**
     * follow 用户
     */
    private boolean followUser(FollowItem followItem) {
        relationHelper.handle(this, followItem.getUserRelation(), this::onRelationChanged);
        // The relation is read after handle returns, so the event that gets logged follows its
        // follow flag at that moment.
        if (followItem.getUserRelation().isFollow()) {
            EventLogger.logEvent(30040513L, new Object[0]);
        } else {
            EventLogger.logEvent(30040514L, new Object[0]);
        }
        return true;
    }

    private Boolean onRelationChanged(Boolean open) {
        // Redraws every row; the open argument is not used.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * follow 专栏
     */
    private Boolean onColumnFollowClick(Column column) {
        toggleInterest(column);
        return true;
    }

    private void toggleInterest(Column column) {
        FollowRequest request = new FollowRequest();
        request.setAutoDismiss(false)
               .attach(this);

        request.setAutoDismiss(true)
               .attach(this, result -> onFollowResult(column, request, result));

        // The column's current interest flag is sent with its id; the flag itself changes only in
        // onFollowResult on success.
        boolean interest = column.isInterest();
        request.send(column.getId(), interest);
    }

    private void onFollowResult(Column column, FollowRequest request, JoinResult result) {
        switch (result.getCode()) {
            // Code 1 flips the flag, then moves the count by one in the new direction: not
            // interested with 10 becomes interested with 11, and interested with 11 goes back to
            // 10. Only that column's row is redrawn.
            case 1:
                column.setInterest(!column.isInterest());
                column.setInterestNum(column.getInterestNum() + (column.isInterest() ? 1 : -1));
                adapter.notifyItemChanged(column.getLocalPositionInAdapter());
                break;
            case 2:
                String message = result.getMessage();
                // A server message, when there is one, is shown as it is; otherwise one of two
                // fixed texts is picked by the flag, which stays unchanged on failure.
                if (CollectionUtils.isEmpty(message)) {
                    ToastUtils.show(column.isInterest() ? "取消关注失败" : "关注失败");
                } else {
                    ToastUtils.show(message);
                }
                request.setAutoDismiss(false)
                       .attach(this);
                break;
            default:
                break;
        }
    }

}
