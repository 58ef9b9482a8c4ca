/*
 * Connects PdfViewActivity's annotated fields to views looked up by id in the source view. It also
 * sends clicks on the empty view to clickEmptyView through a debouncing listener. unbind nulls
 * those fields and detaches the listener, and it may run only once.
 */
package com.vallenix.android.module.vip.ebook.read;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.servant.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PdfViewActivity_ViewBinding implements Unbinder {
  private PdfViewActivity target;

  private View emptyViewRef;

  public PdfViewActivity_ViewBinding(final PdfViewActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.keynoteView = Utils.findRequiredViewAsType(source, R.id.keynoteView, "field 'keynoteView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressBar.class);
    // The empty view is also kept here so that unbind can still remove its listener after the
    // activity's field has been cleared.
    emptyViewRef = target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView' and method 'clickEmptyView'");
    emptyViewRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickEmptyView();
      }
    });
  }

  @Override
  public void unbind() {
    PdfViewActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.keynoteView = null;
    target.loadingView = null;
    target.loadingProgress = null;
    target.emptyView = null;

    emptyViewRef.setOnClickListener(null);
    emptyViewRef = null;
  }
}
