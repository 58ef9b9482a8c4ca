/*
 * Shows the current course's keypoint tree for one question filter, with zero-count nodes removed
 * at every level, and an action menu on each row. Subclasses supply the loader id, filter, row
 * actions, empty tip and action handling. onActivityCreated reads "category_id" from the host
 * activity's intent and starts the loader. The loader callback then fetches the tree, prunes it,
 * stores it in keypoints and renders it. refresh clears the stored tree and restarts the loader.
 * onResume calls refresh only after the first load has finished and a subclass has flagged the
 * list as stale.
 */
package com.vallenix.android.servant.fragment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.fragment.base.BaseCourseFragment;
import com.vallenix.android.uni.logic.KeypointLogic;
import com.vallenix.android.servant.ui.CategoryActionButton;
import com.vallenix.android.uni.ui.adapter.BaseKeypointTreeAdapter;
import com.vallenix.android.servant.ui.list.HistoryItemView;
import com.vallenix.android.servant.ui.list.HistoryTreeAdapter;
import com.vallenix.android.servant.ui.treeview.TreeViewList;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseHistoryFragment extends BaseCourseFragment implements BroadcastConfig.BroadcastCallback {

    /**
     * Read from the host activity's "category_id" extra, 0 when absent; any value above 0 narrows
     * the loaded tree to that category.
     */
    private int categoryId;
    /**
     * Tree last delivered by the loader, already pruned; written by saveData, returned by getData,
     * and set to null by refresh before the loader restarts.
     */
    protected List<Keypoint> keypoints;

    @ViewId(R.id.tree_view)
    protected TreeViewList treeView;

    /**
     * Set by subclasses when a broadcast makes the list stale; onResume reloads only when this is
     * true, and refresh clears it.
     */
    private boolean needRefreshAfterResume;

    /**
     * True from onActivityCreated until the first onLoaded; while true, loading shows the progress
     * view and onResume does not start a second load.
     */
    private boolean firstCreate;

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_fragment_history_servant, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        firstCreate = true;

        categoryId = getActivity().getIntent().getIntExtra("category_id", 0);

        initLoader(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!firstCreate && needRefreshAfterResume) {
            refresh();
        }
    }

    protected void setNeedRefreshAfterResume(boolean b) {
        needRefreshAfterResume = b;
    }

    /**
     * restartLoader runs a fresh load even when a loader with this id exists, where initLoader
     * would reuse it; the flag is cleared so the next resume does not load again.
     */
    protected void refresh() {
        keypoints = null;
        mContextDelegate.getLoaderManager().restartLoader(getLoaderId(), null, loaderCallback);
        needRefreshAfterResume = false;
    }

    private void initLoader(Bundle args) {
        mContextDelegate.getLoaderManager().initLoader(getLoaderId(), args, loaderCallback);
    }

    /**
     * innerLoadData does the fetch and pruning, saveData and getData keep the result in keypoints,
     * and onLoaded renders it and ends the first-create phase.
     */
    protected FbLoaderCallback<List<Keypoint>> loaderCallback = new FbLoaderCallback<List<Keypoint>>() {

        @Override
        protected FbContextDelegate getContextDelegate() {
            return mContextDelegate;
        }

        @Override
        protected Class<? extends FbProgressDialogFragment> getDialogClass() {
            return null;
        }

        @Override
        protected void onShowProgress() {
            dismissEmptyView();
            // Only the first load shows the progress view; reloads started by refresh leave the
            // current tree on screen while they run.
            if (firstCreate) {
                L.d(BaseHistoryFragment.this, "first create ? " + firstCreate);
                showProgressView();
            }
        }

        @Override
        protected void onDismissProgress(boolean success) {
            dismissProgressView();
            // A failed load replaces the progress view with the failed tip; after a success,
            // renderViews decides whether the empty tip shows.
            if (!success) {
                showEmptyView(getString(R.string.empty_tip_failed));
            }
        }

        @Override
        protected List<Keypoint> innerLoadData() throws Exception {
            List<Keypoint> res;
            // With category_id 5 the tree is fetched for that category only; with 0 or a negative
            // id the whole course tree under the filter is fetched.
            if (categoryId > 0) {
                res = KeypointLogic.getInstance().getKeypointTree(getCourseId(), categoryId, getFilter());
            } else {
                res = KeypointLogic.getInstance().getKeypointTree(getCourseId(), getFilter());
            }
            // Pruning runs before saveData, so keypoints and the rendered tree hold no node whose
            // count is 0 or less.
            filterData(res);
            return res;
        }

        @Override
        protected void saveData(List<Keypoint> data) {
            keypoints = data;
        }

        @Override
        protected List<Keypoint> getData() {
            return keypoints;
        }

        @Override
        protected void onLoaded() {
            renderViews(keypoints);
            firstCreate = false;
        }

    };

    // Removes keypoints without any items, at every level of the tree
    private void filterData(List<Keypoint> keypoints) {
        CollectionUtils.Tester<Keypoint> tester = new CollectionUtils.Tester<Keypoint>() {
            @Override
            public boolean test(Keypoint data) {
                return data != null && data.getCount() > 0;
            }
        };

        CollectionUtils.filter(keypoints, tester);

        for (Keypoint keypoint : keypoints) {
            filterChildren(keypoint, tester);
        }
    }

    /**
     * Recurses into each child first, then keeps only the children that pass the tester; a node
     * whose children have counts 0 and 2 ends with a one-element array. When every child is
     * removed the array is empty, not null.
     */
    private void filterChildren(Keypoint keypoint, CollectionUtils.Tester<Keypoint> tester) {
        if (keypoint.getChildren() != null) {
            for (Keypoint child : keypoint.getChildren()) {
                filterChildren(child, tester);
            }

            // The children are held as an array, so they are copied into a mutable list for
            // CollectionUtils.filter and written back as a new array.
            List<Keypoint> childrenList = new ArrayList<Keypoint>(Arrays.asList(keypoint.getChildren()));
            CollectionUtils.filter(childrenList, tester);

            keypoint.setChildren(childrenList.toArray(new Keypoint[childrenList.size()]));
        }
    }

    protected void renderViews(List<Keypoint> keypoints) {
        // The adapter is still built and set when the list is empty, so a reload that returns
        // nothing replaces the old tree as well as showing the tip.
        if (CollectionUtils.isEmpty(keypoints)) {
            showEmptyView(getEmptyTip());
        } else {
            dismissEmptyView();
        }

        HistoryTreeAdapter adapter = new HistoryTreeAdapter(getActivity(), getActions(), delegate);
        adapter.renderTreeView(keypoints);

        adapter.setDelegate(new BaseKeypointTreeAdapter.BaseKeypointTreeAdapterDelegate<Keypoint>() {
            @Override
            public void onItemClick(Integer key, Keypoint data, boolean isLeaf) {
                // Tapping a row closes every open action menu; null means no row is exempt.
                collapseOtherActionMenus(null);
            }
        });

        treeView.setAdapter(adapter);
    }

    /**
     * Routes row callbacks to this fragment: action buttons go to the subclass's onActionClick,
     * and opening one row's menu collapses the others.
     */
    private HistoryItemView.CategoryItemViewDelegate delegate = new HistoryItemView.CategoryItemViewDelegate() {
        @Override
        public void onActionClick(CategoryActionButton.Action action, Keypoint keypoint) {
            BaseHistoryFragment.this.onActionClick(action, keypoint);
        }

        @Override
        public void collapseOthers(View me) {
            BaseHistoryFragment.this.collapseOtherActionMenus(me);
        }
    };

    /**
     * A keypoint with a non-null children array opens the extension list by its id; one without
     * opens the single extension screen with the keypoint itself.
     */
    protected void onKeypointExtendClick(Keypoint keypoint) {
        if (keypoint.getChildren() != null) {
            ActivityUtils.toHistoryKeypointExtensionList(
                    getActivity(),
                    getCourseId(),
                    getFilter(),
                    keypoint.getId());
        } else {
            ActivityUtils.toHistoryKeypointExtension(
                    getActivity(),
                    getCourseId(),
                    getFilter(),
                    keypoint);
        }
    }

    private void collapseOtherActionMenus(View me) {
        // Only rows currently attached as children of the tree view are visited; rows that are not
        // HistoryItemView are skipped.
        for (int i = 0; i < treeView.getChildCount(); i++) {
            View child = treeView.getChildAt(i);
            if (child instanceof HistoryItemView && child != me) {
                ((HistoryItemView) child).collapseActionMenu();
            }
        }
    }

    /**
     * Each subclass here returns its own id (12 error, 13 collect, 14 notes), so their loaders
     * stay apart in the loader manager.
     */
    protected abstract int getLoaderId();

    protected abstract String getEmptyTip();

    protected abstract CategoryActionButton.Action[] getActions();

    protected abstract void onActionClick(CategoryActionButton.Action action, Keypoint keypoint);

    /**
     * Selects which questions the tree counts, and is also passed on to the extension screens.
     */
    protected abstract ListCategoriesApi.Filter getFilter();

}
