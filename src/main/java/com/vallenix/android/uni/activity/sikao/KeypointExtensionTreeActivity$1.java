package com.vallenix.android.uni.activity.sikao;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DataLoadTask;
import unnamed.DialogManager;
import unnamed.KeypointTreeAdapter;
import unnamed.ToastUtils;

/**
 * Loader task bound to the activity's keypoints list. getData and setData read and write that
 * list, and loadData calls fetchKeypoints, which may throw RequestException or DataException.
 */
final class KeypointExtensionTreeActivity$1 extends DataLoadTask {
    private KeypointExtensionTreeActivity activity;

    @Override
    protected final void setData(Object obj) {
        // The loaded result is treated as the keypoint list without checking its type.
        List list = (List) obj;
        this.activity.keypoints = list;
    }

    @Override
    protected final Object getData() {
        return this.activity.keypoints;
    }

    @Override
    protected final Object loadData() throws Exception {
        return this.activity.fetchKeypoints();
    }

    @Override
    protected final DialogManager getDialogManager() {
        return this.activity.dialogManager;
    }

    @Override
    protected final Class<? extends FbDialogFragment> getLoadingDialogClass() {
        return KeypointExtensionTreeActivity.LoadingKeypointExtensionListDialog.class;
    }

    @Override
    protected final void updateView() {
        KeypointExtensionTreeActivity keypointExtensionTreeActivity = this.activity;
        List list = this.activity.keypoints;
        // An empty list shows the empty tip, and the adapter is still replaced so stale rows do
        // not remain visible.
        if (CollectionUtils.isEmpty(list)) {
            ToastUtils.showEmptyView(keypointExtensionTreeActivity.rootContainer, "没有考点扩展");
        } else {
            ToastUtils.hideEmptyView(keypointExtensionTreeActivity.rootContainer);
        }
        KeypointTreeAdapter keypointTreeAdapter = new KeypointTreeAdapter(keypointExtensionTreeActivity);
        keypointTreeAdapter.setData(list);
        keypointExtensionTreeActivity.treeView.setAdapter(keypointTreeAdapter);
    }

    KeypointExtensionTreeActivity$1(KeypointExtensionTreeActivity keypointExtensionTreeActivity) {
        super();
        this.activity = keypointExtensionTreeActivity;
    }
}
