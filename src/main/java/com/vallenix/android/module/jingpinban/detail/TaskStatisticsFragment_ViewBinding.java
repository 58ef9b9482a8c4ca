/*
 * Looks up each view the fragment needs by its id in the inflated layout and stores it in the
 * matching field, failing at once on a missing or mistyped view. unbind sets those fields back to
 * null and refuses a second call.
 */
package com.vallenix.android.module.jingpinban.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class TaskStatisticsFragment_ViewBinding implements Unbinder {
  private TaskStatisticsFragment target;

  /**
   * Each lookup names its field in the message it raises when a required view is absent.
   */
  public TaskStatisticsFragment_ViewBinding(TaskStatisticsFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.itemList = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'itemList'", RecyclerView.class);
    target.chartTitle = Utils.findRequiredViewAsType(source, R.id.score_chart_title, "field 'chartTitle'", TextView.class);
    target.scoreMax = Utils.findRequiredViewAsType(source, R.id.max_score, "field 'scoreMax'", TextView.class);
    target.scoreMiddle = Utils.findRequiredViewAsType(source, R.id.middle_score, "field 'scoreMiddle'", TextView.class);
    target.scoreMin = Utils.findRequiredViewAsType(source, R.id.min_score, "field 'scoreMin'", TextView.class);
    target.scoreListView = Utils.findRequiredViewAsType(source, R.id.score_list, "field 'scoreListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskStatisticsFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.itemList = null;
    target.chartTitle = null;
    target.scoreMax = null;
    target.scoreMiddle = null;
    target.scoreMin = null;
    target.scoreListView = null;
  }
}
