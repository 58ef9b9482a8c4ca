/*
 * Fills the four view fields of a JamStatusNoTaskView, the root ViewGroup and the no-task, report
 * and score item views, by finding each id inside the source view and casting it to the field's
 * type. Each field is assigned once, in the constructor.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.vallenix.android.gwy.mkjxk.R;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.NoTaskItemView;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.ReportItemView;
import com.vallenix.android.gwy.mkjxk.analysis.view.item.ScoreItemView;

import butterknife.internal.Utils;

public class JamStatusNoTaskView_ViewBinding implements Unbinder {
    private JamStatusNoTaskView target;

    public JamStatusNoTaskView_ViewBinding(JamStatusNoTaskView target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of another type stops the binding at
        // that line.
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
        target.noTaskItemView = Utils.findRequiredViewAsType(source, R.id.no_task_item_view, "field 'noTaskItemView'", NoTaskItemView.class);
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
