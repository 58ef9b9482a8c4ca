/*
 * Fills the solution activity's scratch icon, answer-card button, more button, pager and question
 * index header by id from the inflated view. Each lookup is required and fails with the field name
 * if the view is missing; typed lookups also check the class. unbind does nothing, so the fields
 * keep their references after it runs.
 */
package com.vallenix.android.shenlun.trainingcamp.solution;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.shenlun.trainingcamp.R;

import butterknife.internal.Utils;

public class SolutionActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose view fields the constructor fills.
     */
    public SolutionActivity target;

    @UiThread
    public SolutionActivity_ViewBinding(SolutionActivity target, View source) {
        this.target = target;

        target.scratchView = Utils.findRequiredViewAsType(source, R.id.question_bar_scratch, "field 'scratchView'", ImageView.class);
        target.answerCardView = Utils.findRequiredView(source, R.id.question_bar_answercard, "field 'answerCardView'");
        target.moreView = Utils.findRequiredView(source, R.id.question_bar_more, "field 'moreView'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.question_view_pager, "field 'viewPager'", ViewPager.class);
        target.questionIndex = Utils.findRequiredViewAsType(source, R.id.question_index, "field 'questionIndex'", QuestionIndexView.class);
    }

    @Override
    public void unbind() {
    }
}
