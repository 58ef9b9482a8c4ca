/*
 * Wires the seat holder's video field to the R.id.video view in the item view, then clears it
 * again on unbind; findRequiredViewAsType fails when that view is missing or has another type.
 */
package com.vallenix.android.module.zixi.gridroom.room;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.vallenix.android.module.video.view.VideoViewNew;

import unnamed.R;
import butterknife.internal.Utils;

public class GridLayoutRoomAdapter$SeatViewHolder_ViewBinding implements Unbinder {
  private GridLayoutRoomAdapter.SeatViewHolder target;

  public GridLayoutRoomAdapter$SeatViewHolder_ViewBinding(
      GridLayoutRoomAdapter.SeatViewHolder target, View source) {
    this.target = target;

    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", VideoViewNew.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridLayoutRoomAdapter.SeatViewHolder target = this.target;
    // A second unbind call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
  }
}
