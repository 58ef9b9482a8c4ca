/*
 * Assigns the five AnalysisActivity view fields by looking up their ids in the inflated source
 * view. The string passed with each lookup names the target field. Butter Knife's required lookups
 * throw when an id is absent, so every one of these views must exist in the layout. unbind does
 * nothing, so the fields keep their views.
 */
package com.vallenix.android.module.yiliao.keypoint.analysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

public class AnalysisActivity_ViewBinding implements Unbinder {
  public AnalysisActivity target;

  @UiThread
  public AnalysisActivity_ViewBinding(AnalysisActivity target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.keypointPager = Utils.findRequiredViewAsType(source, R.id.keypoint_pager, "field 'keypointPager'", ViewPager.class);
    target.catalogIcon = Utils.findRequiredViewAsType(source, R.id.catalog_icon, "field 'catalogIcon'", ImageView.class);
    target.exerciseIcon = Utils.findRequiredViewAsType(source, R.id.keypoint_exercise, "field 'exerciseIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
