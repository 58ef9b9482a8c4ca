/*
 * Renders the province-rank card of the weekly report: the current rank, the total user count, a
 * pyramid chart placing the rank among all users, the share of users ranked after it, the rank
 * change and a comment text. It inflates and binds its layout the same way the member card does.
 * It implements the same bind signature, and its arrow behaves the same way.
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
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.PyramidChartView;

import java.text.DecimalFormat;

import unnamed.WeeklyReportBinder;
import com.google.common.base.Preconditions;
import unnamed.ViewInflateUtils;

public class ProvinceRankViewHolder extends RecyclerView.ViewHolder implements WeeklyReportBinder {
    @BindView(R.id.title_rank_text_view)
    TextView titleRankTextView;
    @BindView(R.id.pyramid_chart_view)
    PyramidChartView pyramidChartViewView;
    @BindView(R.id.user_count_view)
    TextView userCountView;
    @BindView(R.id.rank_change_text_view)
    TextView rankChangeTextView;
    @BindView(R.id.rank_surpass_text_view)
    TextView rankSurpassTextView;
    @BindView(R.id.comment_view)
    TextView commentView;
    @BindView(R.id.arrow_view)
    View arrowView;

    public ProvinceRankViewHolder(ViewGroup parent) {
        super(ViewInflateUtils.inflate(parent, R.layout.weekly_report_province_rank_view, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(WeeklyReportItem item, WeeklyReportItem preItem, String comment, View.OnClickListener arrowViewClickListener, boolean isLast) {
        bindArrow(arrowViewClickListener, isLast);

        // A null comment throws before any view is updated, so callers must always supply text for
        // this card.
        Preconditions.checkNotNull(comment);
        // Visibility is set on every bind, so a recycled row always shows the comment.
        commentView.setVisibility(View.VISIBLE);
        commentView.setText(comment);

        int rank = item.getRankIndex();
        // getMeta() must return an object here, because the user count comes from it.
        int totalPeople = item.getMeta().getUserCount();
        titleRankTextView.setText(String.valueOf(rank));
        userCountView.setText("总" + totalPeople + "人");
        pyramidChartViewView.setData(rank, totalPeople);

        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // Share of users ranked after this one, to one decimal. Example: rank 20 of 200 gives 100
        // * 180 / 200 = 90, shown as "90%".
        String rankSurpassText = decimalFormat.format(100 * ((double) (totalPeople - rank)) / totalPeople) + "%";
        rankSurpassTextView.setText(rankSurpassText);

        // Ranks are compared only within the same quiz; with no previous item or a different quiz
        // the text is "+0".
        if (null != preItem && item.getQuizId() == preItem.getQuizId()) {
            // 可比较排名
            int change = item.getRankIndex() - preItem.getRankIndex();
            // A lower rank index is shown with "+". Example: 15 to 12 gives change -3 and text
            // "+3", while 12 to 15 gives "-3".
            if (change <= 0) {
                rankChangeTextView.setText("+" + Math.abs(change));
            } else {
                rankChangeTextView.setText("-" + change);
            }
        } else {
            rankChangeTextView.setText("+0");
        }
    }

    /**
     * INVISIBLE keeps the arrow's space on the last row; the click listener is set even then.
     */
    private void bindArrow(View.OnClickListener arrowViewClickListener, boolean isLast) {
        arrowView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        arrowView.setOnClickListener(arrowViewClickListener);
    }
}
