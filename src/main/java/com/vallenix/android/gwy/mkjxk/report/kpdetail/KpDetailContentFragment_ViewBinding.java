/*
 * Assigns KpDetailContentFragment's scroll container, comment container and detail container from
 * the source view, and fails if any id is absent or has the wrong type. No click handlers are
 * bound, so unbind only nulls the fields. A second unbind throws IllegalStateException.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class KpDetailContentFragment_ViewBinding implements Unbinder {
  private KpDetailContentFragment target;

  public KpDetailContentFragment_ViewBinding(KpDetailContentFragment target, View source) {
    this.target = target;

    // Must be a NestedScrollView because the fragment attaches a NestedScrollView scroll listener
    // to it.
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainer'", ViewGroup.class);
    target.kpDetailContainer = Utils.findRequiredViewAsType(source, R.id.kp_detail_container, "field 'kpDetailContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    KpDetailContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollContainer = null;
    target.commentContainer = null;
    target.kpDetailContainer = null;
  }
}
