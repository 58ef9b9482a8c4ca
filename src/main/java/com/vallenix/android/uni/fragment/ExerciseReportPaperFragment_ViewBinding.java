/*
 * Binds ExerciseReportPaperFragment's tree list, title bar and container fields to the views with
 * their ids in source, after the base binding has handled the base class's fields.
 * Utils.findRequiredViewAsType throws, naming the field, if a view is absent or has another type.
 * Unbinding is left to the base binding.
 */
package com.vallenix.android.uni.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment_ViewBinding;
import com.vallenix.android.uni.ui.treeview.TreeViewList;

import butterknife.internal.Utils;

public class ExerciseReportPaperFragment_ViewBinding extends BaseExerciseReportFragment_ViewBinding {
  private ExerciseReportPaperFragment target;

  public ExerciseReportPaperFragment_ViewBinding(ExerciseReportPaperFragment target, View source) {
    // Runs first, so the base fields are bound before these three.
    super(target, source);

    this.target = target;

    target.capacityTree = Utils.findRequiredViewAsType(source, 2131296790, "field 'capacityTree'", TreeViewList.class);
    target.reportBar = Utils.findRequiredViewAsType(source, 2131299768, "field 'reportBar'", TitleBar.class);
    target.reportContainer = Utils.findRequiredViewAsType(source, 2131299775, "field 'reportContainer'", FrameLayout.class);
  }
}
