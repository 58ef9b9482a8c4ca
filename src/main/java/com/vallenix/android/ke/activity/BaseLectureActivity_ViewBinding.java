/*
 * Binds the lecture screen's hint, title bar, tabs, divider, pager and fragment container to the
 * activity's fields by resource ID, and nulls them on unbind. Each lookup throws, naming the
 * quoted field, if the view is missing or, where a type is given, of the wrong type.
 */
package com.vallenix.android.ke.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ke.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class BaseLectureActivity_ViewBinding implements Unbinder {
  public BaseLectureActivity target;

  @UiThread
  public BaseLectureActivity_ViewBinding(BaseLectureActivity target, View source) {
    this.target = target;

    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The divider is looked up as a plain View with no type check, and its ID, divider, differs
    // from the field name.
    target.tabDividerLine = Utils.findRequiredView(source, R.id.divider, "field 'tabDividerLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLectureActivity target = this.target;
    if (target == null) return;
    this.target = null;

    target.hint = null;
    target.titleBar = null;
    target.tabLayout = null;
    target.tabDividerLine = null;
    target.viewPager = null;
    target.fragmentContainer = null;
  }
}
