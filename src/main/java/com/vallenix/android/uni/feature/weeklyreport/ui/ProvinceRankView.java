/*
 * Shows a member's province ranking for a week. init inflates the layout into this view and binds
 * the annotated fields. bindRank then fills them from the current week's item, and it compares
 * with last week's item only when both have the same quiz id. bindRank relies on init having
 * inflated and bound the views first.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportItem;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.PyramidChartView;

import java.text.DecimalFormat;

public class ProvinceRankView extends FbLinearLayout {
  @BindView
  TextView titleRankTextView;

  @BindView
  PyramidChartView pyramidChartViewView;

  @BindView
  TextView userCountView;

  @BindView
  TextView rankChangeTextView;

  @BindView
  TextView rankSurpassTextView;

  public ProvinceRankView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ProvinceRankView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProvinceRankView(Context context) {
    super(context);
  }

  @Override
  public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    super.init(context, inflater, attrs);
    inflater.inflate(2131494547, this, true);
    // Binding must follow inflate, because the annotated views exist only once the layout is
    // attached to this.
    ButterKnife.bind(this);
  }

  public void bindRank(WeeklyReportItem currentWeekItem, WeeklyReportItem lastWeekItem) {
    int rankIndex = currentWeekItem.getRankIndex();
    int userCount = currentWeekItem.getMeta().getUserCount();
    titleRankTextView.setText(String.valueOf(rankIndex));
    userCountView.setText("总" + userCount + "人");
    pyramidChartViewView.setData(rankIndex, userCount);
    // Surpass rate is the share of users ranked below this one, computed in double to avoid
    // integer division and shown with at most one decimal. Rank 3 of 7 gives 4*100/7 = 57.14...,
    // shown as "57.1%". Rank 10 of 200 gives "95%", with no trailing zero.
    DecimalFormat decimalFormat = new DecimalFormat("#.#");
    String surpassRate = decimalFormat.format(((double) (userCount - rankIndex)) * 100 / userCount)
        + "%";
    rankSurpassTextView.setText(surpassRate);

    // A lower rank number counts as better, so a drop in rankIndex is shown with "+". Rank 5 after
    // 8 gives change -3 and the text "+3"; rank 8 after 5 gives "-3". With no previous item, or a
    // different quiz id, the text is "+0".
    if (lastWeekItem != null && currentWeekItem.getQuizId() == lastWeekItem.getQuizId()) {
      int change = currentWeekItem.getRankIndex() - lastWeekItem.getRankIndex();
      if (change <= 0) {
        rankChangeTextView.setText("+" + Math.abs(change));
      } else {
        rankChangeTextView.setText("-" + change);
      }
    } else {
      rankChangeTextView.setText("+0");
    }
  }
}
