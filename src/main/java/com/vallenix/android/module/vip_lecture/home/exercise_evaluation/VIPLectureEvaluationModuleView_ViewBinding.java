/*
 * Assigns the module view's part, title, count and list fields from views found by id under the
 * given source, casting each one to its field type, and sets them back to null on unbind.
 */
package com.vallenix.android.module.vip_lecture.home.exercise_evaluation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.vallenix.android.servant.R;

public class VIPLectureEvaluationModuleView_ViewBinding implements Unbinder {
  private VIPLectureEvaluationModuleView target;

  public VIPLectureEvaluationModuleView_ViewBinding(VIPLectureEvaluationModuleView target, View source) {
    this.target = target;

    // Each lookup is required, so binding fails unless the layout contains module_part,
    // module_title, module_count and module_list.
    target.modulePartView = Utils.findRequiredViewAsType(source, R.id.module_part, "field 'modulePartView'", TextView.class);
    target.moduleTitleView = Utils.findRequiredViewAsType(source, R.id.module_title, "field 'moduleTitleView'", TextView.class);
    target.moduleCountView = Utils.findRequiredViewAsType(source, R.id.module_count, "field 'moduleCountView'", TextView.class);
    target.moduleListView = Utils.findRequiredViewAsType(source, R.id.module_list, "field 'moduleListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VIPLectureEvaluationModuleView target = this.target;
    // Checking and then clearing target lets unbind run only once; a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modulePartView = null;
    target.moduleTitleView = null;
    target.moduleCountView = null;
    // Nulling the fields drops the view's references to its child views once it is unbound.
    target.moduleListView = null;
  }
}
