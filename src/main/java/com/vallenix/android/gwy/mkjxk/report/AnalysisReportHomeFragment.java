/*
 * One report page for a single level-1 keypoint. newInstance stores the lesson id, keypoint id and
 * extra in the arguments. onActivityCreated reads them, takes the list already loaded into the
 * activity-scoped ViewModel, finds the entry with the matching keypoint id and binds it.
 * bindReport fills three sections through helper objects that inflate their layouts into bound
 * containers: summary, teacher comment and level-2 keypoints. Helpers are built at most once per
 * view and dropped in onDestroyView, so a recreated view inflates fresh ones. Scrolling past 25dp
 * gives the summary section a white background.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportHome;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;
import com.vallenix.android.gwy.mkjxk.data.KeyPoint;
import com.vallenix.android.gwy.mkjxk.data.KeyPointLevel2;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalysisReportViewModel;
import unnamed.DisplayUtils;
import unnamed.R;
import unnamed.ReportHomeKeyPoint;
import androidx.lifecycle.ViewModelProviders;

public class AnalysisReportHomeFragment extends FbFragment {

    @BindView
    NestedScrollView scrollContainer;
    @BindView
    ViewGroup summaryContainer;
    @BindView
    ViewGroup commentContainer;
    @BindView
    ViewGroup keypointContainer;

    /**
     * Null until the first bindReport; reset in onDestroyView because they hold views of the
     * destroyed layout.
     */
    private ReportSubSummaryView summaryView;
    private ReportSubCommentView commentView;
    private ReportSubKeypointView keypointView;

    private int keypointLevel1Id;
    private int lessonId;
    private JamReportExtra jamReportExtra;

    /**
     * Argument keys; the extra uses the literal "jamReportExtra" in both put and get.
     */
    private static final String KEY_POINT_LEVEL_1_ID = "keyPointLevel1Id";
    private static final String LESSON_ID_KEY = "jamAnalysisLessonId";

    /**
     * Arguments are stored in a Bundle so they survive fragment re-creation; the extra must be
     * Serializable for putSerializable.
     */
    public static AnalysisReportHomeFragment newInstance(int jamAnalysisLessonId, int keyPointLevel1Id,
                                                         JamReportExtra jamReportExtra) {
        AnalysisReportHomeFragment fragment = new AnalysisReportHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID_KEY, jamAnalysisLessonId);
        bundle.putInt(KEY_POINT_LEVEL_1_ID, keyPointLevel1Id);
        bundle.putSerializable("jamReportExtra", jamReportExtra);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public for reflective re-creation; pages are built through newInstance with their arguments.
     */
    public AnalysisReportHomeFragment() {}

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout params are not resolved against a
        // container here.
        return View.inflate(getFbActivity(), R.layout.mkds_analysis_report_home_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lessonId = getArguments().getInt(LESSON_ID_KEY);
        keypointLevel1Id = getArguments().getInt(KEY_POINT_LEVEL_1_ID);

        jamReportExtra = (JamReportExtra) getArguments().getSerializable("jamReportExtra");

        AnalysisReportViewModel reportViewModel = ViewModelProviders.of(getActivity())
                .get(AnalysisReportViewModel.class);
        // getValue() returns whatever the activity's observer already received; with a null or
        // empty list the page stays blank.
        List<AnalysisReportHome> reports = reportViewModel.getReports().getValue();
        if (reports == null || reports.size() == 0) {
            return;
        }
        AnalysisReportHome home = null;
        // First entry whose level-1 id matches wins; if none matches, the page stays blank.
        for (AnalysisReportHome analysisReportHome : reports) {
            if (analysisReportHome.keypointLevel1.keypointId == keypointLevel1Id) {
                home = analysisReportHome;
                break;
            }
        }
        if (home == null) {
            return;
        }
        // The group list is built from all reports, not just this page's, so the summary and
        // keypoint sections see every level-1 group.
        bindReport(buildKeyPointItems(reports), home);
    }

    private void bindReport(List<ReportHomeKeyPoint> keyPoints, AnalysisReportHome home) {
        if (summaryView == null) {
            summaryView = new ReportSubSummaryView(getContext(), summaryContainer);
        }
        // The summary receives the keypoint id of the first group in the list, whichever page this
        // is; with a non-empty report list, keyPoints has at least one entry.
        summaryView.bindSummary(home, lessonId, keyPoints.get(0).keyPointLevel1.keypointId);
        if (commentView == null) {
            commentView = new ReportSubCommentView(getFbActivity(), commentContainer);
        }
        commentView.bindComment(home, jamReportExtra);
        // The keypoint section is shown only when this report has level-2 entries;
        // ReportSubKeypointView.bind expects a non-null list.
        if (home.keyPointLevel2s == null || home.keyPointLevel2s.size() <= 0) {
            keypointContainer.setVisibility(View.GONE);
        } else {
            keypointContainer.setVisibility(View.VISIBLE);
            if (keypointView == null) {
                keypointView = new ReportSubKeypointView(getFbActivity(), keypointContainer);
            }
            keypointView.bind(lessonId, keyPoints, home, jamReportExtra);
        }
        // The listener is set again on every bind, replacing the previous one.
        scrollContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY,
                oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Reads the container's current scroll offset; for example, at density 3 the switch
        // happens past 75px, and scrolling back to 75px or less restores transparency.
        if (scrollContainer.getScrollY() > DisplayUtils.dp2px(25)) {
            summaryContainer.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            summaryContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Builds one group per report, in report order, copying each keypoint's id and name into fresh
     * KeyPoint objects; the group also carries the level-1 provinceId. A null level-2 list becomes
     * an empty list, so later readers never see null there.
     */
    private List<ReportHomeKeyPoint> buildKeyPointItems(List<AnalysisReportHome> reports) {
        List<ReportHomeKeyPoint> keyPointGroups = new ArrayList<>();
        for (AnalysisReportHome home : reports) {
            ReportHomeKeyPoint keyPointGroup = new ReportHomeKeyPoint();
            KeyPoint keyPoint = new KeyPoint();
            keyPoint.keypointId = home.keypointLevel1.keypointId;
            keyPoint.keypointName = home.keypointLevel1.keypointName;
            keyPointGroup.keyPointLevel1 = keyPoint;
            keyPointGroup.provinceId = home.keypointLevel1.provinceId;
            List<KeyPoint> keyPoints = new ArrayList<>();
            if (home.keyPointLevel2s != null) {
                for (KeyPointLevel2 level2 : home.keyPointLevel2s) {
                    KeyPoint temp = new KeyPoint();
                    temp.keypointId = level2.keypointId;
                    temp.keypointName = level2.keypointName;
                    keyPoints.add(temp);
                }
            }
            keyPointGroup.keyPointLevel2s = keyPoints;
            keyPointGroups.add(keyPointGroup);
        }
        return keyPointGroups;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        summaryView = null;
        commentView = null;
        keypointView = null;
    }
}
