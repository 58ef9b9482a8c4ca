/*
 * Wires KpDetailFragment's back image, tab container, tab layout and pager from the source view,
 * and sends back clicks to onBackClicked. The back view is kept so that unbind can detach its
 * listener after clearing the four fields. A second unbind throws IllegalStateException.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class KpDetailFragment_ViewBinding implements Unbinder {
  private KpDetailFragment target;

  private View backView;

  public KpDetailFragment_ViewBinding(KpDetailFragment target, View source) {
    this.target = target;

    // A single lookup serves both the back field and its click handler; the description appears in
    // the error if the id is missing.
    View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onBackClicked();
      }
    });
    // Typed as ViewGroup here, while KpDetailFragment casts its layout parameters to
    // LinearLayout.LayoutParams, so its parent in the layout must be a LinearLayout.
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", ViewGroup.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", FbViewPager.class);
  }

  @Override
  public void unbind() {
    KpDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tabContainer = null;
    target.tabLayout = null;
    target.pager = null;

    // Removes the listener so that the view no longer calls into the cleared target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
