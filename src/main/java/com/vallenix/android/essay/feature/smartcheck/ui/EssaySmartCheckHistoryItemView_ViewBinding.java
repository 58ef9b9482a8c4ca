/*
 * ButterKnife binding for EssaySmartCheckHistoryItemView: the constructor finds the title, check
 * time, score, score container and unfinished label by id in source and assigns them to the row's
 * fields, and unbind nulls them again. ButterKnife.bind in initView finds this class by its name,
 * so renaming the view or its fields requires matching changes here.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ViewBinder;

public class EssaySmartCheckHistoryItemView_ViewBinding implements Unbinder {
  private EssaySmartCheckHistoryItemView target;

  @UiThread
  public EssaySmartCheckHistoryItemView_ViewBinding(EssaySmartCheckHistoryItemView target,
      View source) {
    this.target = target;

    // These ids must exist in the row layout that initView inflates; each description string names
    // the field it fills.
    target.paperTitleView = ViewBinder.bind(source, R.id.paper_title, "field 'paperTitleView'", TextView.class);
    target.checkTimeView = ViewBinder.bind(source, R.id.check_time, "field 'checkTimeView'", TextView.class);
    target.scoreView = ViewBinder.bind(source, R.id.score_view, "field 'scoreView'", TextView.class);
    target.scoreContainer = ViewBinder.bind(source, R.id.score_container, "field 'scoreContainer'", ViewGroup.class);
    target.unfinishedView = ViewBinder.bind(source, R.id.unfinished_view, "field 'unfinishedView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssaySmartCheckHistoryItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail with IllegalStateException instead of
    // nulling the fields twice.
    this.target = null;

    target.paperTitleView = null;
    target.checkTimeView = null;
    target.scoreView = null;
    target.scoreContainer = null;
    target.unfinishedView = null;
  }
}
