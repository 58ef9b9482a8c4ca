/*
 * Item view for one jam in a mock-exam sub-list: it inflates its layout, injects the title, intro
 * and mask views, and render fills them from an MkdsHistoryJam. The title is the course name from
 * CourseLogic, and the intro combines the start date, the participant count and either a
 * defeat-rank line or the not-attended string.
 */
package com.vallenix.android.uni.ui.mokao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.data.mokao.MkdsHistoryJam;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.truman.util.TimeUtils;
import com.vallenix.truman.util.UiUtils;

public class MkdsSubListItemView extends FbLinearLayout {

    @ViewId(R.id.paper_title)
    private TextView paperTitle;

    @ViewId(R.id.paper_intro)
    private TextView paperIntro;

    @ViewId(R.id.paper_closed_room_mask)
    private View paperClosedRoomMask;


    public MkdsSubListItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.mkds_sublist_item, this, true);
        Injector.inject(this, this);
    }

    private String fetchString(int id) {
        return getResources().getString(id);
    }

    public void render(MkdsHistoryJam item) {
        // The mask is shown only when the jam was not attended.
        if (!item.getAttend()) {
            paperClosedRoomMask.setVisibility(View.VISIBLE);
        } else {
            paperClosedRoomMask.setVisibility(View.GONE);
        }
        paperTitle.setText(CourseLogic.getInstance().getCourseName(item.getCourseId()));
        // Starts with the not-attended text and replaces it with the defeat rank only for attended
        // jams.
        String label = fetchString(R.string.mkds_not_attend);
        if (item.getAttend()) {
            // A score rank of 0.25 is passed as 25.0; %% prints the percent sign.
            label = String.format("击败%s%%的考生", UiUtils.formatDefeatRank(100.0 * item.getScoreRank()));
        }
        // getTotalUser() must be an integer type for %d.
        paperIntro.setText(String.format("%s，共%d人参加，%s", TimeUtils.formatDateCommon(item.getStartTime()), item.getTotalUser(), label));
    }
}
