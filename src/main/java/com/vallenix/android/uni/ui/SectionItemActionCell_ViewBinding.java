/*
 * Attaches a SectionItemActionCell to its layout. The constructor looks up three TextViews and one
 * divider by id in source and stores them in the target's fields. It fails if a view is missing,
 * or if a TextView field finds a view of another type. unbind nulls those fields and forgets the
 * target, so a second unbind throws.
 */
package com.vallenix.android.uni.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class SectionItemActionCell_ViewBinding implements Unbinder {
  private SectionItemActionCell target;

  public SectionItemActionCell_ViewBinding(SectionItemActionCell target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source,
        R.id.text_label, "field 'labelView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source,
        R.id.text_content, "field 'contentView'", TextView.class);
    target.actionView = Utils.findRequiredViewAsType(source,
        R.id.text_action, "field 'actionView'", TextView.class);
    // The divider is looked up as a plain View, so any view type is accepted for it.
    target.sectionDivider = Utils.findRequiredView(source,
        R.id.divider_section, "field 'sectionDivider'");
  }

  @Override
  public void unbind() {
    SectionItemActionCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.contentView = null;
    target.actionView = null;
    target.sectionDivider = null;
  }
}
