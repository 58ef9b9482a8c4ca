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

/**
 * Tree of keypoint extensions. Subclasses supply intent parsing, the cached list and the network
 * fetch.
 */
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
        // Parameters must be read before the cached lookup, which depends on them.
        this.readIntentParams();
        this.keypoints = this.loadLocalKeypoints();
        // initLoader reuses an existing loader with the same id, so recreation does not restart a
        // running load.
        getSupportLoaderManager().initLoader(27, savedInstanceState, new KeypointExtensionTreeActivity$1(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_keypoint_extend_list;
    }

    protected abstract void readIntentParams();

    protected abstract List<Keypoint> loadLocalKeypoints();

    protected abstract List<Keypoint> fetchKeypoints() throws ApiException, RequestAbortedException;
}
