/*
 * Shows a finished paper exercise's report as one scrolling tree list. A title row and a report
 * header sit at the top as list headers, a footer holds an answer card over the sheet's chapters,
 * and the report's keypoints appear as expandable tree rows. showReport adds the header and footer
 * only on its first run, guarded by the list's header and footer counts, but sets a fresh keypoint
 * adapter on every call. Data comes from the base class's listener, and getChapters turns the
 * sheet into sections for the footer's card. An "update.collect" broadcast rebinds the footer at
 * once if the fragment is resumed; otherwise it sets pendingRefresh so onResume does it.
 */
package com.vallenix.android.uni.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.Sheet;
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
import unnamed.SheetTypes;
import unnamed.ImageUrlUtils;
import unnamed.KeypointTreeAdapter;
import unnamed.ShareInfoApis;

public class ExerciseReportPaperFragment extends BaseExerciseReportFragment {
    @BindView
    protected TreeViewList capacityTree;
    @BindView
    protected TitleBar reportBar;
    @BindView
    protected FrameLayout reportContainer;

    protected ReportTitleView titleView;
    protected ReportHeader reportHeader;
    protected ExercisePaperReportFooter reportFooter;
    /**
     * Set by a broadcast received while not resumed; onResume clears it and acts on it.
     */
    private boolean pendingRefresh;

    @Override
    public void showReport(ExerciseReport report) {
        super.showReport(report);

        reportBar.setTitle("练习报告");
        // The title bar's right button triggers the base class's shareReport.
        reportBar.setListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                shareReport();
            }
        });

        // Later calls skip this block, so the header keeps the report it was first bound with;
        // only the keypoints below reflect a new report.
        if (capacityTree.getHeaderViewsCount() == 0) {
            titleView = new ReportTitleView(getHostActivity());
            titleView.bindTitle("练习类型：", report.getName(), "交卷时间：",
                    TimeFormatter.formatDateTime(report.getCreatedTime()));
            capacityTree.addHeaderView(titleView, null, false);
            reportHeader = createReportHeader();
            capacityTree.addHeaderView(reportHeader, null, false);
            // The trend label comes from the fragment arguments and must be set on the report
            // before bind reads it.
            report.setTrendLabel(getArguments().getString("trend.label"));
            reportHeader.bind(report);
        }
        if (capacityTree.getFooterViewsCount() == 0) {
            reportFooter = new ExercisePaperReportFooter(getHostActivity());
            capacityTree.addFooterView(reportFooter, null, false);

            // With no sheet, the footer is bound with 0 sections.
            int sectionCount = listener.getExercise().getSheet() != null ? getChapters().length : 0;
            reportFooter.bindReport(report, sectionCount, answerCardCallback);

            if (listener.getRecLecture() != null) {
                reportFooter.setLecture(listener.getRecLecture());
            }
        }
        // A new adapter on each call drops any expanded state left by an earlier one.
        final KeypointTreeAdapter adapter = new KeypointTreeAdapter(getActivity());
        capacityTree.setAdapter(adapter);
        if (!CollectionUtils.isEmpty(report.getKeypoints())) {
            adapter.setKeypoints(CollectionUtils.toList(report.getKeypoints()));
        }

        adapter.notifyDataSetChanged();
        // Position 1 is the report header, the second header row after titleView, so the list
        // opens scrolled past the title.
        capacityTree.setSelection(1);
        // Posted so the scroll notice runs on a later turn of the UI thread, after the selection
        // has been applied.
        capacityTree.post(new Runnable() {
            @Override
            public void run() {
                capacityTree.notifyScrollChanged();
            }
        });
        capacityTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header rows, so the header count is subtracted to get
                // the node index. With the two headers, position 2 is node 0.
                adapter.toggleExpand(adapter.getNode(position - capacityTree.getHeaderViewsCount()));
            }
        });
    }

    /** The sheet's chapters; a sheet without chapters is one chapter of all its questions, as on the question's card. */
    private Chapter[] getChapters() {
        // Requires a non-null sheet. When the sheet has no chapters, a new one-chapter array is
        // built on every call: a sheet of 20 question ids gives one chapter named after the sheet
        // with a count of 20.
        Sheet sheet = listener.getExercise().getSheet();
        if (sheet.getChapters() != null) {
            return sheet.getChapters();
        }
        Chapter all = new Chapter();
        all.name = sheet.getName();
        all.questionCount = sheet.getQuestionIds().length;
        return new Chapter[]{all};
    }

    protected ReportHeader createReportHeader() {
        return new ExercisePaperReportHeader(getHostActivity());
    }

    /**
     * The footer's card asks by section index, and each call maps that index into getChapters, so
     * indices run from 0 to sectionCount-1.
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
            return getChapters()[section].getQuestionCount();
        }

        @Override
        public String getSectionName(int section) {
            return getChapters()[section].getName();
        }

        @Override
        public AnswerItem.State getAnswerItem(int index) {
            return listener.getAnswerItem(index);
        }
    };

    @Override
    public ShareInfo requestShareInfo(int type) throws Exception {
        // Share info is keyed by the base class's prefix and this report's exercise id.
        return ShareInfoApis.paperReportShareInfo(getPrefix(), report.getExerciseId()).load(getHostActivity());
    }

    @Override
    public String createShareImageUrl(ShareInfo shareInfo) {
        return ImageUrlUtils.getShareUrl(getPrefix(), shareInfo.getSharedId());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.collect")) {
            // The footer is rebound only while resumed; otherwise the flag carries the request
            // over to onResume.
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

    /**
     * Does nothing before showReport has created the footer. The report is fetched again from
     * listener, so the rebind uses its current data.
     */
    private void refreshFooter() {
        if (reportFooter == null) {
            return;
        }
        ExerciseReport report = listener.getExerciseReport();
        int sectionCount = listener.getExercise().getSheet() != null ? getChapters().length : 0;
        reportFooter.bindReport(report, sectionCount, answerCardCallback);
    }

    @Override
    public int getLayoutId() {
        return 2131494113;
    }

}
