package unnamed;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.module.msfd.R;
import com.vallenix.android.module.msfd.enroll.data.DailyInterviewGroupSummary;

import java.util.Calendar;

/**
 * The cells of the enroll screen's date picker: the weekday and the day of month of the day's start;
 * the chosen day is highlighted, a day without sessions is dimmed.
 */
public class DateSelectAdapter implements SelectableViewHolderFactory<DailyInterviewGroupSummary> {
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final int layoutRes;

    public DateSelectAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public SelectableViewHolder<DailyInterviewGroupSummary> create(ViewGroup parent) {
        return new SelectableViewHolder<DailyInterviewGroupSummary>(parent, layoutRes) {
            @Override
            public void bind(@NonNull DailyInterviewGroupSummary summary) {
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(summary.getStartTime());
                TextView week = itemView.findViewById(R.id.week);
                TextView date = itemView.findViewById(R.id.date);
                week.setText(WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1]);
                date.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                itemView.setSelected(summary.isSelected());
                int color;
                if (summary.isSelected()) {
                    color = Color.parseColor("#FF8700");
                } else if (summary.isHasLecture()) {
                    color = Color.parseColor("#3C464F");
                } else {
                    color = Color.parseColor("#B6BBC0");
                }
                date.setTextColor(color);
            }
        };
    }
}
