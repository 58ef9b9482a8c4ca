/*
 * Attaches the footer's capacity panel, chapter answer card and lecture banner fields to views
 * found by id, and nulls them again on unbind. Each lookup requires the id to resolve to the named
 * type, so an id or type change in the layout breaks construction of the binding.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.business.advert.lecture.RecExerciseReportBanner;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.question.ChapterAnswerCard;

import butterknife.internal.Utils;

public class ExercisePaperReportFooter_ViewBinding implements Unbinder {
    private ExercisePaperReportFooter target;

    public ExercisePaperReportFooter_ViewBinding(ExercisePaperReportFooter target, View source) {
        this.target = target;

        target.capacityPanel = Utils.findRequiredViewAsType(source, R.id.capacity_panel, "field 'capacityPanel'", CapacityPanel.class);
        // The answerCard field is looked up under the chapter_answer_card id, and the banner field
        // under recommend_exercise_banner, so the field names and ids differ here.
        target.answerCard = Utils.findRequiredViewAsType(source, R.id.chapter_answer_card, "field 'answerCard'", ChapterAnswerCard.class);
        target.recExerciseReportBanner = Utils.findRequiredViewAsType(source, R.id.recommend_exercise_banner, "field 'recExerciseReportBanner'", RecExerciseReportBanner.class);
    }

    @Override
    public void unbind() {
        ExercisePaperReportFooter target = this.target;
        // A second unbind throws IllegalStateException because the first one already cleared the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.capacityPanel = null;
        target.answerCard = null;
        target.recExerciseReportBanner = null;
    }
}
