/*
 * ButterKnife binding for one award-record row. The constructor finds the title, time and status
 * TextViews in the row view and assigns them to the holder's fields, and unbind sets them back to
 * null.
 */
package com.vallenix.android.module.vip.punchclock.rank.awardrecords;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.vip.punchclock.R;

import butterknife.internal.Utils;

public class RankAwardRecordsActivity$RankAwardRecordsViewHolder_ViewBinding implements Unbinder {
  private RankAwardRecordsActivity.RankAwardRecordsViewHolder target;

  public RankAwardRecordsActivity$RankAwardRecordsViewHolder_ViewBinding(RankAwardRecordsActivity.RankAwardRecordsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // TextView. Renaming a view in the layout must be repeated here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.awardStatus = Utils.findRequiredViewAsType(source, R.id.award_status, "field 'awardStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    RankAwardRecordsActivity.RankAwardRecordsViewHolder target = this.target;
    // A second unbind fails at once rather than clearing fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.awardStatus = null;
  }
}
