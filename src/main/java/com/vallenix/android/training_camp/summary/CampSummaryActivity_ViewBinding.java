/*
 * Butter Knife binding that looks up the activity's list and title bar by id when it is built and
 * clears both on unbind.
 */
package com.vallenix.android.training_camp.summary;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.training_camp.R;

import butterknife.internal.Utils;

public class CampSummaryActivity_ViewBinding implements Unbinder {
  public CampSummaryActivity target;

  @UiThread
  public CampSummaryActivity_ViewBinding(CampSummaryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either view is missing from the layout or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  /**
   * Because target is nulled on the first call, a second unbind throws IllegalStateException.
   */
  public void unbind() {
    CampSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
  }
}
