/*
 * Renders the weekly-report card about answer speed: a headline speed capped at maxSpeed, its
 * change against the previous report as a percentage, the group average from the item's meta, and
 * a horizontal bar chart comparing each keypoint's speed with its average. bind updates the arrow
 * and comment first, then the text fields. It then collects the keypoints into three parallel
 * lists, reverses them together and copies them to arrays for the chart.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportItem;
import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportKeypoint;
import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportKeypointMeta;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.HorizontalBarChartView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ViewInflateUtils;
import com.google.common.base.Preconditions;
import unnamed.WeeklyReportBinder;

public class AnswerSpeedViewHolder extends RecyclerView.ViewHolder implements WeeklyReportBinder {
    @BindView(R.id.title_speed_text_view)
    TextView titleSpeedTextView;
    @BindView(R.id.horizontal_bar_chart_view)
    HorizontalBarChartView horizontalBarChartView;
    @BindView(R.id.speed_change_text_view)
    TextView speedChangeTextView;
    @BindView(R.id.speed_avg_text_view)
    TextView speedAvgTextView;
    @BindView(R.id.arrow_view)
    View arrowView;
    @BindView(R.id.comment_view)
    TextView commentView;

    /**
     * Upper limit for displayed speeds. The current and previous speeds are both capped before the
     * change is computed, but the meta average is not capped.
     */
    private final int maxSpeed = 999;

    public AnswerSpeedViewHolder(ViewGroup parent) {
        super(ViewInflateUtils.inflate(parent, R.layout.weekly_report_answer_speed_view, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(WeeklyReportItem current, WeeklyReportItem pre, String comment, View.OnClickListener arrowClickListener, boolean isHideArrow) {
        bindArrow(arrowClickListener, isHideArrow);

        Preconditions.checkNotNull(comment);
        commentView.setVisibility(View.VISIBLE);
        commentView.setText(comment);

        // A speed of 1500 is shown, and compared, as 999.
        double avgSpeed = current.getAvgSpeed();
        if (avgSpeed > maxSpeed) {
            avgSpeed = maxSpeed;
        }
        titleSpeedTextView.setText(formatValue(avgSpeed));

        //增量
        if (pre == null) {
            speedChangeTextView.setText("+0%");
        } else {
            double preSpeed = pre.getAvgSpeed();
            if (preSpeed > maxSpeed) {
                preSpeed = maxSpeed;
            }
            // A previous speed of 0 or below leaves change at 0, which is shown as "+0%".
            double change = 0;
            if (preSpeed > 0) {
                change = (avgSpeed - preSpeed) * 100 / preSpeed;
            }
            // The sign is shown inverted. With a previous speed of 50, a current 40 gives change
            // -20 and displays "+20%", while a current 60 gives 20 and displays "-20%".
            if (change <= 0) {
                speedChangeTextView.setText("+" + formatValue(Math.abs(change)) + "%");
            } else {
                speedChangeTextView.setText("-" + formatValue(change) + "%");
            }
        }

        //平均速度
        speedAvgTextView.setText(formatValue(current.getMeta().getAvgSpeed()));

        //柱状图
        List<String> labelList = new ArrayList<>();
        List<Double> timeConsumeList = new ArrayList<>();
        List<Double> avgTimeConsumeList = new ArrayList<>();
        // keypoints must be non-null. Entries with an id of 0 or below are skipped as a whole, so
        // the three lists stay the same length and line up by index.
        for (int i = 0; i < current.getKeypoints().length; i++) {
            WeeklyReportKeypoint knowledge = current.getKeypoints()[i];
            WeeklyReportKeypointMeta knowledgeMeta = knowledge.getMeta();
            if (knowledge.getId() <= 0) {
                continue;
            }
            String name = knowledge.getName();
            if (name.length() > 4) {
                name = name.substring(0, 4);
            }
            labelList.add(name);
            timeConsumeList.add(knowledge.getSpeed());
            // When a keypoint has no meta, its average bar is 0.
            if (knowledgeMeta != null) {
                avgTimeConsumeList.add(knowledgeMeta.getSpeed());
            } else {
                avgTimeConsumeList.add(0D);
            }
        }
        // All three lists are reversed together so they stay aligned. The first kept keypoint
        // becomes the last chart entry.
        Collections.reverse(labelList);
        Collections.reverse(timeConsumeList);
        Collections.reverse(avgTimeConsumeList);

        String[] labels = new String[labelList.size()];
        double[] timeConsumes = new double[timeConsumeList.size()];
        double[] avgTimeConsumes = new double[avgTimeConsumeList.size()];
        // The arrays are sized from the lists, so every bound check here holds and each element is
        // copied.
        for (int index = 0; index < labelList.size(); index++) {
            if (labels.length > index) {
                labels[index] = labelList.get(index);
            }
            if (timeConsumes.length > index) {
                timeConsumes[index] = timeConsumeList.get(index);
            }
            if (avgTimeConsumes.length > index) {
                avgTimeConsumes[index] = avgTimeConsumeList.get(index);
            }
        }

        horizontalBarChartView.setData(labels, timeConsumes, avgTimeConsumes);
    }

    /**
     * INVISIBLE keeps the arrow's space in the layout. The listener is attached whether or not the
     * arrow is shown.
     */
    private void bindArrow(View.OnClickListener onClickListener, boolean isHide) {
        arrowView.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        arrowView.setOnClickListener(onClickListener);
    }

    /**
     * Keeps at most one decimal and drops a trailing zero: 12.0 gives "12" and 12.34 gives "12.3".
     */
    private String formatValue(double value) {
        return new DecimalFormat("#.#").format(value);
    }
}
