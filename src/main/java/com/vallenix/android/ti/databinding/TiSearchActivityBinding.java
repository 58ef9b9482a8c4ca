/*
 * Binds layout ti_search_activity: a SearchBar, a TabLayout, a divider view and an FbViewPager
 * under a LinearLayout root. inflate creates the tree and calls bind. bind finds each child by id
 * and passes them to the constructor. The first child that cannot be found ends bind with a
 * NullPointerException carrying that id's resource name.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.ti.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TiSearchActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View topDivider;

  @NonNull
  public final FbViewPager viewPager;

  public TiSearchActivityBinding(@NonNull LinearLayout rootView, @NonNull SearchBar searchBar,
      @NonNull TabLayout tabLayout, @NonNull View topDivider, @NonNull FbViewPager viewPager) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.topDivider = topDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, which then
   * needs a non-null parent.
   */
  @NonNull
  public static TiSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ti_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiSearchActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_bar;
      SearchBar searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The divider is typed as plain View, so any view type under top_divider passes this lookup.
      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Last lookup; tab_layout and view_pager are bound separately, and linking them is left to
      // calling code.
      FbViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast, not looked up, and throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new TiSearchActivityBinding((LinearLayout) rootView, searchBar, tabLayout, topDivider,
          viewPager);
    }
    // id still holds the lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
