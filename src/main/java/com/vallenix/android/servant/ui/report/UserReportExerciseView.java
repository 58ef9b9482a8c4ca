/*
 * Fills the study report's exercise summary panel from a SimpleUserReport: answer counts, rank out
 * of the total users, correct rate and three stat rows for time, check-in days and exercise count.
 * render converts raw values first (a missing rank becomes NUMBER_UNKNOWN, the correct rate
 * becomes a rounded percentage, the time is rescaled to a fitting unit), then passes each to its
 * MagicIntView with the same magicImmediately flag. getMagics exposes all eight animated numbers,
 * including those inside the stat rows, so the caller can start them together.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.IMagicGroup;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.protal.SimpleUserReport;

/**
 * 学习报告中的刷题评测汇总
 */
public class UserReportExerciseView extends FbLinearLayout implements IMagicGroup {
    @ViewId(R.id.text_answer_count) private MagicIntView answerCountView;
    @ViewId(R.id.text_max_answer_count) private MagicIntView maxAnswerCountView;
    @ViewId(R.id.text_my_rank) private MagicIntView myRankView;
    @ViewId(R.id.text_total_count) private MagicIntView totalCountView;
    @ViewId(R.id.text_correct_rate) private MagicIntView correctRateView;

    @ViewId(R.id.stat_item_answer_time) private UserReportExerciseStatItemView answerTimeView;
    @ViewId(R.id.stat_item_checkin_count) private UserReportExerciseStatItemView checkinCountView;
    @ViewId(R.id.stat_item_exercise_count) private UserReportExerciseStatItemView exerciseCountView;

    public UserReportExerciseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserReportExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserReportExerciseView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_user_report_exercise, this, true);
        setOrientation(VERTICAL);
        // Runs after inflation so the @ViewId fields bind to the inflated children.
        Injector.inject(this, this);
    }

    public void render(final SimpleUserReport report) {
        // Renders without starting animations at once, leaving them pending for the caller.
        render(report, false);
    }

    public void render(SimpleUserReport report, boolean magicImmediately) {
        answerCountView.render(report.getAnswerCount(), magicImmediately);
        maxAnswerCountView.render(report.getMaxQuestionCount(), magicImmediately);

        // A report without a count rank shows the unknown marker instead of a number.
        int rankIndex = MagicIntView.NUMBER_UNKNOWN;
        if (report.hasCountRankIndex()) {
            rankIndex = report.getCountRankIndex();
        }
        myRankView.render(rankIndex, magicImmediately);
        totalCountView.render(report.getTotalUserCount(), magicImmediately);
        // 四舍五入
        int correctRate = Math.round((float)report.getCorrectCount() / (float)report.getAnswerCount() * 100);
        correctRateView.render(correctRate, magicImmediately);
        checkinCountView.render(report.getExerciseDay(), magicImmediately);
        // 使用时间，这里进行动态单位调整
        String timeUnit = getContext().getString(R.string.second);
        int time = report.getExerciseTime();
        // Only values strictly above a threshold change unit: 5400 s becomes round(1.5) = 2 hours,
        // 3600 s becomes 60 minutes, 90 s becomes 2 minutes, and 60 s stays 60 seconds.
        if (time > 3600) {
            timeUnit = getContext().getString(R.string.hour);
            time = Math.round((float)time / (float)3600);
        } else if (time > 60) {
            timeUnit = getContext().getString(R.string.minute);
            time = Math.round((float)time / (float)60);
        }
        // The unit is set before the number so both change in the same render.
        answerTimeView.renderUnit(timeUnit);
        answerTimeView.render(time, magicImmediately);
        exerciseCountView.render(report.getExerciseCount(), magicImmediately);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.id.container_answer_stat, R.color.bg_report_forecast);
        getThemePlugin().applyBackgroundColor(this, R.id.container_exercise_stat, R.color.bg_report_stat);

        getThemePlugin().applyBackgroundColor(this, R.id.solid_line, R.color.text_report_forecast);
        getThemePlugin().applyBackgroundDrawable(this, R.id.dash_line, R.drawable.shape_report_dash_line);

        getThemePlugin().applyTextColor(answerCountView, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(myRankView, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(totalCountView, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(maxAnswerCountView, R.color.text_report_forecast);

        getThemePlugin().applyTextColor(correctRateView, R.color.text_report_forecast);

        getThemePlugin().applyTextColor(this, R.id.text_rank_label, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_rank_sep, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_correct_rate_label, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_correct_rate_unit, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_answer_count_label, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_answer_count_unit, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_max_answer_count_label, R.color.text_report_forecast);
    }

    @Override
    public IMagicView[] getMagics() {
        // Collects the five numbers of this panel and the number inside each of the three stat
        // rows.
        return new IMagicView[]{
                answerCountView, maxAnswerCountView, myRankView, totalCountView, correctRateView,
                answerTimeView.getMagic(), checkinCountView.getMagic(), exerciseCountView.getMagic()
        };
    }
}
