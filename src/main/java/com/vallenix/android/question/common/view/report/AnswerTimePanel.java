/*
 * Shows answer time statistics: a description parsed from HTML, the total time as minutes and
 * seconds with small unit labels, and a percent circle chart of answer counts per speed type. init
 * inflates the layout, configures the chart and fills the shared speed-to-color map. bindAnalysis
 * keeps only the speed types with a positive count and orders them by speedOrder, which keeps the
 * colors and data arrays aligned index by index. SpanTextBuilder builds the duration text by
 * joining plain and styled segments.
 */
package com.vallenix.android.question.common.view.report;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.R;
import com.vallenix.android.ui.chart.PercentCircleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerTimePanel extends FbLinearLayout {
    @BindView
    TextView descView;
    @BindView
    PercentCircleView chatView;
    @BindView
    TextView totalTime;

    /**
     * The map is static, so every instance shares it. Each init puts the same four resource colors
     * into it, and bindAnalysis reads it, so at least one init must have run before binding.
     */
    private static Map<Integer, Integer> speedColors = new HashMap<>();
    // 速度类型的显示顺序：正常、快、慢、未作答
    private static int[] speedOrder = new int[] {1, 3, 2, 4};

    public AnswerTimePanel(Context context) {
        super(context);
    }

    public AnswerTimePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerTimePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.report_answer_time_analysis_view, this);
        ButterKnife.bind(this);
        // The chart allows slices of any size, draws a shadow and leaves a 10 degree gap between
        // items.
        chatView.setMinAngle(0);
        chatView.setShadowEnable(true);
        chatView.setItemGapAngle(10f);

        speedColors.put(1,
                getResources().getColor(R.color.report_answer_time_analysis_speed_normal));
        speedColors.put(3,
                getResources().getColor(R.color.report_answer_time_analysis_speed_fast));
        speedColors.put(2,
                getResources().getColor(R.color.report_answer_time_analysis_speed_slow));
        speedColors.put(4,
                getResources().getColor(R.color.report_answer_time_analysis_speed_not_answer));
    }

    /**
     * Items with a count of 0 or less are left out of the chart. If two items share a type, the
     * later count replaces the earlier one. For example, type 1 with 5, type 2 with 0 and type 3
     * with 3 give the map {1:5, 3:3}. That yields arrays of size 2 filled in speedOrder: the
     * normal and fast colors, with data [5, 3].
     */
    public void bindAnalysis(int totalTimeValue, ExerciseReport.AnswerTimeAnalysis answerTimeAnalysis) {
        descView.setText(Html.fromHtml(answerTimeAnalysis.desc));
        totalTime.setText(formatDuration(totalTimeValue));
        Map<Integer, Integer> speedAnalysis = new HashMap<>();
        for (ExerciseReport.AnswerTimeAnalysis.TimeItem item : answerTimeAnalysis.answerTimeItems) {
            if (item.count > 0) {
                speedAnalysis.put(Integer.valueOf(item.type), item.count);
            }
        }
        int[] colors = new int[speedAnalysis.size()];
        float[] data = new float[speedAnalysis.size()];
        int i = 0;
        // Walking speedOrder rather than the HashMap fixes the slice order, since the map has no
        // defined iteration order.
        for (Integer type : speedOrder) {
            if (speedAnalysis.containsKey(type)) {
                colors[i] = speedColors.get(type);
                data[i] = speedAnalysis.get(type);
                i++;
            }
        }
        chatView.setColor(colors);
        chatView.setData(data);
    }

    /**
     * Takes a duration in seconds. 125 gives "2" followed by a small "min", then "5" followed by a
     * small "sec". 60 gives only "1min", because the zero seconds are skipped, and 0 gives empty
     * text.
     */
    private static CharSequence formatDuration(int duration) {
        SpanTextBuilder builder = new SpanTextBuilder();
        if (duration >= 60) {
            builder.appendText(duration / 60 + "");
            builder.appendSpan("min", new AbsoluteSizeSpan(12, true));
        }
        // Only the remainder after whole minutes is shown as seconds, so 125 leaves 5.
        duration = duration % 60;
        if (duration != 0) {
            builder.appendText(duration + "");
            builder.appendSpan("sec", new AbsoluteSizeSpan(12, true));
        }
        return builder.build();
    }

    /**
     * Collects text segments in order and builds one SpannableStringBuilder from them. Segments
     * without a style add plain text, and each styled segment gets its span over exactly its own
     * characters.
     */
    public static class SpanTextBuilder {
        private List<Segment> segments = new ArrayList<>();

        public SpanTextBuilder appendText(String text) {
            segments.add(new Segment(text));
            return this;
        }

        public SpanTextBuilder appendSpan(String text, CharacterStyle style) {
            segments.add(new Segment(text, style));
            return this;
        }

        public SpannableStringBuilder build() {
            StringBuffer buffer = new StringBuffer();
            for (Segment segment : segments) {
                buffer.append(segment.text);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(buffer);
            // start tracks each segment's offset in the joined text and advances by every
            // segment's length, styled or not. For "2","min","5","sec", the spans fall at 1 to 4
            // and 5 to 8.
            int start = 0;
            for (Segment segment : segments) {
                if (segment.style == null) {
                    start += segment.text.length();
                } else {
                    builder.setSpan(segment.style, start, start + segment.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += segment.text.length();
                }
            }
            return builder;
        }
        
        /**
         * A null style marks plain text, which build skips when applying spans.
         */
        static class Segment {
            public String text;
            public CharacterStyle style;

            public Segment(String text) {
                this.text = text;
            }

            public Segment(String text, CharacterStyle style) {
                this.text = text;
                this.style = style;
            }
        }
        
    }
}
