/*
 * Links the eight views of a rank row to the holder's fields by resource id. Each lookup is
 * required, so a missing or wrongly typed view fails at construction, with the field name in the
 * message. unbind sets every field back to null and forgets the holder.
 */
package com.vallenix.android.module.jingpinban.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ReportRecyclerAdapter$RankItemViewHolder_ViewBinding implements Unbinder {
    private ReportRecyclerAdapter.RankItemViewHolder target;

    /**
     * The views are looked up inside source, which is the holder's itemView when ButterKnife.bind
     * is called from initViews.
     */
    public ReportRecyclerAdapter$RankItemViewHolder_ViewBinding(ReportRecyclerAdapter.RankItemViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or has the
        // wrong type.
        target.order = Utils.findRequiredViewAsType(source, R.id.daily_report_item_order, "field 'order'", TextView.class);
        target.orderImage = Utils.findRequiredViewAsType(source, R.id.daily_report_item_order_image, "field 'orderImage'", ImageView.class);
        target.avatarBg = Utils.findRequiredViewAsType(source, R.id.daily_report_item_avatar_bg, "field 'avatarBg'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.daily_report_item_avatar, "field 'avatar'", ImageView.class);
        target.crown = Utils.findRequiredViewAsType(source, R.id.daily_report_item_crown, "field 'crown'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.daily_report_item_user_name, "field 'userName'", TextView.class);
        target.finishRatio = Utils.findRequiredViewAsType(source, R.id.daily_report_item_finish_ratio, "field 'finishRatio'", TextView.class);
        target.studyTime = Utils.findRequiredViewAsType(source, R.id.daily_report_item_time, "field 'studyTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportRecyclerAdapter.RankItemViewHolder target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.order = null;
        target.orderImage = null;
        target.avatarBg = null;
        target.avatar = null;
        target.crown = null;
        target.userName = null;
        target.finishRatio = null;
        target.studyTime = null;
    }
}
