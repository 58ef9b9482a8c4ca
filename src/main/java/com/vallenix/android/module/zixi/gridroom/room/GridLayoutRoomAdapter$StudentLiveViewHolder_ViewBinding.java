/*
 * Binds the student tile's name, avatar, hint and video views by id after the base binding has set
 * the base video field; unbind is inherited, so it clears only that base field.
 */
package com.vallenix.android.module.zixi.gridroom.room;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.module.video.view.VideoViewNew;
import com.joooonho.SelectableRoundedImageView;

import unnamed.R;
import butterknife.internal.Utils;

public class GridLayoutRoomAdapter$StudentLiveViewHolder_ViewBinding extends GridLayoutRoomAdapter$SeatViewHolder_ViewBinding {
  private GridLayoutRoomAdapter.StudentLiveViewHolder target;

  public GridLayoutRoomAdapter$StudentLiveViewHolder_ViewBinding(
      GridLayoutRoomAdapter.StudentLiveViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // StudentLiveViewHolder declares its own video field, so this line binds that field to the
    // same view the base constructor already bound.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", VideoViewNew.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SelectableRoundedImageView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }
}
