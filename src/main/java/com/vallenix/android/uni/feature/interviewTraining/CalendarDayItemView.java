/*
 * A calendar cell that shows the day of month of one daily interview session and how many places
 * are left, with normal, full and selected looks. The layout is inflated and the fields injected
 * in initView, so binding works only after that. bindInterview resets the colours, then styles the
 * cell by its remaining places; applySelectedStyle later overrides them for the chosen day.
 */
package com.vallenix.android.uni.feature.interviewTraining;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.interviewTraining.data.DailyInterview;

import unnamed.DateUtils;

public class CalendarDayItemView extends FbLinearLayout {
    @ViewId(R.id.date)
    public TextView dateView;
    @ViewId(R.id.left_num)
    private TextView leftNumView;
    @ViewId(R.id.date_container)
    private ViewGroup dateContainer;

    public CalendarDayItemView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(final Context context,
            final LayoutInflater inflater, final AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.calendar_day_item, this, true);
        // Injection has to follow inflation because the ViewId fields refer to views inside
        // calendar_day_item.
        Injector.inject(this, this);
    }

    /**
     * Returns true and enables the cell only when more than zero places remain; zero or a negative
     * count greys the text, shows the full label and disables the cell. For example, 3 places
     * shows "3名" in blue.
     */
    public final boolean bindInterview(final DailyInterview dailyInterview) {
        boolean hasEnroll;
        // Resetting first clears any white text or round blue background left from an earlier
        // selected binding.
        resetStyle();
        dateView.setText(String.valueOf(DateUtils.toDateParts(
                dailyInterview.getStartTime()).day));
        if (dailyInterview.getLeftAttendantNum() > 0) {
            hasEnroll = true;
            setEnabled(true);
            dateView.setTextColor(getResources().getColor(
                    R.color.text_black_light));
            leftNumView.setText(dailyInterview.getLeftAttendantNum() + "名");
            leftNumView.setTextColor(getResources().getColor(
                    R.color.blue_default));
        } else {
            hasEnroll = false;
            dateView.setTextColor(getResources().getColor(
                    R.color.text_gray_light));
            leftNumView.setText(getResources()
                    .getString(R.string.interview_training_enroll_full));
            leftNumView.setTextColor(getResources().getColor(
                    R.color.text_gray_light));
            setEnabled(false);
        }
        return hasEnroll;
    }

    /**
     * Restores the unselected look; bindInterview then greys both texts for a full day.
     */
    public final void resetStyle() {
        dateView.setTextColor(getResources()
                .getColor(R.color.text_black_light));
        leftNumView.setTextColor(getResources().getColor(R.color.blue_default));
        dateContainer.setBackgroundColor(getResources().getColor(
                R.color.white_default));
    }

    public final void applySelectedStyle() {
        dateView.setTextColor(getResources().getColor(R.color.white_default));
        leftNumView.setTextColor(getResources().getColor(R.color.white_default));
        // This drawable replaces the white background colour, which resetStyle puts back.
        dateContainer.setBackgroundResource(R.drawable.bg_round_blue);
    }
}
