/*
 * Renders one weekly-report card about how many questions were answered: a headline total, a pie
 * chart of answers per keypoint with a legend beneath it, the change against the previous report,
 * and an average per user. The constructor inflates the layout and binds the annotated views. bind
 * then fills them in a fixed order, building pieDataList first because both the chart and
 * addAnnotations read it. The palette, the pie list and the legend rows are rebuilt on every bind,
 * so a recycled holder shows nothing left over from an earlier item.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportItem;
import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportKeypoint;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.PieChartView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ViewInflateUtils;
import unnamed.PieItem;
import com.google.common.base.Preconditions;
import unnamed.WeeklyReportBinder;

public class AnswerCountViewHolder extends RecyclerView.ViewHolder implements WeeklyReportBinder {
    /**
     * Fill colours for the pie slices, in keypoint order. initColors sets this list, and bind
     * calls initColors before the slice loop reads it.
     */
    private List<Integer> colors;

    @BindView(R.id.title_count_text_view)
    TextView titleCountTextView;
    @BindView(R.id.pie_chart_view)
    PieChartView pieChartView;
    @BindView(R.id.pie_chart_annotation_container)
    ViewGroup pieChartAnnotationContainer;
    @BindView(R.id.count_change_text_view)
    TextView countChangeTextView;
    @BindView(R.id.count_avg_text_view)
    TextView countAvgTextView;
    @BindView(R.id.arrow_view)
    View arrowView;
    @BindView(R.id.comment_view)
    TextView commentView;
    /**
     * Slices for the current bind. bind clears and refills this list, and then the chart and
     * addAnnotations both read it.
     */
    private List<PieItem> pieDataList = new ArrayList<>();

    public AnswerCountViewHolder(ViewGroup parent) {
        super(ViewInflateUtils.inflate(parent, R.layout.weekly_report_answer_count_view, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(WeeklyReportItem current, WeeklyReportItem pre, String comment, View.OnClickListener arrowClickListener, boolean isHideArrow) {
        bindArrow(arrowClickListener, isHideArrow);

        // Guava throws NullPointerException here when comment is null, which happens before the
        // comment, chart or count views are touched.
        Preconditions.checkNotNull(comment);
        commentView.setVisibility(View.VISIBLE);
        commentView.setText(comment);

        initColors();
        titleCountTextView.setText(String.valueOf(current.getAnswerCount()));
        // keypoints must be non-null. An empty array gives an empty pie and a legend made of one
        // empty row.
        WeeklyReportKeypoint[] keypoints = current.getKeypoints();
        pieDataList.clear();
        //饼状图
        for (int i = 0; i < keypoints.length; i++) {
            // Keypoints beyond the eight palette entries fall back to the gray resource colour, so
            // a ninth slice is gray.
            int color = itemView.getResources().getColor(R.color.gray_bg_default);
            if (colors.size() > i) {
                color = colors.get(i);
            }
            String name = keypoints[i].getName();
            // Names longer than four characters are cut to their first four, so a six-character
            // name keeps only characters 0 to 3.
            if (name.length() > 4) {
                name = name.substring(0, 4);
            }
            PieItem item = new PieItem(name, keypoints[i].getAnswerCount(), color);
            pieDataList.add(item);
        }

        pieChartView.setPieDataList(pieDataList);
        addAnnotations();

        //做题数的增量
        if (pre == null) {
            countChangeTextView.setText("+0");
        } else {
            // This is the plain difference of the totals. 12 now and 9 before gives "+3", and 5
            // and 8 gives "-3" through String.valueOf. Equal totals give "0" with no plus sign.
            int change = current.getAnswerCount() - pre.getAnswerCount();
            if (change > 0) {
                countChangeTextView.setText("+" + change);
            } else {
                countChangeTextView.setText(String.valueOf(change));
            }
        }
        //平均做题数
        int userCount = current.getMeta().getUserCount();
        int answerCount = current.getMeta().getAnswerCount();
        double avg = 0;
        // Guarding userCount keeps a zero or negative user count out of the division. In that case
        // avg stays 0 and shows as "0".
        if (userCount > 0) {
            avg = answerCount / (double) userCount;
        }

        // "#.#" keeps at most one decimal and drops a trailing zero. 45 answers over 10 users is
        // 4.5 and shows "4.5", 40 over 10 shows "4", and 2 over 3 shows "0.7".
        countAvgTextView.setText(new DecimalFormat("#.#").format(avg));
    }

    private void initColors() {
        colors = new ArrayList<>();
        colors.add(Color.parseColor("#3C7CFC"));
        colors.add(Color.parseColor("#FF6054"));
        colors.add(Color.parseColor("#FFC040"));
        colors.add(Color.parseColor("#90CE6E"));
        colors.add(Color.parseColor("#60C0EF"));
        colors.add(Color.parseColor("#FF884C"));
        colors.add(Color.parseColor("#C44CFF"));
        colors.add(Color.parseColor("#FF4CA6"));
    }

    /**
     * Builds the legend under the chart from pieDataList, in rows of at most three entries, each a
     * coloured dot followed by a "name：count题" label. The first row is added before the loop, so
     * seven items give rows of 3, 3 and 1, and an empty list still leaves one empty row.
     */
    private void addAnnotations() {
        pieChartAnnotationContainer.removeAllViews();
        LinearLayout linearLayout = createAnnotationRow();
        pieChartAnnotationContainer.addView(linearLayout);

        int index = 0;
        for (PieItem item : pieDataList) {
            if (index == 3) {
                //每一行只显示三个
                linearLayout = createAnnotationRow();
                pieChartAnnotationContainer.addView(linearLayout);
                index = 0;
            }
            //点
            View view = new View(itemView.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(7.0F), DisplayUtils.dp2px(7.0F));
            // index is reset to 0 at each new row, so this test picks out the first dot of every
            // row for the wider margin.
            if (index == 0) {
                params.leftMargin = DisplayUtils.dp2px(25.0F);
            } else {
                params.leftMargin = DisplayUtils.dp2px(15.0F);
            }
            params.topMargin = DisplayUtils.dp2px(5.0F);
            view.setLayoutParams(params);
            // mutate() gives this dot its own drawable state, so setColor does not recolour other
            // views built from the same shape resource.
            GradientDrawable drawable = (GradientDrawable) itemView.getResources().getDrawable(R.drawable.shape_week_report_small_point).mutate();
            drawable.setColor(item.getColor());
            view.setBackground(drawable);
            linearLayout.addView(view);
            //文字
            TextView textView = new TextView(itemView.getContext());
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = DisplayUtils.dp2px(5.0F);
            textView.setLayoutParams(textParams);
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor("#3C464F"));
            // The count also goes through "#.#", so whole counts show without decimals; for
            // example 12 shows as "12".
            textView.setText(item.getName() + "：" + new DecimalFormat("#.#").format(item.getCount()) + "题");
            linearLayout.addView(textView);
            index++;
        }
    }

    /**
     * Each legend row spans the parent's width, lays its children out left to right, and sits 10dp
     * below the row before it.
     */
    private LinearLayout createAnnotationRow() {
        LinearLayout linearLayout = new LinearLayout(itemView.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtils.dp2px(10.0F);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space in the layout. The listener is attached
     * even when the arrow is hidden.
     */
    private void bindArrow(View.OnClickListener onClickListener, boolean isHide) {
        arrowView.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        arrowView.setOnClickListener(onClickListener);
    }
}
