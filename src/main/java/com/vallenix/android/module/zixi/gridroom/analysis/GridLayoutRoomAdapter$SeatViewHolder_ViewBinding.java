/*
 * Binds and releases the video view of a grid seat holder. The constructor keeps the target and
 * sets its video from R.id.video. unbind clears that field and drops the target, so a second
 * unbind throws IllegalStateException because the target is already null.
 */
package com.vallenix.android.module.zixi.gridroom.analysis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.video.play.view.yuvplayer.YUVVideoView;
import com.vallenix.android.module.zixi.R;

import butterknife.internal.Utils;

public class GridLayoutRoomAdapter$SeatViewHolder_ViewBinding implements Unbinder {
    private GridLayoutRoomAdapter.SeatViewHolder target;

    @UiThread
    public GridLayoutRoomAdapter$SeatViewHolder_ViewBinding(GridLayoutRoomAdapter.SeatViewHolder target, View source) {
        this.target = target;

        target.video = Utils.findRequiredViewAsType(source,R.id.video, "field 'video'", YUVVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GridLayoutRoomAdapter.SeatViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video = null;
    }
}
