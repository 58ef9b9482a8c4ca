/*
 * Renders the knowledge-point breakdown of an exercise report as an expandable tree. createView
 * skips the section when the report has neither keypoints nor question analyses. Otherwise it
 * builds a KeypointView, whose bindReport merges the report's keypoints with one synthetic parent
 * node for subjective questions and feeds the result to a KeypointTreeAdapter. Clicking a tree row
 * toggles the matching node open or closed.
 */
package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.gwy.question.R;
import com.vallenix.android.question.common.data.MixReport;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.treeview.TreeViewList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;


import unnamed.CollectionUtils;
import unnamed.KeypointTreeAdapter;
import unnamed.ViewHelper;

import unnamed.ReportHost;

public class KeypointRender extends ReportRender<KeypointRender.Data> {

    public KeypointRender(Context context, ReportHost host, ViewGroup rootView) {
        super(context, host, rootView);
    }

    @Override
    public View createView(Data data) {
        // Returns null, meaning no view, only when both the keypoint array and the analyses are
        // empty.
        if (CollectionUtils.isEmpty(data.report.getKeypoints())
                && CollectionUtils.isEmpty(getQuestionAnalyses(data.report))) {
            return null;
        }
        KeypointView keypointView = new KeypointView(context);
        keypointView.bindReport(data.report);
        return keypointView;
    }

    /**
     * Yields analyses only for MixReport and ShenlunExerciseReport; any other report type gives
     * null.
     */
    private static List<QuestionAnalysis> getQuestionAnalyses(ExerciseReport report) {
        List<QuestionAnalysis> questionAnalyses = null;
        if (report instanceof MixReport) {
            MixReport mixReport = (MixReport) report;
            questionAnalyses = mixReport.getQuestionAnalyses();
        } else if (report instanceof ShenlunExerciseReport) {
            ShenlunExerciseReport shenlunExerciseReport = (ShenlunExerciseReport) report;
            questionAnalyses = CollectionUtils.toList(shenlunExerciseReport.getAnalyses());
        }
        return questionAnalyses;
    }

    public static class Data extends BaseData {
        ExerciseReport report;

        public Data(ExerciseReport report) {
            this.report = report;
        }
    }

    public static class KeypointView extends FbLinearLayout {

        @BindView(R.id.keypoint_view)
        TreeViewList treeView;

        public KeypointView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public KeypointView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public KeypointView(Context context) {
            super(context);
        }

        @Override
        public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
            ViewHelper.inflate(this, R.layout.question_report_keypoint_view);
            ButterKnife.bind(this);
        }

        public void bindReport(ExerciseReport report) {
            // A fresh adapter is made on every bind, so calling bindReport again replaces the tree
            // rather than adding to it.
            KeypointTreeAdapter keypointTreeAdapter = new KeypointTreeAdapter(getContext());
            treeView.setAdapter(keypointTreeAdapter);
            // The lambda captures this adapter, so clicks act on the nodes of the current bind.
            treeView.setOnItemClickListener(
                    (parent, view, position, id) -> onTreeItemClick(keypointTreeAdapter,
                            parent,
                            view,
                            position,
                            id));
            // Top-level nodes are the report's own keypoints first, then at most one
            // subjective-questions node appended after them.
            List<ExerciseKeypointReport> list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(report.getKeypoints())) {
                list.addAll(CollectionUtils.toList(report.getKeypoints()));
            }

            // Unlike getQuestionAnalyses, the Shenlun branch converts the array only when it is
            // non-empty.
            List<QuestionAnalysis> questionAnalyses = null;
            if (report instanceof MixReport) {
                MixReport mixReport = (MixReport) report;
                questionAnalyses = mixReport.getQuestionAnalyses();
            } else if (report instanceof ShenlunExerciseReport) {
                ShenlunExerciseReport shenlunExerciseReport = (ShenlunExerciseReport) report;
                if (CollectionUtils.isNotEmpty(shenlunExerciseReport.getAnalyses())) {
                    questionAnalyses = CollectionUtils.toList(shenlunExerciseReport.getAnalyses());
                }
            }
            // subjective questions are grouped under one extra parent node
            if (CollectionUtils.isNotEmpty(questionAnalyses)) {
                ExerciseKeypointReport keypointReport = new ExerciseKeypointReport();
                keypointReport.setName("主观题");
                list.add(keypointReport);
                // The parent's totals are summed from its children. For analyses with preset
                // scores 10 and 20, scores 6 and 15, and times 30 and 40, the parent gets 30, 21
                // and 70, with a subject count of 2.
                float totalScore = 0;
                float score = 0;
                int time = 0;
                ExerciseKeypointReport[] keypointReports =
                        new ExerciseKeypointReport[questionAnalyses.size()];
                for (int i = 0; i < questionAnalyses.size(); i++) {
                    QuestionAnalysis questionAnalysis = questionAnalyses.get(i);
                    totalScore += questionAnalysis.dPresetScore;
                    score += questionAnalysis.score;
                    time += questionAnalysis.elapsedTime;

                    ExerciseKeypointReport questionReport = new ExerciseKeypointReport();
                    // Child names are numbered from 1 in list order; each child counts as one
                    // subject and points back to the parent node.
                    questionReport.setName("问题" + (i + 1));
                    questionReport.setTotalScore(questionAnalysis.dPresetScore);
                    questionReport.setScore(questionAnalysis.score);
                    questionReport.setTime(questionAnalysis.elapsedTime);
                    questionReport.setSubjectCount(1);
                    questionReport.setParent(keypointReport);
                    keypointReports[i] = questionReport;
                }
                keypointReport.setTotalScore(totalScore);
                keypointReport.setScore(score);
                keypointReport.setTime(time);
                keypointReport.setSubjectCount(questionAnalyses.size());
                keypointReport.setKeypoints(keypointReports);
            }
            // An empty list is not handed to the adapter, but the adapter is notified either way.
            if (!CollectionUtils.isEmpty(list)) {
                keypointTreeAdapter.setKeypoints(list);
            }
            keypointTreeAdapter.notifyDataSetChanged();
        }

        private void onTreeItemClick(KeypointTreeAdapter keypointTreeAdapter, AdapterView parent,
                View view, int position, long id) {
            // The click position includes header rows, so their count is subtracted to get the
            // adapter's node index; with one header, position 3 selects node 2.
            keypointTreeAdapter.toggleExpand(keypointTreeAdapter.getNode(
                    position - treeView.getHeaderViewsCount()));
            // Reports the click to the SensorsData analytics SDK after the node has been toggled.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }
}
