package com.vallenix.android.essay.prime_manual.analysis.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.ExpandableCardView;

import unnamed.ViewFinder;

public class ShenlunManualAnalysisPanel_ViewBinding implements Unbinder {
    private ShenlunManualAnalysisPanel target;

    public ShenlunManualAnalysisPanel_ViewBinding(ShenlunManualAnalysisPanel target, View source) {
        this.target = target;

        target.questionTypeView = ViewFinder.findRequiredView(source, R.id.question_type_view, "field 'questionTypeView'", TextView.class);
        target.videoAnalysisView = ViewFinder.findRequiredView(source, R.id.video_analysis_view, "field 'videoAnalysisView'", ExpandableCardView.class);
        target.questionAnalysisView = ViewFinder.findRequiredView(source, R.id.question_analysis_view, "field 'questionAnalysisView'", ExpandableCardView.class);
        target.globalAnalysisView = ViewFinder.findRequiredView(source, R.id.global_analysis_view, "field 'globalAnalysisView'", ExpandableCardView.class);
        target.myAnswerView = ViewFinder.findRequiredView(source, R.id.my_answer_view, "field 'myAnswerView'", ExpandableCardView.class);
        // This is the only optional lookup, so the field can be null when the layout lacks
        // answer_view_big_image. It also gets no type check, because the field is a plain View.
        target.answerViewBigImageView = ViewFinder.findOptionalView(source, R.id.answer_view_big_image, "field 'answerViewBigImageView'");
        target.advantageView = ViewFinder.findRequiredView(source, R.id.advantage_view, "field 'advantageView'", ExpandableCardView.class);
        target.disadvantageView = ViewFinder.findRequiredView(source, R.id.disadvantage_view, "field 'disadvantageView'", ExpandableCardView.class);
        target.commentSolutionView = ViewFinder.findRequiredView(source, R.id.comment_solution_view, "field 'commentSolutionView'", ExpandableCardView.class);
        target.solutionView = ViewFinder.findRequiredView(source, R.id.solution_view, "field 'solutionView'", ExpandableCardView.class);
        target.demonstrateView = ViewFinder.findRequiredView(source, R.id.demonstrate_view, "field 'demonstrateView'", ExpandableCardView.class);
        target.sourceView = ViewFinder.findRequiredView(source, R.id.source_view, "field 'sourceView'", ExpandableCardView.class);
    }
}
