/*
 * Extends the seat binding for student cells. After the parent sets video, it looks video up again
 * and binds name, avatar and hint from the same item view. No unbind is added, so unbinding goes
 * through the parent, which clears only video and the target.
 */
package com.vallenix.android.module.zixi.gridroom.analysis;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.vallenix.android.module.video.play.view.yuvplayer.YUVVideoView;
import com.vallenix.android.module.zixi.R;
import com.joooonho.SelectableRoundedImageView;

import butterknife.internal.Utils;

public class GridLayoutRoomAdapter$StudentLiveViewHolder_ViewBinding extends GridLayoutRoomAdapter$SeatViewHolder_ViewBinding {
    @UiThread
    public GridLayoutRoomAdapter$StudentLiveViewHolder_ViewBinding(GridLayoutRoomAdapter.StudentLiveViewHolder target,
                                                                   View source) {
        super(target, source);

        target.video = Utils.findRequiredViewAsType(source,R.id.video, "field 'video'", YUVVideoView.class);
        target.name = Utils.findRequiredViewAsType(source,R.id.name, "field 'name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source,R.id.avatar, "field 'avatar'", SelectableRoundedImageView.class);
        target.hint = Utils.findRequiredViewAsType(source,R.id.hint, "field 'hint'", TextView.class);
    }
}
