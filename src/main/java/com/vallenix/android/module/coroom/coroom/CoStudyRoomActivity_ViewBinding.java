package com.vallenix.android.module.coroom.coroom;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hhl.recyclerviewindicator.CirclePageIndicator;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.coroom.R;

/** Fills the co-study room's bound views from its content. */
public class CoStudyRoomActivity_ViewBinding implements Unbinder {

    public CoStudyRoomActivity_ViewBinding(CoStudyRoomActivity target, View source) {
        target.hint = Utils.findRequiredViewAsType(source, R.id.coroom_hint, "field 'hint'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.coroom_loading, "field 'loading'", View.class);
        target.alreadyHoldSeatViews = Utils.findRequiredViewAsType(source, R.id.coroom_hold_seat_views, "field 'alreadyHoldSeatViews'", Group.class);
        target.openTime = Utils.findRequiredViewAsType(source, R.id.coroom_open_time, "field 'openTime'", TextView.class);
        target.holdSeat = Utils.findRequiredViewAsType(source, R.id.coroom_hold_seat, "field 'holdSeat'", TextView.class);
        target.commentEntry = Utils.findRequiredViewAsType(source, R.id.coroom_comment_entry, "field 'commentEntry'", View.class);
        target.newCommentPoint = Utils.findRequiredViewAsType(source, R.id.coroom_new_comment_point, "field 'newCommentPoint'", View.class);
        target.seatPager = Utils.findRequiredViewAsType(source, R.id.coroom_seat_pager, "field 'seatPager'", RecyclerView.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.coroom_pager_indicator, "field 'pagerIndicator'", CirclePageIndicator.class);
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.coroom_share_btn, "field 'shareBtn'", View.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.coroom_title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
    }
}
