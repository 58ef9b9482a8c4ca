/*
 * Connects the group profile screen's view fields to views in a layout, and later releases them.
 * The constructor finds each required view by resource id under the given root view and stores it,
 * cast to its type, in the activity's fields. unbind sets those same fields back to null.
 * Construction must come first, and unbind works only once per instance because the first call
 * clears the stored target.
 */
package com.vallenix.android.im.migrate.group.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.im.timchat.ui.customview.ProfileItem;
import com.vallenix.android.im.ui.SwitchItemView;

import butterknife.internal.Utils;
import unnamed.R;

public class GroupProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null means the bindings were already
   * cleared, which is what unbind checks.
   */
  private GroupProfileActivity target;

  /**
   * Butter Knife's required lookup throws an exception naming the field if the id is missing under
   * source or the view has another class. A layout without one of these eleven views therefore
   * stops the constructor partway, with the earlier fields already set.
   */
  @UiThread
  public GroupProfileActivity_ViewBinding(GroupProfileActivity target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'nameView'", ProfileItem.class);
    target.groupNoticeView = Utils.findRequiredViewAsType(source, R.id.groupNotice, "field 'groupNoticeView'", ProfileItem.class);
    target.groupFileView = Utils.findRequiredViewAsType(source, R.id.groupFile, "field 'groupFileView'", ProfileItem.class);
    target.groupLeaveView = Utils.findRequiredViewAsType(source, R.id.groupLeave, "field 'groupLeaveView'", ProfileItem.class);
    target.groupFeedbackView = Utils.findRequiredViewAsType(source, R.id.groupFeedback, "field 'groupFeedbackView'", ProfileItem.class);
    target.groupBirthdayView = Utils.findRequiredViewAsType(source, R.id.groupBirthday, "field 'groupBirthdayView'", ProfileItem.class);
    target.memberView = Utils.findRequiredViewAsType(source, R.id.member, "field 'memberView'", ProfileItem.class);
    target.setAllShutUpView = Utils.findRequiredViewAsType(source, R.id.setAllShutUp, "field 'setAllShutUpView'", ProfileItem.class);
    // These two ids are bound as SwitchItemView, not ProfileItem, so the layout must use that view
    // class for them.
    target.messageFilterView = Utils.findRequiredViewAsType(source, R.id.groupMessageFilter, "field 'messageFilterView'", SwitchItemView.class);
    target.remindMsgSwitchView = Utils.findRequiredViewAsType(source, R.id.remindMsgSwitch, "field 'remindMsgSwitchView'", SwitchItemView.class);
    target.quitGroupBtn = Utils.findRequiredViewAsType(source, R.id.quit_group_btn, "field 'quitGroupBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local first so the field can be cleared before the views are released.
    GroupProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set so the activity no longer holds the views. A field
    // added above needs a matching line here.
    target.nameView = null;
    target.groupNoticeView = null;
    target.groupFileView = null;
    target.groupLeaveView = null;
    target.groupFeedbackView = null;
    target.groupBirthdayView = null;
    target.memberView = null;
    target.setAllShutUpView = null;
    target.messageFilterView = null;
    target.remindMsgSwitchView = null;
    target.quitGroupBtn = null;
  }
}
