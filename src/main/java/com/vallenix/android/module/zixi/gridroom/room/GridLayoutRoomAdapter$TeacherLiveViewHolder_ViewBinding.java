/*
 * Extends the seat binding to attach the teacher tile's switch button, slide view and stroke
 * overlay from the inflated layout; the base constructor runs first, so the shared video field is
 * bound before these.
 */
package com.vallenix.android.module.zixi.gridroom.room;

import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.module.video.view.StrokeView;
import com.vallenix.android.module.zixi.gridroom.PPT;

import unnamed.R;
import butterknife.internal.Utils;

public class GridLayoutRoomAdapter$TeacherLiveViewHolder_ViewBinding extends GridLayoutRoomAdapter$SeatViewHolder_ViewBinding {
  private GridLayoutRoomAdapter.TeacherLiveViewHolder target;

  public GridLayoutRoomAdapter$TeacherLiveViewHolder_ViewBinding(
      GridLayoutRoomAdapter.TeacherLiveViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
    target.pptView = Utils.findRequiredViewAsType(source, R.id.ppt_view, "field 'pptView'", PPT.class);
    // The stroke overlay is found by R.id.player_stroke, not by a name that matches its field.
    target.strokeView = Utils.findRequiredViewAsType(source, R.id.player_stroke, "field 'strokeView'", StrokeView.class);
  }
}
