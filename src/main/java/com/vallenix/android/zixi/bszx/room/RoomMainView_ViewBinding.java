/*
 * Assigns RoomMainView's eight view fields from the source view, each looked up as a required view
 * of the declared type, so a missing id or wrong view class fails at binding time rather than on
 * first use. lessonStateView comes from the room_lesson_not_start id. unbind nulls all eight
 * fields and returns quietly if the bindings were already cleared.
 */
package com.vallenix.android.zixi.bszx.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_jams.interview.view.AudioVolumeView;
import com.vallenix.android.zixi.bszx.R;

import butterknife.internal.Utils;

public class RoomMainView_ViewBinding implements Unbinder {
  private RoomMainView target;

  @UiThread
  public RoomMainView_ViewBinding(RoomMainView target, View source) {
    this.target = target;

    target.teacherArea = Utils.findRequiredViewAsType(source, R.id.room_teacher_area, "field 'teacherArea'", Group.class);
    target.teacherNameView = Utils.findRequiredViewAsType(source, R.id.room_teacher_name, "field 'teacherNameView'", TextView.class);
    target.teacherAvatarView = Utils.findRequiredViewAsType(source, R.id.room_teacher_avatar, "field 'teacherAvatarView'", ImageView.class);
    target.micActionBtn = Utils.findRequiredViewAsType(source, R.id.mic_action_btn, "field 'micActionBtn'", TextView.class);
    target.micArea = Utils.findRequiredViewAsType(source, R.id.mic_user_area, "field 'micArea'", Group.class);
    target.micNameView = Utils.findRequiredViewAsType(source, R.id.mic_user_name, "field 'micNameView'", TextView.class);
    target.micVolumeView = Utils.findRequiredViewAsType(source, R.id.mic_user_volume, "field 'micVolumeView'", AudioVolumeView.class);
    target.lessonStateView = Utils.findRequiredViewAsType(source, R.id.room_lesson_not_start, "field 'lessonStateView'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomMainView target = this.target;
    if (target == null) return;
    this.target = null;

    target.teacherArea = null;
    target.teacherNameView = null;
    target.teacherAvatarView = null;
    target.micActionBtn = null;
    target.micArea = null;
    target.micNameView = null;
    target.micVolumeView = null;
    target.lessonStateView = null;
  }
}
