/*
 * Wires the badge's icon, value and unit views to the fields of One2OneLectureReportChangeView by
 * id, each lookup required and cast to its field type. unbind nulls the fields again.
 */
package com.vallenix.android.one_to_one.lecture.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.one_to_one.R;

import butterknife.internal.Utils;

public class One2OneLectureReportChangeView_ViewBinding implements Unbinder {
  public One2OneLectureReportChangeView target;

  @UiThread
  public One2OneLectureReportChangeView_ViewBinding(One2OneLectureReportChangeView target,
      View source) {
    this.target = target;

    target.changeIconView = Utils.findRequiredViewAsType(source, R.id.change_icon, "field 'changeIconView'", ImageView.class);
    target.changeTextView = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'changeTextView'", TextView.class);
    target.changeTextUnitView = Utils.findRequiredViewAsType(source, R.id.change_text_unit, "field 'changeTextUnitView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    One2OneLectureReportChangeView target = this.target;
    // Unbinding twice throws; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeIconView = null;
    target.changeTextView = null;
    target.changeTextUnitView = null;
  }
}
