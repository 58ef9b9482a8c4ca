/*
 * Shows a lesson's analysis status as three item views, one each for the task, the report and the
 * score, inside a root container. JamStatusHasTaskView_ViewBinding sets these fields from the
 * views in the layout named by getLayoutId. bindData then passes one lesson detail to all three
 * items.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.vallenix.android.gwy.mkjxk.R;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.ReportItemView;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.ScoreItemView;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.TaskItemView;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;

import unnamed.BaseJamStatusView;

public class JamStatusHasTaskView extends BaseJamStatusView {
    @BindView(R.id.root_container)
    ViewGroup rootContainer;
    @BindView(R.id.task_item_view)
    TaskItemView taskItemView;
    @BindView(R.id.report_item_view)
    ReportItemView reportItemView;
    @BindView(R.id.score_item_view)
    ScoreItemView scoreItemView;

    public JamStatusHasTaskView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mkds_jam_analysis_has_task_view;
    }

    /**
     * The fields must already be bound, and each item reads what it needs from the same detail
     * object.
     */
    public void bindData(JamAnalysisLessonDetail lectureDetail) {
        taskItemView.bind(lectureDetail);
        reportItemView.bind(lectureDetail);
        scoreItemView.bind(lectureDetail);
    }

    /**
     * Returns the bound root container, typed as a plain View.
     */
    public View getRootContainer() {
        return rootContainer;
    }
}
