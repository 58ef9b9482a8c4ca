/*
 * Renders the weekly-report card about correct rate: a headline rate in percent, a radar chart of
 * each keypoint's rate against its average, the change in percentage points against the previous
 * report, and the group average from the item's meta. With no keypoints it clears those views and
 * returns early. calcRate supplies every rate except the per-keypoint ones, which are computed
 * inline without its cap at 100.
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
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.RadarChartView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ViewInflateUtils;
import com.google.common.base.Preconditions;
import unnamed.WeeklyReportBinder;

public class CorrectRateViewHolder extends RecyclerView.ViewHolder implements WeeklyReportBinder {
    @BindView(R.id.title_rate_text_view)
    TextView titleRateTextView;
    @BindView(R.id.radar_chart_view)
    RadarChartView radarChartView;
    /**
     * Shows the change in correct rate. This field is bound to rate_change_text_view.
     */
    @BindView(R.id.rate_change_text_view)
    TextView rankChangeTextView;
    @BindView(R.id.rate_avg_text_view)
    TextView rateAvgTextView;
    @BindView(R.id.arrow_view)
    View arrowView;
    @BindView(R.id.comment_view)
    TextView commentView;

    public CorrectRateViewHolder(ViewGroup parent) {
        super(ViewInflateUtils.inflate(parent, R.layout.weekly_report_correct_rate_view, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(WeeklyReportItem current, WeeklyReportItem pre, String comment, View.OnClickListener arrowClickListener, boolean isHideArrow) {
        bindArrow(arrowClickListener, isHideArrow);

        Preconditions.checkNotNull(comment);
        commentView.setVisibility(View.VISIBLE);
        commentView.setText(comment);

        // With no keypoints only the arrow and comment are updated. Headline, chart, change and
        // average are cleared.
        if (current.getKeypoints() == null || current.getKeypoints().length == 0) {
            titleRateTextView.setText("");
            radarChartView.setData(new String[0], new double[0], new double[0]);
            rankChangeTextView.setText("");
            rateAvgTextView.setText("");
            return;
        }

        // Overall rate for the week: 45 correct out of 50 answered gives 90, shown as "90" with no
        // percent sign.
        double rate = calcRate(current.getCorrectCount(), current.getAnswerCount());
        titleRateTextView.setText(formatValue(rate));

        List<String> labelList = new ArrayList<>();
        List<Double> correctRateList = new ArrayList<>();
        List<Double> avgCorrectRateList = new ArrayList<>();
        for (int i = 0; i < current.getKeypoints().length; i++) {
            WeeklyReportKeypoint knowledge = current.getKeypoints()[i];
            WeeklyReportKeypointMeta knowledgeMeta = knowledge.getMeta();
            // Keypoints with an id of 0 or below are skipped as a whole, which keeps the three
            // lists aligned by index.
            if (knowledge.getId() <= 0) {
                continue;
            }
            String name = knowledge.getName();
            if (name.length() > 4) {
                name = name.substring(0, 4);
            }
            labelList.add(name);
            int answerCount = knowledge.getAnswerCount();
            int correctCount = knowledge.getCorrectCount();
            // Per-keypoint rates use 100.0 to force floating-point division, and they are not
            // capped, so 12 correct out of 10 answered gives 120.
            double correctRate = 0;
            if (answerCount > 0) {
                correctRate = correctCount * 100.0 / answerCount;
            }
            correctRateList.add(correctRate);

            // A missing meta counts as zero answers, so that keypoint's average rate is 0.
            int avgAnswerCount = knowledgeMeta != null ? knowledgeMeta.getAnswerCount() : 0;
            int avgCorrectCount = knowledgeMeta != null ? knowledgeMeta.getCorrectCount() : 0;
            double avgCorrectRate = 0;
            if (avgAnswerCount > 0) {
                avgCorrectRate = avgCorrectCount * 100.0 / avgAnswerCount;
            }
            avgCorrectRateList.add(avgCorrectRate);
        }
        String[] labels = new String[labelList.size()];
        double[] correctRates = new double[correctRateList.size()];
        double[] avgCorrectRates = new double[avgCorrectRateList.size()];
        // The arrays are sized from the lists, so every guard holds and all values are copied.
        // Unlike the speed card, the order is not reversed.
        for (int index = 0; index < labelList.size(); index++) {
            if (labels.length > index) {
                labels[index] = labelList.get(index);
            }
            if (correctRates.length > index) {
                correctRates[index] = correctRateList.get(index);
            }
            if (avgCorrectRates.length > index) {
                avgCorrectRates[index] = avgCorrectRateList.get(index);
            }
        }

        radarChartView.setData(labels, correctRates, avgCorrectRates);

        //准确率增量
        if (pre == null) {
            rankChangeTextView.setText("+0%");
        } else {
            double preRate = calcRate(pre.getCorrectCount(), pre.getAnswerCount());
            // This is a difference in percentage points, not a relative change. 80 now and 85.5
            // before gives -5.5, shown as "-5.5%" because the formatter supplies the minus sign.
            // 90 against 85.5 shows "+4.5%".
            double change = rate - preRate;
            if (change >= 0) {
                rankChangeTextView.setText("+" + formatValue(change) + "%");

            } else {
                rankChangeTextView.setText(formatValue(change) + "%");
            }
        }
        //平均准确率
        double avgRate = calcRate(current.getMeta().getCorrectCount(), current.getMeta().getAnswerCount());
        // The group average comes from meta, is capped at 100 by calcRate, and is shown with a
        // percent sign, unlike the headline.
        rateAvgTextView.setText(formatValue(avgRate) + "%");
    }

    /**
     * INVISIBLE keeps the arrow's space in the layout. The listener is attached even when the
     * arrow is hidden.
     */
    private void bindArrow(View.OnClickListener onClickListener, boolean isHide) {
        arrowView.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        arrowView.setOnClickListener(onClickListener);
    }

    /**
     * Returns correctCount as a percentage of answerCount. It returns 0 when answerCount is 0 or
     * below and never more than 100: 3 of 4 gives 75, and 5 of 4 is capped to 100.
     */
    private double calcRate(int correctCount, int answerCount) {
        double rate = 0;
        if (answerCount > 0) {
            rate = correctCount / (double) answerCount * 100;
        }
        //准确率最高为100
        if (rate > 100) {
            rate = 100;
        }
        return rate;
    }

    /**
     * Keeps at most one decimal: 66.666 gives "66.7" and 100.0 gives "100".
     */
    private String formatValue(double value) {
        return new DecimalFormat("#.#").format(value);
    }
}
