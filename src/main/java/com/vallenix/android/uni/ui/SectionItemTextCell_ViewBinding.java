/*
 * Attaches a SectionItemTextCell to its layout. The constructor finds seven views by id in source,
 * type-checks the TextViews and the ImageView, and writes all seven into the cell's fields. unbind
 * nulls all seven and drops the target, so it can only run once.
 */
package com.vallenix.android.uni.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class SectionItemTextCell_ViewBinding implements Unbinder {
  private SectionItemTextCell target;

  public SectionItemTextCell_ViewBinding(SectionItemTextCell target, View source) {
    this.target = target;

    // textContainer and sectionDivider are looked up as plain Views and accept any view type.
    target.textContainer = Utils.findRequiredView(source,
        R.id.container_text, "field 'textContainer'");
    target.labelView = Utils.findRequiredViewAsType(source,
        R.id.text_label, "field 'labelView'", TextView.class);
    // labelDivider is bound as a TextView, so the view with id divider_label must be a TextView or
    // binding fails.
    target.labelDivider = Utils.findRequiredViewAsType(source,
        R.id.divider_label, "field 'labelDivider'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source,
        R.id.text_content, "field 'contentView'", TextView.class);
    target.sectionDivider = Utils.findRequiredView(source,
        R.id.divider_section, "field 'sectionDivider'");
    target.descView = Utils.findRequiredViewAsType(source,
        R.id.text_desc, "field 'descView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source,
        R.id.image_arrow, "field 'arrowView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SectionItemTextCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContainer = null;
    target.labelView = null;
    target.labelDivider = null;
    target.contentView = null;
    target.sectionDivider = null;
    target.descView = null;
    target.arrowView = null;
  }
}
