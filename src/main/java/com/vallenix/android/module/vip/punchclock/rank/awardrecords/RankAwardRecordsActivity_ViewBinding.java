/*
 * ButterKnife binding for the award-records screen. It assigns the title bar from the activity's
 * view to the activity's titleBar field, and unbind sets that field back to null once.
 */
package com.vallenix.android.module.vip.punchclock.rank.awardrecords;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.vip.punchclock.R;

import butterknife.internal.Utils;

public class RankAwardRecordsActivity_ViewBinding implements Unbinder {
  private RankAwardRecordsActivity target;

  public RankAwardRecordsActivity_ViewBinding(RankAwardRecordsActivity target, View source) {
    this.target = target;

    // Throws if R.id.title_bar is missing from the source view or is not a TitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    RankAwardRecordsActivity target = this.target;
    // A second unbind fails here instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
