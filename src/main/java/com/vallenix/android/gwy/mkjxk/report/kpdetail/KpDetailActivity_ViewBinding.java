/*
 * Wires KpDetailActivity's view fields to views in the source hierarchy and forwards clicks on the
 * back view to onBackClicked. The back view is looked up once, cast to ImageView for the field and
 * kept for unbind. Unbind must run at most once, since a second call finds the target cleared and
 * throws IllegalStateException.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class KpDetailActivity_ViewBinding implements Unbinder {
  private KpDetailActivity target;

  private View backView;

  public KpDetailActivity_ViewBinding(KpDetailActivity target, View source) {
    this.target = target;

    // A single lookup serves both the field and the click handler, hence the combined description
    // used in the error if the id is missing.
    View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onBackClicked();
      }
    });
    // Kept as a plain View because the activity only toggles its visibility.
    target.tabContainer = Utils.findRequiredView(source, R.id.tab_container, "field 'tabContainer'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.reportContentPager = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'reportContentPager'", FbViewPager.class);
  }

  @Override
  public void unbind() {
    KpDetailActivity target = this.target;
    // A second call finds the target already null and fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tabContainer = null;
    target.tabLayout = null;
    target.reportContentPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
