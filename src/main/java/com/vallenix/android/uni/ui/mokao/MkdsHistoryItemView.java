/*
 * Item view for one mock-exam history entry: it inflates its layout, injects the title, intro and
 * mask views, and render fills them from an MkdsHistory. The intro text is chosen by the number of
 * jams, and the mask shows whether the entry was attended. render must be called only after init
 * has run, since it writes to the injected views.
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
import com.vallenix.android.uni.data.mokao.MkdsHistory;
import com.vallenix.android.uni.data.mokao.MkdsHistoryJam;
import com.vallenix.truman.util.TimeUtils;
import com.vallenix.truman.util.UiUtils;

public class MkdsHistoryItemView extends FbLinearLayout {

    @ViewId(R.id.mkds_title)
    private TextView mkdsTitle;

    @ViewId(R.id.mkds_intro)
    private TextView mkdsIntro;

    @ViewId(R.id.mkds_list_closed_room_mask)
    private View notAttendMaskView;

    public MkdsHistoryItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.mkds_history_item, this, true);
        Injector.inject(this, this);
    }

    /**
     * Looks up a string resource through this view's resources.
     */
    private String fetchString(int id) {
        return getResources().getString(id);
    }

    /**
     * The mask shows for unattended items. With several jams the intro is a date range, plus a
     * not-attended suffix when unattended. With one jam it shows the date, the participant count
     * and a defeat rank. With no jams the intro is cleared.
     */
    public void render(MkdsHistory item) {
        if (!item.getAttended()) {
            notAttendMaskView.setVisibility(View.VISIBLE);
        } else {
            notAttendMaskView.setVisibility(View.GONE);
        }
        mkdsTitle.setText(item.getSubject());
        // getJams() is read up to three times and must not be null; with more than one jam the
        // intro is the date period, followed by the not-attended suffix string only when the entry
        // was not attended.
        if (item.getJams().size() > 1) {
            mkdsIntro.setText(String.format("%s%s", TimeUtils.formatDatePeriod(item.getStartTime(), item.getEndTime()), item.getAttended()?"":fetchString(R.string.mkds_not_attend_comma)));
        } else if (item.getJams().size() == 1) {
            String label = fetchString(R.string.mkds_not_attend);
            if (item.getAttended()) {
                // The rank is scaled by 100 before formatting, so a rank of 0.873 is passed as
                // 87.3, and %% gives a literal percent sign after it.
                label = String.format("击败%s%%的考生", UiUtils.formatDefeatRank(100.0 * item.getJams().get(0).getScoreRank()));
            }
            // %d needs getTotalUser() to return an integer type, or String.format throws an
            // IllegalFormatConversionException.
            mkdsIntro.setText(String.format("%s，共%d人参加，%s", TimeUtils.formatDateCommon(item.getStartTime()), item.getJams().get(0).getTotalUser(), label));
        } else {
            mkdsIntro.setText("");
        }
    }
}
