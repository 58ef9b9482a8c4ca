/*
 * Looks up the time and score text views of WeeklyReportViewHolder by id in the given view and
 * clears both fields again when unbind is called.
 */
package com.vallenix.android.uni.feature.weeklyreport.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class WeeklyReportViewHolder_ViewBinding implements Unbinder {
  private WeeklyReportViewHolder target;

  public WeeklyReportViewHolder_ViewBinding(WeeklyReportViewHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
  }

  @Override
  public void unbind() {
    WeeklyReportViewHolder target = this.target;
    // Nulling target first makes any later unbind call throw instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.score = null;
  }
}
