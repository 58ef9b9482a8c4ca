/*
 * Extends the seat binding for the teacher cell, adding the switch button, the PPT view and the
 * stroke overlay from the item view. Each lookup throws when the view is absent or of the wrong
 * type. Unbinding relies on the parent, which clears only video.
 */
package com.vallenix.android.module.zixi.gridroom.analysis;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.vallenix.android.module.video.play.view.StrokeView;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.zixi.gridroom.PPT;

import butterknife.internal.Utils;

public class GridLayoutRoomAdapter$TeacherLiveViewHolder_ViewBinding extends GridLayoutRoomAdapter$SeatViewHolder_ViewBinding {
    @UiThread
    public GridLayoutRoomAdapter$TeacherLiveViewHolder_ViewBinding(GridLayoutRoomAdapter.TeacherLiveViewHolder target,
                                                                   View source) {
        super(target, source);

        target.switchBtn = Utils.findRequiredViewAsType(source,R.id.switch_btn, "field 'switchBtn'", ImageView.class);
        target.pptView = Utils.findRequiredViewAsType(source,R.id.ppt_view, "field 'pptView'", PPT.class);
        target.strokeView = Utils.findRequiredViewAsType(source,R.id.player_stroke, "field 'strokeView'", StrokeView.class);
    }
}
