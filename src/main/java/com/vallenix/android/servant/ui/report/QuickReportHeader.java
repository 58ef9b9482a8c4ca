/*
 * Header of a quick exercise report: an answer card, the total and correct counts, and a key-point
 * section title. AppConfig.isGaozhong switches between two modes. In one mode the stat container
 * is shown, counts are set without animation, the question count and elapsed time are written out,
 * and the title is hidden. In the other mode counts animate and the title appears only when key
 * points exist. getMagics follows the same switch, so the animated views match what render set up.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.IMagicGroup;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.ExerciseReport;

public class QuickReportHeader extends FbLinearLayout implements IThemable, IMagicGroup {

    @ViewId(R.id.tree_title)
    private TextView treeTitleView;
    @ViewId(R.id.text_total_count)
    private MagicIntView totalCountView;
    @ViewId(R.id.text_correct_count)
    private MagicIntView correctCountView;
    @ViewId(R.id.answer_card_quick)
    private AnswerCardQuick answerCard;
    @ViewId(R.id.text_answer_count)
    private TextView answerCountView;
    @ViewId(R.id.text_answer_time)
    private TextView answerTimeView;

    @ViewId(R.id.container_exercise_stat)
    private View exerciseStatView;

    public QuickReportHeader(Context context) {
        super(context);
    }

    public QuickReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
        layoutInflater.inflate(R.layout.view_quick_report_header, this);
        Injector.inject(this, this);
        // The stat container's visibility is decided once here from config and is not changed by
        // render.
        exerciseStatView.setVisibility(AppConfig.getInstance().isGaozhong() ? View.VISIBLE : View.GONE);
    }

    public void render(ExerciseReport report, AnswerCardQuick.AnswerCardQuickDelegate answerCardDelegate) {
        // The delegate is attached to the answer card before the card renders the report.
        answerCardDelegate.delegate(answerCard);
        answerCard.render(report);
        if (CollectionUtils.isEmpty(report.getKeypoints())) {
            UIUtils.hideView(treeTitleView);
        }

        if (AppConfig.getInstance().isGaozhong()) {
            // These counts are set without animation, which is why getMagics returns no views in
            // this mode.
            totalCountView.renderWithoutMagic(report.getQuestionCount());
            correctCountView.renderWithoutMagic(report.getCorrectCount());
            answerCountView.setText(String.format("%d道", report.getQuestionCount()));
            int time = report.getElapsedTime();
            // Elapsed time is treated as seconds and raised to at least 60, so even a very short
            // session shows 1 minute.
            time = time < 60 ? 60 : time;
            // Rounds to whole minutes, for example 3725 s gives 62.08, which rounds to 62 minutes,
            // and so 1 hour 2 minutes. 89 s rounds to 1 minute, while 90 s rounds to 2 minutes.
            int totalMinute = Math.round(time / 60.0f);
            int hour = totalMinute / 60;
            int minute = totalMinute % 60;
            if (hour > 0) {
                // Once an hour is reached the minutes are always shown, even when 0, for example
                // 120 minutes gives 2 hours 0 minutes.
                answerTimeView.setText(String.format("%d小时%d分钟", hour, minute));
            } else {
                answerTimeView.setText(String.format("%d分钟", minute));
            }
            treeTitleView.setVisibility(View.GONE);
        } else {
            totalCountView.render(report.getQuestionCount());
            correctCountView.render(report.getCorrectCount());
            // Title is shown only when the report has key points.
            treeTitleView.setVisibility(CollectionUtils.isEmpty(report.getKeypoints()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(treeTitleView, R.color.text_report_section_title);
        getThemePlugin().applyTextColor(correctCountView, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(totalCountView, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(answerCountView, R.color.text_exercise_report_stat);
        getThemePlugin().applyTextColor(answerTimeView, R.color.text_exercise_report_stat);

        getThemePlugin().applyTextColor(this, R.id.text_correct_count_label, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_correct_unit, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_total_unit, R.color.text_report_forecast);

        getThemePlugin().applyTextColor(this, R.id.text_answer_card_label, R.color.text_report_section_title);
        getThemePlugin().applyTextColor(this, R.id.text_answer_count_label, R.color.text_exercise_report_stat_label);
        getThemePlugin().applyTextColor(this, R.id.text_answer_time_label, R.color.text_exercise_report_stat_label);

        getThemePlugin().applyBackgroundColor(this, R.id.container_report, R.color.bg_report_forecast);
        getThemePlugin().applyBackgroundColor(this, R.id.container_answer_card, R.color.bg_report_answer_card);
        getThemePlugin().applyBackgroundColor(this, R.id.container_exercise_stat, R.color.bg_exercise_report_stat);
    }

    @Override
    public IMagicView[] getMagics() {
        // Returns an empty array in the config mode where counts are not animated, and the two
        // count views otherwise. A new array is built on each call.
        if (AppConfig.getInstance().isGaozhong()) {
            return new IMagicView[0];
        } else {
            return new IMagicView[]{totalCountView, correctCountView};
        }
    }
}
