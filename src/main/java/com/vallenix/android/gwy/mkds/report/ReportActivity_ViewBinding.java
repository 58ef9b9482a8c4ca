/*
 * Binds ReportActivity's four view fields to the views with matching ids in source, failing when
 * one is missing or has the wrong type. unbind drops the target reference and sets those fields
 * back to null.
 */
package com.vallenix.android.gwy.mkds.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import unnamed.R;
import butterknife.internal.Utils;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    this.target = null;

    target.titleBar = null;
    target.scrollView = null;
    target.contentView = null;
    target.bottomBar = null;
  }

}
