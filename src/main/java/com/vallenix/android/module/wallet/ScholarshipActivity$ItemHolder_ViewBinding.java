/*
 * Fills the four TextView fields of a ScholarshipActivity.ItemHolder from its row view.
 * findRequiredViewAsType throws if an id is missing or the view is not a TextView, so the row
 * layout must contain all four.
 */
package com.vallenix.android.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

public final class ScholarshipActivity$ItemHolder_ViewBinding implements Unbinder {
  private ScholarshipActivity.ItemHolder target;

  public ScholarshipActivity$ItemHolder_ViewBinding(ScholarshipActivity.ItemHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The count and status ids come from other modules' R classes.
    target.count = Utils.findRequiredViewAsType(source, com.vallenix.android.im.R.id.count, "field 'count'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, com.vallenix.android.ke.R.id.status, "field 'status'", TextView.class);
  }
}
