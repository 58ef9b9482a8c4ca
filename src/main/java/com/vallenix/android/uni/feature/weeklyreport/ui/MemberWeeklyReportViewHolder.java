/*
 * Renders one member's weekly report card in a RecyclerView row: a score ring, province rank,
 * answer count, correct rate and average speed, each with its change against the previous week's
 * item. The constructor inflates the layout and binds the annotated fields through ButterKnife.
 * bind first computes and shows the current values. Then, when a previous item exists, it derives
 * each delta and styles it with an arrow drawable and a text color through setChangeIcon and
 * setChangeColor. For rank and speed a fall is passed as "up"; for count and rate a rise is.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportItem;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.CircleScoreChartView;

import java.text.DecimalFormat;

import unnamed.WeeklyReportBinder;
import unnamed.ViewInflateUtils;

public class MemberWeeklyReportViewHolder extends RecyclerView.ViewHolder implements WeeklyReportBinder {
    @BindView(R.id.circle_score_chart_view)
    CircleScoreChartView circleScoreChartView;
    @BindView(R.id.province_rank_change_view)
    TextView provinceRankChangeView;
    @BindView(R.id.province_rank_icon_view)
    ImageView provinceRankIconView;
    @BindView(R.id.province_rank_text_view)
    TextView provinceRankTextView;
    @BindView(R.id.answer_count_change_view)
    TextView answerCountChangeView;
    @BindView(R.id.answer_count_change_icon_view)
    ImageView answerCountChangeIconView;
    @BindView(R.id.answer_count_text_view)
    TextView answerCountTextView;
    @BindView(R.id.correct_rate_change_view)
    TextView correctRateChangeView;
    @BindView(R.id.correct_rate_change_icon_view)
    ImageView correctRateChangeIconView;
    @BindView(R.id.correct_rate_text_view)
    TextView correctRateTextView;
    @BindView(R.id.answer_speed_change_view)
    TextView answerSpeedChangeView;
    @BindView(R.id.answer_speed_change_icon_view)
    ImageView answerSpeedChangeIconView;
    @BindView(R.id.answer_speed_text_view)
    TextView answerSpeedTextView;
    @BindView(R.id.arrow_view)
    View arrowView;

    /**
     * Inflates the layout without attaching it to parent, since RecyclerView attaches rows itself;
     * ButterKnife.bind must follow super so itemView already exists.
     */
    public MemberWeeklyReportViewHolder(ViewGroup parent) {
        super(ViewInflateUtils.inflate(parent, R.layout.weekly_report_member_view, false));
        ButterKnife.bind(this, itemView);
    }

    /**
     * The comment argument is not used by this card; isLast only affects the arrow.
     */
    @Override
    public void bind(WeeklyReportItem item, WeeklyReportItem preItem, String comment, View.OnClickListener arrowViewClickListener, boolean isLast) {
        bindArrow(arrowViewClickListener, isLast);

        // With no previous week the score delta stays 0, so the ring shows "+0".
        double scoreChange = 0;
        if (null != preItem) {
            scoreChange = item.getScore() - preItem.getScore();
        }
        // 100 is passed as the maximum, and the chart caps any higher score at it.
        circleScoreChartView.setData(item.getScore(), 100, scoreChange);

        provinceRankTextView.setText(String.valueOf(item.getRankIndex()));
        answerCountTextView.setText(String.valueOf(item.getAnswerCount()));
        // Correct rate as a percent. Zero answers give 0 instead of a division by zero, and
        // anything above 100 is capped. Example: 45 correct out of 60 gives 75.
        double correctRate = 0;
        if (item.getAnswerCount() != 0) {
            correctRate = ((double) item.getCorrectCount()) * 100 / item.getAnswerCount();
        }
        if (correctRate > 100) {
            correctRate = 100;
        }
        correctRateTextView.setText(formatRate(correctRate));
        // formatRate keeps at most one decimal, so 12.34 is shown as "12.3".
        double AvgSpeed = item.getAvgSpeed();
        answerSpeedTextView.setText(formatRate(AvgSpeed));

        // Without a previous week every delta gets fixed zero text and the method stops before any
        // icon or color is set.
        if (null == preItem) {
            provinceRankChangeView.setText("0");
            answerCountChangeView.setText("+0");
            correctRateChangeView.setText("+0%");
            answerSpeedChangeView.setText("0");
            return;
        }

        // Ranks are compared only within the same quiz; a different quiz id shows "0" and leaves
        // the rank icon as it was.
        if (item.getQuizId() != preItem.getQuizId()) {
            provinceRankChangeView.setText("0");
        } else {
            // A lower rank index counts as up. Example: rank 12 after 15 gives -3, which sets the
            // up arrow and color and shows "3".
            int change = item.getRankIndex() - preItem.getRankIndex();
            setChangeIcon(provinceRankIconView, change <= 0);
            setChangeColor(provinceRankChangeView, change <= 0);
            provinceRankChangeView.setText(String.valueOf(Math.abs(change)));
        }

        // Zero and positive changes get an explicit "+", while negatives already carry their
        // minus. Example: 40 after 52 shows "-12".
        int change = item.getAnswerCount() - preItem.getAnswerCount();
        setChangeIcon(answerCountChangeIconView, change >= 0);
        setChangeColor(answerCountChangeView, change >= 0);
        if (change >= 0) {
            answerCountChangeView.setText("+" + String.valueOf(change));
        } else {
            answerCountChangeView.setText(String.valueOf(change));
        }

        // The previous rate uses the same zero guard and cap, so both rates lie in 0..100 and
        // their difference lies in -100..100.
        double lastCorrectRate = 0;
        if (preItem.getAnswerCount() != 0) {
            lastCorrectRate = ((double) preItem.getCorrectCount()) * 100 / preItem.getAnswerCount();
        }
        if (lastCorrectRate > 100) {
            lastCorrectRate = 100;
        }
        double changeDouble = correctRate - lastCorrectRate;
        setChangeIcon(correctRateChangeIconView, changeDouble >= 0);
        setChangeColor(correctRateChangeView, changeDouble >= 0);
        if (changeDouble >= 0) {
            correctRateChangeView.setText("+" + formatRate(changeDouble) + "%");
        } else {
            correctRateChangeView.setText(formatRate(changeDouble) + "%");
        }

        // A smaller average speed counts as up and only the magnitude is shown. Example: 8.5 after
        // 10 gives -1.5, which sets the up arrow and shows "1.5".
        changeDouble = AvgSpeed - preItem.getAvgSpeed();
        setChangeIcon(answerSpeedChangeIconView, changeDouble <= 0);
        setChangeColor(answerSpeedChangeView, changeDouble <= 0);
        answerSpeedChangeView.setText(formatRate(Math.abs(changeDouble)));
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space on the last row; the listener is attached
     * either way.
     */
    private void bindArrow(View.OnClickListener arrowViewClickListener, boolean isLast) {
        arrowView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        arrowView.setOnClickListener(arrowViewClickListener);
    }

    private void setChangeIcon(ImageView image, boolean isUp) {
        if (isUp) {
            image.setImageDrawable(itemView.getResources().getDrawable(R.drawable.week_report_arrow_up));
        } else {
            image.setImageDrawable(itemView.getResources().getDrawable(R.drawable.week_report_arrow_down));
        }
    }

    /**
     * These are the same two colors the score ring uses for its change text, so the card and the
     * ring match.
     */
    private void setChangeColor(TextView text, boolean isUp) {
        if (isUp) {
            text.setTextColor(Color.parseColor("#FF6619"));
        } else {
            text.setTextColor(Color.parseColor("#3C7CFC"));
        }
    }

    /**
     * "#.#" keeps at most one decimal, drops a trailing zero and rounds half-even: 75.0 becomes
     * "75" and 66.666 becomes "66.7".
     */
    private String formatRate(double rate) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        return decimalFormat.format(rate);
    }
}
