/*
 * Binds ExerciseReportPaperFragmentV2's tree list, title bar and container fields to the views
 * with their ids in source. This happens after the base binding has bound the base class's fields.
 * A missing view, or one of another type, makes Utils.findRequiredViewAsType throw with the quoted
 * field name. No unbind is declared here, so unbinding is whatever the base binding does.
 */
package com.vallenix.android.uni.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment_ViewBinding;
import com.vallenix.android.uni.ui.treeview.TreeViewList;

import butterknife.internal.Utils;

public class ExerciseReportPaperFragmentV2_ViewBinding extends BaseExerciseReportFragment_ViewBinding {
  private ExerciseReportPaperFragmentV2 target;

  public ExerciseReportPaperFragmentV2_ViewBinding(ExerciseReportPaperFragmentV2 target,
      View source) {
    // Runs first, so the base fields are bound before these three.
    super(target, source);

    this.target = target;

    target.capacityTree = Utils.findRequiredViewAsType(source, 2131296790, "field 'capacityTree'", TreeViewList.class);
    target.reportBar = Utils.findRequiredViewAsType(source, 2131299768, "field 'reportBar'", TitleBar.class);
    target.reportContainer = Utils.findRequiredViewAsType(source, 2131299775, "field 'reportContainer'", FrameLayout.class);
  }
}
