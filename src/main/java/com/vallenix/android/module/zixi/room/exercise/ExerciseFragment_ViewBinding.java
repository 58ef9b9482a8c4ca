/*
 * Binds the exercise fragment's view fields to views found by id in its inflated layout, and
 * clears them again. The constructor looks up each view as required, failing when one is missing,
 * and casts the typed ones. unbind nulls every field and the target, so a second call throws
 * IllegalStateException.
 */
package com.vallenix.android.module.zixi.room.exercise;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.module.zixi.R;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.question.common.view.QuestionIndexView;

import butterknife.internal.Utils;

public class ExerciseFragment_ViewBinding implements Unbinder {
    private ExerciseFragment target;

    /**
     * Every lookup is required, so the layout must contain all eight ids, including the bar item
     * ids that the fragment also toggles by id.
     */
    public ExerciseFragment_ViewBinding(ExerciseFragment fragment, View source) {
        this.target = fragment;
        fragment.barDownload = Utils.findRequiredView(source, R.id.question_bar_download, "field 'barDownload'");
        fragment.barScratch = Utils.findRequiredView(source, R.id.question_bar_scratch, "field 'barScratch'");
        fragment.barAnswerCard = Utils.findRequiredView(source, R.id.question_bar_answercard, "field 'barAnswerCard'");
        fragment.exerciseBar = Utils.findRequiredViewAsType(source, R.id.question_bar, "field 'exerciseBar'", ExerciseBar.class);
        fragment.barMore = Utils.findRequiredView(source, R.id.question_bar_more, "field 'barMore'");
        fragment.barMark = Utils.findRequiredView(source, R.id.question_bar_mark, "field 'barMark'");
        fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        fragment.questionIndexView = Utils.findRequiredViewAsType(source, R.id.question_index, "field 'questionIndexView'", QuestionIndexView.class);
    }

    /**
     * Clearing target first makes a repeated call fail instead of nulling the fields a second
     * time.
     */
    @Override
    public void unbind() {
        ExerciseFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.barDownload = null;
        fragment.barScratch = null;
        fragment.barAnswerCard = null;
        fragment.exerciseBar = null;
        fragment.barMore = null;
        fragment.barMark = null;
        fragment.viewPager = null;
        fragment.questionIndexView = null;
    }
}
