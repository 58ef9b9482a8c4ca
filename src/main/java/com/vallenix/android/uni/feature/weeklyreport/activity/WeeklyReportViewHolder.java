package com.vallenix.android.uni.feature.weeklyreport.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportItem;

import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;

/** A row of the weekly report list: the report's week (yyyyMMdd, shown as its first and last day) and score. */
public class WeeklyReportViewHolder extends RecyclerView.ViewHolder {

    @BindView
    TextView time;

    @BindView
    TextView score;

    public WeeklyReportViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(WeeklyReportItem item) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        int week = item.getWeek();
        day.set(week / 10000, week / 100 % 100 - 1, week % 100);
        String first = String.format(Locale.CHINESE, "%d.%02d.%02d", day.get(java.util.Calendar.YEAR),
                day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DATE));
        day.add(java.util.Calendar.DAY_OF_YEAR, 6);
        String last = String.format(Locale.CHINESE, "%02d.%02d", day.get(java.util.Calendar.MONTH) + 1,
                day.get(java.util.Calendar.DATE));
        time.setText(first + "-" + last);
        score.setText(String.format(Locale.CHINESE, "%.1f", item.getScore()));
    }
}
