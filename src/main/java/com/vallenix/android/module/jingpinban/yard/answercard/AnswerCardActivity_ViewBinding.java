/*
 * Binds the activity's titleBar, tabLayout and viewPager fields to the views with ids title_bar,
 * tab_layout and view_pager under the given root, and nulls all three again on unbind.
 */
package com.vallenix.android.module.jingpinban.yard.answercard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class AnswerCardActivity_ViewBinding implements Unbinder {
  public AnswerCardActivity target;

  @UiThread
  public AnswerCardActivity_ViewBinding(AnswerCardActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its view is missing or of another type, so the layout must
    // contain all three ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCardActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
