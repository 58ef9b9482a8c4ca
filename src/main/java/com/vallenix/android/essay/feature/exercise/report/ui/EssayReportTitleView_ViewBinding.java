/*
 * Looks up the title and rank text views in the given root view, stores them in the report title
 * view's fields, and clears them on a single unbind.
 */
package com.vallenix.android.essay.feature.exercise.report.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;

import butterknife.internal.Utils;

public class EssayReportTitleView_ViewBinding implements Unbinder {
  private EssayReportTitleView target;

  /**
   * Each lookup throws if its id is missing or is not a TextView. The quoted field name is used in
   * that error message.
   */
  public EssayReportTitleView_ViewBinding(EssayReportTitleView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, 
        "field 'titleView'", TextView.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.rank_view, 
        "field 'rankView'", TextView.class);
  }

  @Override
  public void unbind() {
    EssayReportTitleView target = this.target;
    // A second unbind throws here, because the reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rankView = null;
  }
}
