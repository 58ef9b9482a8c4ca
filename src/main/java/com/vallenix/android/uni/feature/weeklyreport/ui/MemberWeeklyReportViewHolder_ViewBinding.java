/*
 * Connects the package-private view fields of a MemberWeeklyReportViewHolder to the views in its
 * inflated layout, and clears them again. The constructor looks up each id under source through
 * ButterKnife's Utils and casts the view to the field's type. A missing view or one of the wrong
 * class fails at bind time rather than at first use. unbind reverses this by dropping the target
 * reference and then nulling every field, and it works only once per binding.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.CircleScoreChartView;

import butterknife.internal.Utils;

public class MemberWeeklyReportViewHolder_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private MemberWeeklyReportViewHolder target;

    /**
     * source is the root whose subtree is searched, the holder's itemView here. Each description
     * string names the field in the exception thrown when its id is absent or has the wrong type.
     */
    public MemberWeeklyReportViewHolder_ViewBinding(MemberWeeklyReportViewHolder target, View source) {
        this.target = target;
        target.circleScoreChartView = Utils.findRequiredViewAsType(source, R.id.circle_score_chart_view, "field 'circleScoreChartView'", CircleScoreChartView.class);
        target.provinceRankChangeView = Utils.findRequiredViewAsType(source, R.id.province_rank_change_view, "field 'provinceRankChangeView'", TextView.class);
        target.provinceRankIconView = Utils.findRequiredViewAsType(source, R.id.province_rank_icon_view, "field 'provinceRankIconView'", ImageView.class);
        target.provinceRankTextView = Utils.findRequiredViewAsType(source, R.id.province_rank_text_view, "field 'provinceRankTextView'", TextView.class);
        target.answerCountChangeView = Utils.findRequiredViewAsType(source, R.id.answer_count_change_view, "field 'answerCountChangeView'", TextView.class);
        target.answerCountChangeIconView = Utils.findRequiredViewAsType(source, R.id.answer_count_change_icon_view, "field 'answerCountChangeIconView'", ImageView.class);
        target.answerCountTextView = Utils.findRequiredViewAsType(source, R.id.answer_count_text_view, "field 'answerCountTextView'", TextView.class);
        target.correctRateChangeView = Utils.findRequiredViewAsType(source, R.id.correct_rate_change_view, "field 'correctRateChangeView'", TextView.class);
        target.correctRateChangeIconView = Utils.findRequiredViewAsType(source, R.id.correct_rate_change_icon_view, "field 'correctRateChangeIconView'", ImageView.class);
        target.correctRateTextView = Utils.findRequiredViewAsType(source, R.id.correct_rate_text_view, "field 'correctRateTextView'", TextView.class);
        target.answerSpeedChangeView = Utils.findRequiredViewAsType(source, R.id.answer_speed_change_view, "field 'answerSpeedChangeView'", TextView.class);
        target.answerSpeedChangeIconView = Utils.findRequiredViewAsType(source, R.id.answer_speed_change_icon_view, "field 'answerSpeedChangeIconView'", ImageView.class);
        target.answerSpeedTextView = Utils.findRequiredViewAsType(source, R.id.answer_speed_text_view, "field 'answerSpeedTextView'", TextView.class);
        // arrowView is declared as a plain View, so no type check is made for it.
        target.arrowView = Utils.findRequiredView(source, R.id.arrow_view, "field 'arrowView'");
    }

    @Override
    public void unbind() {
        MemberWeeklyReportViewHolder target = this.target;
        // A second unbind throws instead of passing silently, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means this binding no longer keeps the holder reachable.
        this.target = null;
        target.circleScoreChartView = null;
        target.provinceRankChangeView = null;
        target.provinceRankIconView = null;
        target.provinceRankTextView = null;
        target.answerCountChangeView = null;
        target.answerCountChangeIconView = null;
        target.answerCountTextView = null;
        target.correctRateChangeView = null;
        target.correctRateChangeIconView = null;
        target.correctRateTextView = null;
        target.answerSpeedChangeView = null;
        target.answerSpeedChangeIconView = null;
        target.answerSpeedTextView = null;
        target.arrowView = null;
    }
}
