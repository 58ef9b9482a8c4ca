/*
 * Binds the vacation settings screen's views into the activity's fields by resource ID, and clears
 * them again on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which
 * throws if the view is missing or has the wrong type; the quoted field name appears in that
 * error.
 */
package com.vallenix.android.im.vacation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.im.R;
import com.vallenix.android.ui.RoundCornerButton;

import butterknife.internal.Utils;

public class VacationSettingActivity_ViewBinding implements Unbinder {
  public VacationSettingActivity target;

  @UiThread
  public VacationSettingActivity_ViewBinding(VacationSettingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.statusTitle = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'statusTitle'", TextView.class);
    target.startTimeArrow = Utils.findRequiredViewAsType(source, R.id.start_time_arrow, "field 'startTimeArrow'", ImageView.class);
    target.endTimeArrow = Utils.findRequiredViewAsType(source, R.id.end_time_arrow, "field 'endTimeArrow'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", RoundCornerButton.class);
    target.vacationTip = Utils.findRequiredViewAsType(source, R.id.vacation_tip, "field 'vacationTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VacationSettingActivity target = this.target;
    if (target == null) return;
    this.target = null;

    target.titleBar = null;
    target.statusTitle = null;
    target.startTimeArrow = null;
    target.endTimeArrow = null;
    target.status = null;
    target.startTime = null;
    target.endTime = null;
    target.actionBtn = null;
    target.vacationTip = null;
  }
}
