/*
 * Binds the search screen's bar, tab layout and pager to the activity's fields from the inflated
 * view, and clears them on unbind.
 */
package com.vallenix.android.essay.prime_manual.search;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.R;
import butterknife.internal.Utils;

public class SearchQuestionActivity_ViewBinding implements Unbinder {
  private SearchQuestionActivity target;

  public SearchQuestionActivity_ViewBinding(SearchQuestionActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchQuestionActivity target = this.target;
    // Unbinding can happen only once: target is cleared first, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
