/*
 * Shows a pull-to-refresh list on a user's home page that a radio group switches between two
 * sources, a follow list and a column list, both keyed by the user id read from the fragment
 * arguments. Each switch calls init again on the one shared list loader with a fresh adapter over
 * the chosen view model, then reloads that model. Row taps open a column's article list or a
 * user's home page through the router, using request codes that onActivityResult matches later.
 * Follow toggles and returns from a user page redraw whichever adapter was built last.
 */
package com.vallenix.android.moment.homepage.follow;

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
import com.vallenix.android.moment.article.model.Column;
import com.vallenix.android.moment.data.UserInfo;
import com.vallenix.android.servant.R;
import com.vallenix.android.moment.homepage.follow.data.FollowItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Locale;

import unnamed.ColumnViewModel;
import unnamed.EventLogger;
import unnamed.FollowHelper;
import unnamed.FollowListAdapter;
import unnamed.FollowViewModel;
import unnamed.ItemDivider;
import unnamed.PageLoader;
import unnamed.ListLoader;
import unnamed.RefreshableFragment;
import unnamed.Router;
import unnamed.ViewModels;

public class UserFollowsFragment extends FbFragment implements RefreshableFragment {

    @BindView
    PtrFrameLayout ptrFrameLayout;
    @BindView
    RecyclerView recyclerView;
    @BindView
    RadioGroup switcher;

    /**
     * The adapter built by the latest createAdapter call, so redraws always hit the list on
     * screen; it stays null until the first switchList call.
     */
    private FollowListAdapter adapter;
    /**
     * One loader serves both lists; switchList re-initialises it each time the source changes
     * instead of keeping two loaders.
     */
    private ListLoader pagedListHelper = new ListLoader<>();

    private FollowViewModel followViewModel;
    private ColumnViewModel columnViewModel;
    private FollowHelper followHelper = new FollowHelper();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return pagedListHelper.createView(inflater, container, R.layout.moment_user_home_follow_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.addItemDecoration(new ItemDivider(getContext()));
        // The user id is stored in the arguments under the UserInfo class name, so arguments must
        // be set before this runs.
        int id = getArguments().getInt(UserInfo.class.getName());
        // The follow model is requested under the key string "true", while the column model uses
        // the default key; both factories carry the same user id.
        followViewModel = ViewModels.of(getActivity(), new FollowViewModel.Factory(id))
                .get(Boolean.TRUE.toString(), FollowViewModel.class);
        columnViewModel = ViewModels.of(getActivity(), new ColumnViewModel.Factory(id)).get(ColumnViewModel.class);
        // Starts on the follow list (type 0) before the listener is attached, so the first load
        // does not wait for a check event.
        switchList(0);
        switcher.setOnCheckedChangeListener(this::onSwitcherChecked);
    }

    private void onSwitcherChecked(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, selects the follow list.
        if (checkedId == R.id.switcher_column) {
            switchList(1);
        }else {
            switchList(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of openColumnArticles; the list reloads only when an OK result carries a
            // column whose isInterest() is false.
            case 4858:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Column column = (Column) data.getSerializableExtra("column");
                    if (column != null && !column.isInterest()) {
                        pagedListHelper.refresh(true);
                    }
                }
                break;
            // Result of openUserHome; rows are redrawn without refetching, whatever the result
            // code or data.
            case 1992:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        ptrFrameLayout.setEnabled(enabled);
    }

    /**
     * Type 1 selects columns and any other value the follow list; a new adapter is built on every
     * call, replacing the adapter field.
     */
    private void switchList(int type) {
        if (type == 1) {
            pagedListHelper.init(this, columnViewModel, createAdapter(columnViewModel), false);
            columnViewModel.reload();
        } else {
            pagedListHelper.init(this, followViewModel, createAdapter(followViewModel), false);
            followViewModel.reload();
        }
    }

    private FollowListAdapter createAdapter(PageLoader loader) {
        // The adapter gets the loader's load method for further pages, plus the three row
        // callbacks below.
        adapter = new FollowListAdapter(loader::load, this::openColumnArticles, this::onFollowClick, this::openUserHome);
        return adapter;
    }

    private Boolean openColumnArticles(Column column) {
        // For column id 42 the path ends in "sourceId=42"; the locale fixes how the digits are
        // formatted.
        String url = String.format(
                Locale.CHINA, "/android/column/article_list/page?sourceId=%d", column.getId());
        return Router.getInstance().open(this, url, 4858);
    }

    private Boolean openUserHome(FollowItem item) {
        EventLogger.log(30040515L, new Object[0]);
        String url = "/moment/home/" + item.getUserInfo().getUserId();
        return Router.getInstance().open(this, url, 1992);
    }

    private boolean onFollowClick(FollowItem item) {
        // The toggle result arrives later through onRelationChanged, which redraws the list.
        followHelper.toggleFollow(this, item.getUserRelation(), this::onRelationChanged);
        // The event is chosen by isFollow() read right after toggleFollow is called.
        if (item.getUserRelation().isFollow()) {
            EventLogger.log(30040513L, new Object[0]);
        } else {
            EventLogger.log(30040514L, new Object[0]);
        }
        return true;
    }

    /**
     * The changed flag is ignored; every call redraws the whole list and returns true.
     */
    private Boolean onRelationChanged(Boolean changed) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
