package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;

/** The score analysis of an essay answer: the score it got of the question's. */
public class EssayScoreAnalysisView extends FbLinearLayout {

    public EssayScoreAnalysisView(Context context) {
        super(context);
    }

    public EssayScoreAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.essay_score_analysis_content_view, this, true);
    }

    public void bindScoreAnalysis(QuestionAnalysis analysis, int questionType) {
        ((TextView) findViewById(R.id.score_view)).setText(format(analysis.getScore()));
        ((TextView) findViewById(R.id.total_score_view)).setText("/" + format(analysis.getDPresetScore()));
        if (analysis.getType() != null) {
            ((TextView) findViewById(R.id.text_view)).setText(analysis.getType());
        }
    }

    private static String format(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
