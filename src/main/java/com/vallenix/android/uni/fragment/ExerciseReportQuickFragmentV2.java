/*
 * Shows the same quick report as the other fragment, but it takes the prefix and the listener from
 * the host activity, which must implement ExerciseReportHost, and it binds the header with the
 * listener's member punch id. onActivityCreated fills those two fields before the base setup runs,
 * and showReport ignores a null report. Sharing adds a third case: for sheet type 152 it makes two
 * blocking requests, one for today's punch task and one for a report share code, and builds a
 * result image URL from the code. After an "update.collect" broadcast the header is refreshed at
 * once, or deferred to onResume when the fragment is not resumed.
 */
package com.vallenix.android.uni.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.vip.punchclock.common.PunchApis;
import com.vallenix.android.module.vip.punchclock.data.PunchClockDetail;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.uni.ui.report.AnswerCardQuick;
import com.vallenix.android.uni.ui.report.ExerciseQuickReportFooter;
import com.vallenix.android.uni.ui.report.ExerciseQuickReportHeader;
import com.vallenix.android.uni.ui.report.ReportTitleView;
import com.vallenix.android.uni.ui.treeview.TreeViewList;

import java.io.IOException;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.UrlConfig;
import unnamed.TimeFormatter;
import unnamed.ShareInfoApis;
import unnamed.ExerciseReportHost;
import unnamed.ImageUrlUtils;
import unnamed.KeypointTreeAdapter;

import unnamed.CollectionUtils;

public class ExerciseReportQuickFragmentV2 extends BaseExerciseReportFragment {

    @ViewId(R.id.capacity_tree)
    private TreeViewList capacityTree;

    protected View headerView;

    protected View footerView;

    /**
     * Set by an "update.collect" broadcast that arrives while the fragment is not resumed;
     * onResume clears it and refreshes once.
     */
    private boolean needsRefresh;

    /**
     * Forwards answer-card taps to the listener's solution view and reads each card item's state
     * from the listener.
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

    /**
     * Course prefix from the host activity, used for share info, the daily share URL and the share
     * image URL; it stays null unless onActivityCreated ran with an ExerciseReportHost host.
     */
    private String prefix;

    @Override
    public int getLayoutId() {
        return R.layout.quick_report;
    }

    /**
     * The host activity must implement ExerciseReportHost. If it does not, neither this setup nor the
     * base onActivityCreated runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!(getActivity() instanceof ExerciseReportHost)) {
            return;
        }
        // Both fields are assigned before the base call, so they are already set when the base
        // setup runs.
        prefix = ((ExerciseReportHost) getActivity()).getTiCourse();
        listener = ((ExerciseReportHost) getActivity()).getReportListener();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void showReport(ExerciseReport report) {
        // With a null report nothing is built and the title bar is left as it was.
        if (report == null) {
            return;
        }
        super.showReport(report);

        reportBar.setTitle(getReportTitle());
        reportBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                shareReport();
            }
        });

        // The title, header and footer are attached only on the first call; later calls replace
        // just the adapter.
        if (capacityTree.getHeaderViewsCount() == 0) {
            View titleView = createTitleView(report);
            if (titleView != null) {
                capacityTree.addHeaderView(titleView, null, false);
            }
            // The header gets the member punch id as its punch state; refreshHeader later rebinds
            // through bind, which takes no punch value.
            headerView = createHeaderView(report, listener.getMemberPunchId());
            capacityTree.addHeaderView(headerView, null, false);
        }
        if (capacityTree.getFooterViewsCount() == 0) {
            footerView = createFooterView(report);
            capacityTree.addFooterView(footerView, null, false);
        }

        final KeypointTreeAdapter adapter = new KeypointTreeAdapter(getActivity());
        capacityTree.setAdapter(adapter);
        if (!CollectionUtils.isEmpty(report.getKeypoints())) {
            adapter.setKeypoints(CollectionUtils.toList(report.getKeypoints()));
        }
        adapter.notifyDataSetChanged();
        // Positions count the title and header rows, so 1 is the header row when a title view
        // exists.
        capacityTree.setSelection(getDefaultSelection());
        // Posted so the scroll notification runs after the adapter and selection changes above.
        capacityTree.post(new Runnable() {
            @Override
            public void run() {
                capacityTree.notifyScrollChanged();
            }
        });
        capacityTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are subtracted from the click position: with two headers, position 2
                // maps to node 0.
                adapter.toggleExpand(adapter.getNode(position - capacityTree.getHeaderViewsCount()));
            }
        });

        reportBar.setRightButtonVisible(shouldShowBackButton());
    }

    protected boolean shouldShowBackButton() {
        // The right (share) button is shown unless the arguments carry "from" equal to 21; with no
        // arguments, or no such key, it is shown.
        return getArguments() == null || getArguments().getInt("from") != 21;
    }

    protected View createTitleView(ExerciseReport report) {
        ReportTitleView view = new ReportTitleView(getFbActivity());
        view.bindTitle("练习类型：", report.getName(), "交卷时间：", TimeFormatter.formatDateTime(report.getCreatedTime()));
        return view;
    }

    protected View createHeaderView(ExerciseReport report, int punchState) {
        ExerciseQuickReportHeader view = new ExerciseQuickReportHeader(getFbActivity());
        view.bindWithPunch(report, punchState, answerCardListener);
        return view;
    }

    protected View createFooterView(ExerciseReport report) {
        ExerciseQuickReportFooter view = new ExerciseQuickReportFooter(getFbActivity());
        view.bind(getFbActivity(), this, report, capacityTree);
        return view;
    }

    @Override
    public ShareInfo requestShareInfo(int quality) throws RequestAbortedException, ApiException {
        ShareInfo result = ShareInfoApis.exerciseReportShareInfo(prefix, report.getExerciseId()).load(getFbActivity());
        final Exercise exercise = listener.getExercise();
        // Without an exercise or a sheet, the share info is returned as loaded, with only from set
        // to 403.
        if (exercise == null || exercise.sheet == null) {
            result.setFrom(403);
            return result;
        }
        if (exercise.sheet.type == 91
                || exercise.sheet.type == 92) {
            result.setImageUrl(buildShareUrl(prefix, report.getShareId()));
        } else if (exercise.sheet.type == 152) {
            try {
                BaseRsp<PunchClockDetail> punchClockDetail = PunchApis.createApi()
                        .punchClockDetailCall(listener.getMemberPunchId()).execute().body();
                // body() is null for an unsuccessful response, so each link in the chain is
                // checked before it is read.
                if (punchClockDetail != null && punchClockDetail.getData() != null
                        && punchClockDetail.getData().todayTask != null) {
                    // Today's task id is paired with the member punch id to request the share
                    // code.
                    int taskId = punchClockDetail.getData().todayTask.taskId;

                    BaseRsp<?> reportShareCode = PunchApis.createApi()
                            .reportShareCodeCall(listener.getMemberPunchId(), taskId).execute().body();
                    if (reportShareCode != null && reportShareCode.getData() != null) {
                        // The code's data is turned into text with String.valueOf; if either
                        // response or its data is null, the image URL from the first load stays.
                        result.setImageUrl(buildSzResultShareUrl(String.valueOf(reportShareCode.getData())));
                    }
                }
            } catch (IOException e) {
                // A network failure is printed and then ignored, and the method still returns the
                // share info with from set to 403.
                e.printStackTrace();
            }
        }
        result.setFrom(403);
        return result;
    }

    private static String buildShareUrl(String prefix, String shareId) {
        String url = UrlConfig.getScheme();
        // The host is chosen by the test-environment flag; the prefix comes from the host
        // activity.
        url += FbAppConfig.getInstance().isTestEnv() ? "urlimg-test.example" : "urlimg.example";
        url += String.format("/api/h5?appname=daily-exercise-share&client=android&prefix=%s&shareId=%s",
                prefix, shareId);
        return url;
    }

    /**
     * For share code "xyz": scheme + host + "/api/h5?appname=vallenix-sz-result-share&shareId=xyz".
     * No client or prefix parameters are added.
     */
    private static String buildSzResultShareUrl(String shareId) {
        String url = UrlConfig.getScheme();
        url += FbAppConfig.getInstance().isTestEnv() ? "urlimg-test.example" : "urlimg.example";
        url += String.format("/api/h5?appname=vallenix-sz-result-share&shareId=%s", shareId);
        return url;
    }

    @Override
    public String createShareImageUrl(ShareInfo shareInfo) {
        // Built from this fragment's prefix and the share id that the server put in the share
        // info.
        return ImageUrlUtils.getShareUrl(prefix, shareInfo.getSharedId());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.collect")) {
            // Refreshes right away when resumed; otherwise flags the refresh for onResume.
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
     * A no-op until showReport has created the header; otherwise rebinds the header to the report
     * the listener holds now.
     */
    protected void refreshHeader() {
        if (headerView == null) {
            return;
        }
        ((ExerciseQuickReportHeader) headerView).bind(listener.getExerciseReport(), answerCardListener);
    }

    protected String getReportTitle() {
        return "练习报告";
    }

    protected int getDefaultSelection() {
        return 1;
    }
}
