/*
 * Shows a submitted exercise's quick report as a tree list of keypoints, with an optional title
 * view and an answer-card header above the list and a footer below it. showReport sets up the
 * title bar, adds the header and footer only once, and installs a fresh keypoint adapter on every
 * call. Answer-card taps and item states are forwarded to the base class's listener. Sharing loads
 * share info from the server and swaps in a generated image URL for two sheet types. An
 * "update.collect" broadcast rebinds the header at once when the fragment is resumed, or at the
 * next onResume otherwise.
 */
package com.vallenix.android.uni.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.uni.ui.report.AnswerCardQuick;
import com.vallenix.android.uni.ui.report.ExerciseQuickReportFooter;
import com.vallenix.android.uni.ui.report.ExerciseQuickReportHeader;
import com.vallenix.android.uni.ui.report.ReportTitleView;
import com.vallenix.android.uni.ui.treeview.TreeViewList;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.UrlConfig;
import unnamed.TimeFormatter;
import unnamed.ShareInfoApis;
import unnamed.ImageUrlUtils;
import unnamed.KeypointTreeAdapter;

import unnamed.CollectionUtils;

/**
 * common exercise quick report
 *
 *
 */

public class ExerciseReportQuickFragment extends BaseExerciseReportFragment {

    /**
     * Keypoint tree list; the title, header and footer views are attached to it as non-selectable
     * header and footer rows.
     */
    @ViewId(R.id.capacity_tree)
    private TreeViewList capacityTree;

    protected View headerView;

    protected View footerView;

    /**
     * Set when an "update.collect" broadcast arrives while the fragment is not resumed, and
     * cleared by onResume once it has rebound the header, so several such broadcasts in that time
     * lead to one refresh.
     */
    private boolean needsRefresh;

    /**
     * Answer-card delegate handed to the header: a tap at an index opens that item's solution, and
     * each item's state is read from the listener whenever the card asks for it.
     */
    protected AnswerCardQuick.Delegate answerCardListener = new AnswerCardQuick.Delegate() {
        @Override
        public void onItemClick(int index) {
            listener.onSolutionClick(index);
        }

        @Override
        public AnswerItem.State getItem(int index) {
            return listener.getAnswerItem(index);
        }
    };

    @ViewId(R.id.report_title_bar)
    private TitleBar reportBar;

    @Override
    public int getLayoutId() {
        return R.layout.quick_report;
    }

    @Override
    public void showReport(ExerciseReport report) {
        super.showReport(report);

        reportBar.setTitle(getReportTitle());
        // The title bar's right button starts sharing; its visibility is set at the end of this
        // method.
        reportBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                shareReport();
            }
        });

        // Header and footer stay attached across calls, so these count checks keep a later
        // showReport from adding duplicates; they are built from the first report and afterwards
        // only rebound by refreshHeader.
        if (capacityTree.getHeaderViewsCount() == 0) {
            View titleView = createTitleView(report);
            if (titleView != null) {
                capacityTree.addHeaderView(titleView, null, false);
            }
            headerView = createHeaderView(report);
            // Added after the title so it sits below it; the false flag makes the row
            // unselectable, so taps on it raise no item click.
            capacityTree.addHeaderView(headerView, null, false);
        }
        if (capacityTree.getFooterViewsCount() == 0) {
            footerView = createFooterView(report);
            capacityTree.addFooterView(footerView, null, false);
        }

        // A new adapter is made on every call, and keypoints are only set when the report has
        // some.
        final KeypointTreeAdapter adapter = new KeypointTreeAdapter(getActivity());
        capacityTree.setAdapter(adapter);
        if (!CollectionUtils.isEmpty(report.getKeypoints())) {
            adapter.setKeypoints(CollectionUtils.toList(report.getKeypoints()));
        }
        adapter.notifyDataSetChanged();
        // List positions count header rows, so with a title view at position 0 the default of 1
        // brings the answer-card header to the top.
        capacityTree.setSelection(getDefaultSelection());
        // Posted to the UI thread's queue so the scroll notification runs after the adapter change
        // and the selection above have been handled.
        capacityTree.post(new Runnable() {
            @Override
            public void run() {
                capacityTree.notifyScrollChanged();
            }
        });
        capacityTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions include header rows, so the header count is subtracted to get
                // the node index: with a title and a header (2 rows), position 3 toggles node 1.
                adapter.toggleExpand(adapter.getNode(position - capacityTree.getHeaderViewsCount()));
            }
        });

        reportBar.setRightButtonVisible(shouldShowBackButton());
    }

    /**
     * Controls the right (share) button: shown when there are no arguments or "from" is anything
     * but 21; a missing "from" key reads as 0, so the button shows.
     */
    protected boolean shouldShowBackButton() {
        return getArguments() == null || getArguments().getInt("from") != 21;
    }

    protected View createTitleView(ExerciseReport report) {
        ReportTitleView view = new ReportTitleView(getFbActivity());
        view.bindTitle("练习类型：", report.getName(), "交卷时间：", TimeFormatter.formatDateTime(report.getCreatedTime()));
        return view;
    }

    protected View createHeaderView(ExerciseReport report) {
        ExerciseQuickReportHeader view = new ExerciseQuickReportHeader(getFbActivity());
        view.bind(report, answerCardListener);
        return view;
    }

    protected View createFooterView(ExerciseReport report) {
        ExerciseQuickReportFooter view = new ExerciseQuickReportFooter(getFbActivity());
        view.bind(getFbActivity(), this, report, capacityTree);
        return view;
    }

    @Override
    public ShareInfo requestShareInfo(int quality) throws Exception {
        // Share info is loaded with the base class's prefix. For sheet type 91 or 92 its image URL
        // is replaced by one built from the report's share id, and in every case from is set to
        // 403.
        ShareInfo result = ShareInfoApis.exerciseReportShareInfo(getPrefix(), report.getExerciseId()).load(getFbActivity());
        final Exercise exercise = listener.getExercise();
        if (exercise != null && exercise.sheet != null &&
                (exercise.sheet.type == 91
                        || exercise.sheet.type == 92)) {
            result.setImageUrl(buildShareUrl(getPrefix(), report.getShareId()));
        }
        result.setFrom(403);
        return result;
    }

    /**
     * For prefix "xingce" and shareId "abc" in the test
     * environment: scheme +
     * "urlimg-test.example/api/h5?appname=daily-exercise-share&client=android&prefix=xingce&shareId=abc".
     */
    private static String buildShareUrl(String prefix, String shareId) {
        String url = UrlConfig.getScheme();
        url += FbAppConfig.getInstance().isTestEnv() ? "urlimg-test.example" : "urlimg.example";
        url += String.format("/api/h5?appname=daily-exercise-share&client=android&prefix=%s&shareId=%s",
                prefix, shareId);
        return url;
    }

    @Override
    public String createShareImageUrl(ShareInfo shareInfo) {
        return ImageUrlUtils.getShareUrl(getPrefix(), shareInfo.getSharedId());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds "update.collect" to what the base configuration already registers; such broadcasts
        // reach onBroadcast below.
        return super.onCreateBroadcastConfig().register("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.collect")) {
            if (isResumed()) {
                refreshHeader();
            } else {
                needsRefresh = true;
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            refreshHeader();
        }
    }

    /**
     * Does nothing until showReport has created the header; otherwise rebinds it to the report the
     * listener holds now, not the one it was built from.
     */
    protected void refreshHeader() {
        if (headerView == null) {
            return;
        }
        ((ExerciseQuickReportHeader) headerView).bind(listener.getExerciseReport(), answerCardListener);
    }

    /**
     * Hooks for subclasses: the title bar text and the list position selected after showReport.
     */
    protected String getReportTitle() {
        return "练习报告";
    }

    protected int getDefaultSelection() {
        return 1;
    }
}
