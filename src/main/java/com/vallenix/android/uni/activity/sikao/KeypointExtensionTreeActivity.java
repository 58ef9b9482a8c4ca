/*
 * Shows a course's keypoint extensions as a tree. onCreate reads the subclass's parameters, fills
 * the list from the subclass's local source, then starts a loader whose callback fetches fresh
 * data through the subclass. The activity and KeypointsLoaderCallback share the keypoints field:
 * the callback reads it as the current data, replaces it with loaded data, and renders it once the
 * data is ready. Subclasses supply the three abstract hooks, which run in order: parameters, local
 * load, fetch.
 */
package com.vallenix.android.uni.activity.sikao;

import android.os.Bundle;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.ui.treeview.TreeViewList;

import java.util.List;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import unnamed.CollectionUtils;
import unnamed.DataLoader;
import unnamed.DataLoaderCallback;
import unnamed.KeypointTreeAdapter;
import unnamed.ToastUtils;

public abstract class KeypointExtensionTreeActivity extends BaseCourseActivity {
    @ViewId(R.id.container_root)
    ViewGroup rootContainer;
    @ViewId(R.id.tree_view)
    TreeViewList treeView;
    List<Keypoint> keypoints;

    public static class LoadingKeypointExtensionListDialog extends ProgressDialogFragment {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readIntentParams();
        // Cached keypoints fill the field first, so keypoints already holds data before the loader
        // is started.
        this.keypoints = this.loadLocalKeypoints();
        // Loader id 27; the saved state bundle is passed to the loader as its arguments.
        getSupportLoaderManager().initLoader(27, savedInstanceState, new KeypointsLoaderCallback(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_keypoint_extend_list;
    }

    protected abstract void readIntentParams();

    protected abstract List<Keypoint> loadLocalKeypoints();

    protected abstract List<Keypoint> fetchKeypoints() throws ApiException, RequestAbortedException;

    /**
     * Links the loader to the activity: loadData delegates to fetchKeypoints, setData and getData
     * write and read the activity's keypoints, and LoadingKeypointExtensionListDialog is offered
     * as the progress dialog.
     */
    static final class KeypointsLoaderCallback extends DataLoaderCallback {
        private KeypointExtensionTreeActivity activity;

        @Override
        public final void setData(Object obj) {
            List list = (List) obj;
            this.activity.keypoints = list;
        }

        @Override
        public final Object getData() {
            return this.activity.keypoints;
        }

        @Override
        public final Object loadData() throws Exception {
            return this.activity.fetchKeypoints();
        }

        @Override
        public final DataLoader getLoader() {
            return new DataLoader(this.activity);
        }

        @Override
        public final void onLoadStart() {
        }

        @Override
        public final void onLoadEnd(boolean success) {
        }

        @Override
        public final Class<? extends FbProgressDialogFragment> getProgressDialogClass() {
            return KeypointExtensionTreeActivity.LoadingKeypointExtensionListDialog.class;
        }

        @Override
        public final void onDataReady() {
            KeypointExtensionTreeActivity keypointExtensionTreeActivity = this.activity;
            List list = this.activity.keypoints;
            // An empty list shows an empty view with a message in the root container; a non-empty
            // list hides that view.
            if (CollectionUtils.isEmpty(list)) {
                ToastUtils.showEmptyView(keypointExtensionTreeActivity.rootContainer, "没有考点扩展");
            } else {
                ToastUtils.hideEmptyView(keypointExtensionTreeActivity.rootContainer);
            }
            // A new adapter is built on every call, so the tree is always rebuilt from the current
            // list, even when that list is empty.
            KeypointTreeAdapter keypointTreeAdapter = new KeypointTreeAdapter(keypointExtensionTreeActivity);
            keypointTreeAdapter.setData(list);
            keypointExtensionTreeActivity.treeView.setAdapter(keypointTreeAdapter);
        }

        KeypointsLoaderCallback(KeypointExtensionTreeActivity keypointExtensionTreeActivity) {
            super();
            this.activity = keypointExtensionTreeActivity;
        }
    }
}
