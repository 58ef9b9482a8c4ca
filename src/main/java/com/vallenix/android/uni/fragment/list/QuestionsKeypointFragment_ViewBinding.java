/*
 * Copies nine views from an inflated layout into the fragment's fields by resource id, and unbind
 * clears them again. The constructor needs the inflated layout as its source, and unbind may run
 * only once per binding.
 */
package com.vallenix.android.uni.fragment.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class QuestionsKeypointFragment_ViewBinding implements Unbinder {
  private QuestionsKeypointFragment target;

  public QuestionsKeypointFragment_ViewBinding(QuestionsKeypointFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails at once with the field
    // name in the message. The list comes from R.id.tree_view, and orderView is bound as a plain
    // View.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'recyclerView'", RecyclerView.class);
    target.recentWeekBtn = Utils.findRequiredViewAsType(source, R.id.recent_week_btn, "field 'recentWeekBtn'", TextView.class);
    target.recentWeekErrorContainer = Utils.findRequiredViewAsType(source, R.id.recent_week_error_container, "field 'recentWeekErrorContainer'", LinearLayout.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectIcon'", ImageView.class);
    target.actionContainer = Utils.findRequiredViewAsType(source, R.id.action_container, "field 'actionContainer'", LinearLayout.class);
    target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'selectAllBtn'", TextView.class);
    target.confirmExportBtn = Utils.findRequiredViewAsType(source, R.id.confirm_export_btn, "field 'confirmExportBtn'", TextView.class);
    target.orderView = Utils.findRequiredView(source, R.id.order, "field 'orderView'");
  }

  @Override
  public void unbind() {
    QuestionsKeypointFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the fragment keeps no reference to the
    // unbound views.
    target.titleBar = null;
    target.recyclerView = null;
    target.recentWeekBtn = null;
    target.recentWeekErrorContainer = null;
    target.selectIcon = null;
    target.actionContainer = null;
    target.selectAllBtn = null;
    target.confirmExportBtn = null;
    target.orderView = null;
  }
}
