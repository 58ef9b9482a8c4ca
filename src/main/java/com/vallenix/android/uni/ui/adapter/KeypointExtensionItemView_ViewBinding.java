/*
 * Attaches a KeypointExtensionItemView to its layout. The constructor looks up four views by id in
 * source and writes them into the target's fields, type-checking the title, arrow and indicator.
 * unbind nulls all four and drops the target, after which another unbind throws.
 */
package com.vallenix.android.uni.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.treeview.TreeLevelIndicator;

import butterknife.internal.Utils;

public class KeypointExtensionItemView_ViewBinding implements Unbinder {
  private KeypointExtensionItemView target;

  public KeypointExtensionItemView_ViewBinding(KeypointExtensionItemView target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source,
        R.id.text_title, "field 'textTitle'", TextView.class);
    // The arrowRight field binds to the view with id image_arrow.
    target.arrowRight = Utils.findRequiredViewAsType(source,
        R.id.image_arrow, "field 'arrowRight'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source,
        R.id.tree_level_indicator, "field 'indicator'", TreeLevelIndicator.class);
    // dividerContainer is taken as a plain View, so any view type is accepted.
    target.dividerContainer = Utils.findRequiredView(source,
        R.id.container_divider, "field 'dividerContainer'");
  }

  @Override
  public void unbind() {
    KeypointExtensionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.arrowRight = null;
    target.indicator = null;
    target.dividerContainer = null;
  }
}
