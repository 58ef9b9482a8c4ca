/*
 * Shows the course's keypoint tree for the GIANT filter in a TreeViewList, with an optional tip
 * header at the top. onCreate first adds the header through showHeaderTipIfNeeded, then starts a
 * loader. The loader loads the tree through KeypointLogic and keeps it in the keypoints field,
 * swapping a progress view for the content while it loads. On load it builds a fresh
 * GiantTreeAdapter bound to the browse delegate. Browsing a keypoint opens its solution only when
 * the keypoint has a positive count; otherwise a toast is shown.
 */
package com.vallenix.android.servant.activity.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.TransparentProgressView;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.logic.KeypointLogic;
import com.vallenix.android.servant.ui.HeaderTipView;
import com.vallenix.android.servant.ui.list.GiantItemView;
import com.vallenix.android.servant.ui.list.GiantTreeAdapter;
import com.vallenix.android.servant.ui.treeview.TreeViewList;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.UniUtils;

import java.util.List;

public class GiantsActivity extends BaseCourseActivity implements BroadcastConfig.BroadcastCallback {

    @ViewId(R.id.tree_view)
    private TreeViewList treeView;

    private HeaderTipView headerView;
    /**
     * Holds the loaded tree; the loader writes it through saveData and reads it back through
     * getData.
     */
    private List<Keypoint> keypoints;

    /**
     * Passed to every adapter built in onLoaded, so browse taps on any row come here.
     */
    private GiantItemView.GiantItemViewDelegate delegate = new GiantItemView.GiantItemViewDelegate() {
        @Override
        public void onBrowseClick(Keypoint keypoint) {
            // The statistic records whether the keypoint was empty (count of zero or less) and its
            // level, before the branch below runs.
            getStatistics().logGiantBrowseClick(keypoint.getCount() <= 0, keypoint.getLevel());
            if (keypoint.getCount() > 0) {
                ActivityUtils.toGaintSolution(getActivity(), getCourseId(), keypoint);
            } else {
                UIUtils.toast(getActivity(), R.string.tip_cant_exercise_for_outof_range);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header tip is added before the loader starts, so headerView is already set when
        // onLoaded checks it.
        initView();
        initLoader(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_activity_giants;
    }

    private void initView() {
        showHeaderTipIfNeeded();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this);
    }

    private void initLoader(Bundle savedInstanceState) {
        // Loader id 5 is registered with the saved state; getData and saveData let the callback
        // reuse the keypoints already held.
        getSupportLoaderManager().initLoader(5, savedInstanceState, new FbLoaderCallback<List<Keypoint>>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                // No dialog class is given, so progress shows inline through onShowProgress and
                // onDismissProgress.
                return null;
            }

            @Override
            protected void onShowProgress() {
                UIUtils.hideView(containerContent());
                UIUtils.showView(progressView());
            }

            @Override
            protected void onDismissProgress(boolean isOk) {
                UIUtils.hideView(progressView());
                // The content is shown again whatever the outcome, since isOk is ignored.
                UIUtils.showView(containerContent());
            }

            @Override
            protected List<Keypoint> innerLoadData() throws Exception {
                return KeypointLogic.getInstance().getKeypointTree(getCourseId(), ListCategoriesApi.Filter.GIANT);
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
                // Each load builds a new adapter and renders the whole tree into it, rather than
                // updating an old one.
                GiantTreeAdapter adapter = new GiantTreeAdapter(getActivity(), delegate);
                treeView.setAdapter(adapter);
                adapter.renderTreeView(keypoints);
                adapter.notifyDataSetChanged();
                if (headerView != null) {
                    // When a tip header exists, the list is positioned at index 1, the first row
                    // after the header.
                    treeView.setSelection(1);
                }
            }
        });
    }

    private void showHeaderTipIfNeeded() {
        if (AppConfig.getInstance().getConfig().getTipConfig().isShowSubjectTip()) {
            Quiz quiz = getUserLogic().getLoginUser().getQuiz();
            // A missing quiz or a quiz id of 0 means no tip is built.
            if (quiz != null && quiz.getId() != 0) {
                CourseWithConfig course = getCourseLogic().getQuizCourse(quiz.getId(), getCourseId());
                String tip = UniUtils.formatKeypointTip(getActivity(), quiz, course);
                // The header is added only when the formatted tip has text, so an empty tip leaves
                // headerView null.
                if (!TextUtils.isEmpty(tip)) {
                    headerView = new HeaderTipView(this);
                    treeView.addHeaderView(headerView);
                    headerView.render(tip);
                    treeView.setSelection(1);
                }
            }
        }
    }

    private ViewGroup containerContent() {
        // The view is looked up again on each call; no reference is kept.
        return (ViewGroup) findViewById(R.id.container_content);
    }

    private TransparentProgressView progressView() {
        return (TransparentProgressView) findViewById(R.id.progress);
    }

}
