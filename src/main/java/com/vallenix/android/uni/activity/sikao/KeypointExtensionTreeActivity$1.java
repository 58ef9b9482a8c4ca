package com.vallenix.android.uni.activity.sikao;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DataLoader;
import unnamed.DataLoaderCallback;
import unnamed.KeypointTreeAdapter;
import unnamed.ToastUtils;

/**
 * Loader task bound to the activity's keypoints list. getData and setData read and write that
 * list, and loadData calls fetchKeypoints, which may throw RequestException or DataException.
 */
final class KeypointExtensionTreeActivity$1 extends DataLoaderCallback {
    private KeypointExtensionTreeActivity activity;

    @Override
    public final void setData(Object obj) {
        // The loaded result is treated as the keypoint list without checking its type.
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
