/*
 * The superclass constructor binds the shared row fields first. This class then adds the
 * selection-status ImageView and keeps its own typed reference to the selectable target.
 */
package com.vallenix.android.uni.ui.list;

import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class SelectableHistoryItemView_ViewBinding extends HistoryItemView_ViewBinding {
  private SelectableHistoryItemView target;

  public SelectableHistoryItemView_ViewBinding(SelectableHistoryItemView target, View source) {
    super(target, source);
    this.target = target;

    target.selectStatusView = Utils.findRequiredViewAsType(source, R.id.select_status, "field 'selectStatusView'", ImageView.class);
  }
}
