/*
 * ButterKnife binding for the history fragment: the constructor looks up listWrapper, listView,
 * emptyContainer and emptyView by id in the inflated root and stores them in the fragment's
 * package-private fields, and unbind clears them. ButterKnife.bind in createView finds this class
 * by its name, so class and field names must stay matched to the fragment.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

import unnamed.R;
import unnamed.ViewBinder;

public class EssaySmartCheckHistoryFragment_ViewBinding implements Unbinder {
  private EssaySmartCheckHistoryFragment target;

  @UiThread
  public EssaySmartCheckHistoryFragment_ViewBinding(EssaySmartCheckHistoryFragment target,
      View source) {
    // Kept so unbind can reach the fragment; null marks the binding as already released.
    this.target = target;

    target.listWrapper = ViewBinder.bind(source, R.id.list_wrapper, "field 'listWrapper'", ViewGroup.class);
    target.listView = ViewBinder.bind(source, R.id.list_view, "field 'listView'", ListViewWithLoadMore.class);
    target.emptyContainer = ViewBinder.bind(source, R.id.empty_container, "field 'emptyContainer'", ViewGroup.class);
    target.emptyView = ViewBinder.bind(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssaySmartCheckHistoryFragment target = this.target;
    // A second unbind throws rather than doing nothing, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listWrapper = null;
    target.listView = null;
    target.emptyContainer = null;
    target.emptyView = null;
  }
}
