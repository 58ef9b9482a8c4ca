/*
 * Lists the course's keypoints for the GIANT filter as a tree, and starts an exercise when the
 * user taps a keypoint that has questions. onCreate sets an optional title from the intent and
 * then starts a loader. The loader's callback reads the keypoints from PrefConfig, keeps them in
 * the keypoints field and, once the data is ready, builds a GiantTreeAdapter over them. A
 * transparent progress view stays visible while loading runs.
 */
package com.vallenix.android.uni.activity.list;

import android.os.Bundle;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.TransparentProgressView;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.servant.ui.HeaderTipView;
import com.vallenix.android.uni.ui.list.GiantItemView;
import com.vallenix.android.treeview.TreeViewList;

import java.util.List;

import unnamed.DataLoader;
import unnamed.DataLoaderCallback;
import unnamed.ExerciseStarter;
import unnamed.GiantTreeAdapter;
import unnamed.PrefConfig;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;

public class GiantsActivity extends BaseCourseActivity implements BroadcastConfig.BroadcastCallback {
    @BindView
    TitleBar titleBar;
    @BindView
    TreeViewList treeview;

    private HeaderTipView headerTipView;

    private List<Keypoint> keypoints;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar keeps its layout title unless the intent carries a non-empty title extra.
        if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
            titleBar.setTitle(getIntent().getStringExtra("title"));
        }
        loadKeypoints(savedInstanceState);

    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("DIALOG_CANCELED", this);
    }

    // load categories
    private void loadKeypoints(Bundle savedInstanceState) {
        // Loader id 5, together with the saved state, lets the loader manager reuse an existing
        // loader after recreation; setData and getData move the list between the loader and the
        // keypoints field.
        getSupportLoaderManager().initLoader(5, savedInstanceState, new DataLoaderCallback() {
            @Override
            public void setData(Object data) {
                setKeypoints((List) data);
            }

            @Override
            public Object getData() {
                return getKeypoints();
            }

            @Override
            public Object loadData() throws Exception {
                return fetchKeypoints();
            }

            protected List<Keypoint> fetchKeypoints() throws Exception {
                // The keypoints come from PrefConfig for the current ti course, limited to the
                // GIANT filter.
                return PrefConfig.getInstance().getKeypoints(GiantsActivity.this.getTiCourse(), ListCategoriesApi.Filter.GIANT);
            }

            protected void setKeypoints(List<Keypoint> categories) {
                keypoints = categories;
            }

            protected List<Keypoint> getKeypoints() {
                return keypoints;
            }

            @Override
            public void onDataReady() {
                // A new adapter is built each time the data is ready, so the tree shows the latest
                // keypoints list.
                final GiantTreeAdapter adapter = new GiantTreeAdapter(GiantsActivity.this.getActivity(), itemListener);
                treeview.setAdapter(adapter);
                adapter.setData(keypoints);
                adapter.notifyDataSetChanged();

                // When a header tip view exists, row 1 is selected, so the list opens on the row
                // after the header.
                if (headerTipView != null) {
                    treeview.setSelection(1);
                }
            }

            @Override
            public DataLoader getLoader() {
                return GiantsActivity.this.dataLoader;
            }

            @Override
            public void onLoadStart() {
                DisplayUtils.show(getProgressView());
            }

            @Override
            public void onLoadEnd(boolean success) {
                DisplayUtils.hide(getProgressView());
            }

            @Override
            public Class<? extends FbProgressDialogFragment> getProgressDialogClass() {
                // Returning null means no progress dialog is shown; onLoadStart and onLoadEnd use
                // the progress view in the layout instead.
                return null;
            }
        });
    }

    private GiantItemView.OnItemClickListener itemListener = new GiantItemView.OnItemClickListener() {
        @Override
        public void onItemClick(Keypoint keypoint) {
            // Only keypoints with at least one question start an exercise; a count of zero shows
            // an out-of-range toast instead.
            if (keypoint.getCount() > 0) {
                ExerciseStarter.startExercise(getActivity(), getTiCourse(), keypoint, 4);
            } else {
                ToastUtils.show(getActivity(), R.string.tip_cant_exercise_for_outof_range);
            }

        }
    };

    private TransparentProgressView getProgressView() {
        // The view is looked up on every call rather than bound, so this returns whatever view
        // with id progress the current layout holds.
        return (TransparentProgressView) findViewById(R.id.progress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_activity_giants;
    }
}
