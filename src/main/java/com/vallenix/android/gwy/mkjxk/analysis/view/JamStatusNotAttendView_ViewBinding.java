/*
 * Fills the five view fields of a JamStatusNotAttendView, the ConstraintLayout root and four item
 * views, by finding each id inside the source view and casting it to the field's type. Unlike the
 * other status bindings, the root must be a ConstraintLayout, so a layout that uses another
 * container type for root_container fails at the first lookup.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.vallenix.android.gwy.mkjxk.R;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.ExamNotAttendItemView;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.ReportItemView;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.ScoreItemView;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.TaskItemView;

import butterknife.internal.Utils;

public class JamStatusNotAttendView_ViewBinding implements Unbinder {
    private JamStatusNotAttendView target;

    public JamStatusNotAttendView_ViewBinding(JamStatusNotAttendView target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a wrong type stops the binding here, and the
        // fields after it stay unset.
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ConstraintLayout.class);
        target.examNotAttendItemView = Utils.findRequiredViewAsType(source, R.id.exam_not_attend_item_view, "field 'examNotAttendItemView'", ExamNotAttendItemView.class);
        target.taskItemView = Utils.findRequiredViewAsType(source, R.id.task_item_view, "field 'taskItemView'", TaskItemView.class);
        target.reportItemView = Utils.findRequiredViewAsType(source, R.id.report_item_view, "field 'reportItemView'", ReportItemView.class);
        target.scoreItemView = Utils.findRequiredViewAsType(source, R.id.score_item_view, "field 'scoreItemView'", ScoreItemView.class);
    }

    /**
     * Leaves target and the bound fields as they are.
     */
    @Override
    public void unbind() {

    }
}
