package com.vallenix.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallenix.android.servant.R;

/** Binds the card's title, arrow, custom title area, content and collapse views under source. */
public class ExpandableCardView_ViewBinding implements Unbinder {
  private ExpandableCardView target;

  public ExpandableCardView_ViewBinding(ExpandableCardView target, View source) {
    this.target = target;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'arrowView'", ImageView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.titleCustomContainer = Utils.findRequiredViewAsType(source, R.id.title_custom_container, "field 'titleCustomContainer'", LinearLayout.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", ViewGroup.class);
    target.collapseView = Utils.findRequiredViewAsType(source, R.id.collapse_view, "field 'collapseView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpandableCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.titleView = null;
    target.arrowView = null;
    target.contentContainer = null;
    target.titleCustomContainer = null;
    target.titleContainer = null;
    target.collapseView = null;
  }
}
