/*
 * Shows one question of an essay report as a title line and a one-line summary. The summary covers
 * the full score, the score earned and the time used. Each of two bind methods takes a different
 * report model and builds the same two strings from it. The showTotalScore flag chooses which time
 * field is shown, and in bindAnalysis it also chooses which full score field is used.
 */
package com.vallenix.android.essay.feature.exercise.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.QuestionDiagnose;

import unnamed.StringUtils;
import unnamed.ScoreFormatter;
import unnamed.TimeFormatter;

public class EssayReportQuestionItemView extends FbLinearLayout {

    private TextView titleView;
    private TextView descView;

    public EssayReportQuestionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EssayReportQuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EssayReportQuestionItemView(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initViews(context, inflater, attrs);
        inflater.inflate(R.layout.essay_report_question_item_view, this);
        // Uses a selector background so the row gives visual feedback when pressed.
        setBackgroundResource(R.drawable.selector_list_item_bg);
        titleView = (TextView) findViewById(R.id.question_title);
        descView = (TextView) findViewById(R.id.question_desc);
    }

    /**
     * Builds the title from the question order and adds the type after four spaces only when the
     * type is not empty. For example, order 3 with an empty type gives "问题3".
     */
    public void bindDiagnose(QuestionDiagnose diagnose, boolean showTotalScore) {
        String title = "问题" + diagnose.getQuestionOrder();
        if (!StringUtils.isEmpty(diagnose.getType())) {
            title += "    " + diagnose.getType();
        }
        titleView.setText(title);

        // With showTotalScore set, the time comes from getTime; otherwise it comes from
        // getElapsedTime. Either value goes through the same duration formatter.
        long time = showTotalScore ? diagnose.getTime() : diagnose.getElapsedTime();
        String timeText = TimeFormatter.formatDuration(time);
        // Here the full score is inserted as returned by getPresetScore, while the earned score
        // goes through ScoreFormatter.
        String descText = String.format("满分%s分，得分%s分，用时%s",
                diagnose.getPresetScore(), ScoreFormatter.formatScore(diagnose.getScore()), timeText);
        descView.setText(descText);
    }

    /**
     * Produces the same title and summary layout as bindDiagnose, but from a QuestionAnalysis.
     */
    public void bindAnalysis(QuestionAnalysis analysis, boolean showTotalScore) {
        String title = "问题" + analysis.getQuestionOrder();
        if (!StringUtils.isEmpty(analysis.getType())) {
            title += "    " + analysis.getType();
        }
        titleView.setText(title);

        long time = showTotalScore ? analysis.getTime() : analysis.getElapsedTime();
        String timeText = TimeFormatter.formatDuration(time);
        // Both scores go through ScoreFormatter. The full score comes from getPresetScore when
        // showTotalScore is set and from getDPresetScore otherwise.
        String descText = String.format("满分%s分，得分%s分，用时%s",
                ScoreFormatter.formatScore(showTotalScore ? analysis.getPresetScore() : analysis.getDPresetScore()), ScoreFormatter.formatScore(analysis.getScore()), timeText);
        descView.setText(descText);
    }
}
