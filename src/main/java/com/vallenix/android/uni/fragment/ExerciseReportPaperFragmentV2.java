/*
 * Shows the same report screen as the paper report fragment, but takes its course key and listener
 * from an ExerciseReportHost activity. It builds footer sections only from the sheet's own
 * chapters. The header and footer are added once, guarded by the list's header and footer counts,
 * while the keypoint adapter is replaced on each showReport, and a null report is ignored.
 * tiCourse keys both the share request and the share image url. An "update.collect" broadcast
 * rebinds the footer at once if the fragment is resumed; otherwise it goes through pendingRefresh
 * in onResume.
 */
package com.vallenix.android.uni.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.uni.ui.question.ChapterAnswerCard;
import com.vallenix.android.uni.ui.report.ExercisePaperReportFooter;
import com.vallenix.android.uni.ui.report.ExercisePaperReportHeader;
import com.vallenix.android.uni.ui.report.ReportHeader;
import com.vallenix.android.uni.ui.report.ReportTitleView;
import com.vallenix.android.uni.ui.treeview.TreeViewList;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CollectionUtils;
import unnamed.TimeFormatter;

import unnamed.ExerciseReportHost;
import unnamed.SheetTypes;
import unnamed.ImageUrlUtils;
import unnamed.KeypointTreeAdapter;
import unnamed.ShareInfoApis;

public class ExerciseReportPaperFragmentV2 extends BaseExerciseReportFragment {
    @BindView
    protected TreeViewList capacityTree;

    @BindView
    protected TitleBar reportBar;

    @BindView
    protected FrameLayout reportContainer;

    protected ReportTitleView titleView;

    protected ReportHeader reportHeader;

    protected ExercisePaperReportFooter reportFooter;

    private boolean pendingRefresh;

    /**
     * Course key taken from the host. It stays null when the activity is not an ExerciseReportHost
     * and is then passed unchanged to the share calls.
     */
    private String tiCourse;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // If the activity is not an ExerciseReportHost, only the base class setup runs, and
        // tiCourse and listener stay unset.
        if (!(getActivity() instanceof ExerciseReportHost)) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        // tiCourse and listener are set before super.onActivityCreated, so they are already in
        // place for anything the base class does during that call.
        tiCourse = ((ExerciseReportHost) getActivity()).getTiCourse();
        this.listener = ((ExerciseReportHost) getActivity()).getReportListener();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void showReport(ExerciseReport report) {
        // A null report leaves the screen unchanged and never reaches the base class.
        if (report == null) {
            return;
        }
        super.showReport(report);
        reportBar.setTitle("练习报告");
        reportBar.setListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                shareReport();
            }
        });

        // Runs only on the first call; the header rows, and the report they were bound with, are
        // kept for later calls.
        if (capacityTree.getHeaderViewsCount() == 0) {
            titleView = new ReportTitleView(getHostActivity());
            titleView.bindTitle("练习类型：", report.getName(), "交卷时间：",
                    TimeFormatter.formatDateTime(report.getCreatedTime()));
            capacityTree.addHeaderView(titleView, null, false);
            reportHeader = createReportHeader();
            capacityTree.addHeaderView(reportHeader, null, false);
            report.setTrendLabel(getArguments().getString("trend.label"));
            reportHeader.bind(report);
        }
        if (capacityTree.getFooterViewsCount() == 0) {
            reportFooter = new ExercisePaperReportFooter(getHostActivity());
            capacityTree.addFooterView(reportFooter, null, false);

            // Counts only real chapters, with no one-chapter fallback. A sheet without chapters,
            // or no sheet at all, gives 0 sections.
            int sectionCount = (listener.getExercise().getSheet() != null && listener.getExercise().getSheet().getChapters() != null) ? listener
                    .getExercise().getSheet().getChapters().length : 0;
            reportFooter.bindReport(report, sectionCount, answerCardCallback);
            if (listener.getRecLecture() != null) {
                reportFooter.setLecture(listener.getRecLecture());
            }
        }
        final KeypointTreeAdapter adapter = new KeypointTreeAdapter(getActivity());
        capacityTree.setAdapter(adapter);
        if (!CollectionUtils.isEmpty(report.getKeypoints())) {
            adapter.setKeypoints(CollectionUtils.toList(report.getKeypoints()));
        }
        adapter.notifyDataSetChanged();
        // Opens with the report header, the second header row, at the top.
        capacityTree.setSelection(1);
        // Runs on a later turn of the UI thread, after the selection has been applied.
        capacityTree.post(new Runnable() {
            @Override
            public void run() {
                capacityTree.notifyScrollChanged();
            }
        });
        capacityTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header rows, so subtracting them gives the node index:
                // with two headers, position 2 is node 0.
                adapter.toggleExpand(adapter.getNode(position - capacityTree.getHeaderViewsCount()));
            }
        });
    }

    protected ReportHeader createReportHeader() {
        return new ExercisePaperReportHeader(getHostActivity());
    }

    /**
     * Section indices from the card go straight into the sheet's chapter array, so the sheet and
     * its chapters must be non-null whenever the card asks.
     */
    private ChapterAnswerCard.Callback answerCardCallback = new ChapterAnswerCard.Callback() {
        @Override
        public void onQuestionClick(int index) {
            listener.onSolutionClick(index);
        }

        @Override
        public boolean checkSheetType() {
            return SheetTypes.check(listener.getExercise().getSheet().getType());
        }

        @Override
        public int getSectionQuestionCount(int section) {
            return listener.getExercise().getSheet().getChapters()[section].getQuestionCount();
        }

        @Override
        public String getSectionName(int section) {
            return listener.getExercise().getSheet().getChapters()[section].getName();
        }

        @Override
        public AnswerItem.State getAnswerItem(int index) {
            return listener.getAnswerItem(index);
        }
    };

    @Override
    public ShareInfo requestShareInfo(int type) throws RequestAbortedException, ApiException {
        // Keyed by tiCourse and this report's exercise id.
        return ShareInfoApis.paperReportShareInfo(tiCourse, report.getExerciseId()).load(getHostActivity());
    }

    @Override
    public String createShareImageUrl(ShareInfo shareInfo) {
        return ImageUrlUtils.getShareUrl(tiCourse, shareInfo.getSharedId());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.collect")) {
            // Broadcasts that arrive while off-screen are deferred to onResume through
            // pendingRefresh.
            if (isResumed()) {
                refreshFooter();
            } else {
                pendingRefresh = true;
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshFooter();
        }
    }

    private void refreshFooter() {
        // Skipped until showReport has created the footer; a pending flag consumed in onResume
        // before then has no effect.
        if (reportFooter == null) {
            return;
        }
        // The report is read again from listener so the footer shows the latest data.
        ExerciseReport report = listener.getExerciseReport();
        int sectionCount = (listener.getExercise().getSheet() != null && listener.getExercise().getSheet().getChapters() != null) ? listener
                .getExercise().getSheet().getChapters().length : 0;
        reportFooter.bindReport(report, sectionCount, answerCardCallback);
    }

    @Override
    public int getLayoutId() {
        return 2131494113;
    }

}
