/*
 * Inflates the no-exam analysis layout into a parent and binds its views. On bind it shows a
 * coloured not-attended tip and hands the lesson detail to a ScoreView placed in the score
 * container. The ScoreView is created on the first bind and reused afterwards.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;

import unnamed.R;

public class JamAnalysisNoExamView {
    @BindView
    ConstraintLayout rootContainer;
    @BindView
    TextView tvExamTip;
    @BindView
    TextView tvTask;
    @BindView
    ViewGroup scoreContainer;

    private Context context;

    ScoreView scoreView;

    public JamAnalysisNoExamView(Context context, ViewGroup parent) {
        this.context = context;
        // Passing parent as root attaches the inflated layout to it, which is why the binding then
        // searches parent for the views.
        LayoutInflater.from(context).inflate(R.layout.mkds_jam_analysis_no_exam_view, parent);
        ButterKnife.bind(this, parent);
    }

    public void bind(JamAnalysisLessonDetail lessonDetail) {
        // The tip text is wrapped in a span coloured from a colour resource rather than set as
        // plain text.
        SpannableStringBuilder sb = new SpanUtils().append(context.getResources().getString(R.string.mkds_not_attend_jam))
                .setForegroundColor(context.getResources().getColor(R.color.mkds_color_afc0dd)).create();
        tvExamTip.setText(sb);

        // Lazy creation keeps one ScoreView per instance, however often bind runs.
        if (scoreView == null) {
            scoreView = new ScoreView(context, scoreContainer);
        }
        scoreView.bindLesson(lessonDetail);
    }

    public View getRootContainer() {
        return rootContainer;
    }
}
