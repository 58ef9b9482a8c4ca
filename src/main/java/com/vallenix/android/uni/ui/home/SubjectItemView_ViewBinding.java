/*
 * Connects a SubjectItemView to its layout by finding thirteen views by id under the source view
 * and assigning them to the target's package-private fields. unbind clears the same fields and
 * forgets the target, and throws if it is called twice. A missing id or a wrong view type stops
 * the constructor with an exception that names the field.
 */
package com.vallenix.android.uni.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.servant.ui.home.HomeCapacityProgress;

import butterknife.internal.Utils;

public class SubjectItemView_ViewBinding implements Unbinder {
    private SubjectItemView target;

    public SubjectItemView_ViewBinding(SubjectItemView target, View source) {
        this.target = target;

        // The indicator must be an ImageView, because bindKeypoint sets its drawable resource and
        // its level.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.tree_level_indicator, "field 'indicator'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.continuePractiseBtn = Utils.findRequiredViewAsType(source, R.id.continue_practise, "field 'continuePractiseBtn'", TextView.class);
        target.giantsOnlyView = Utils.findRequiredViewAsType(source, R.id.text_giants_only, "field 'giantsOnlyView'", TextView.class);
        target.choiceOnlyView = Utils.findRequiredViewAsType(source, R.id.text_choice_only, "field 'choiceOnlyView'", TextView.class);
        target.giantQuestionCountView = Utils.findRequiredViewAsType(source, R.id.text_giant_question_count, "field 'giantQuestionCountView'", TextView.class);
        // Found as plain View because bindKeypoint only toggles its visibility.
        target.capacityContainer = Utils.findRequiredView(source, R.id.container_capacity, "field 'capacityContainer'");
        target.answerCountText = Utils.findRequiredViewAsType(source, R.id.text_answer_count, "field 'answerCountText'", TextView.class);
        // The progress view must be a HomeCapacityProgress, because bindKeypoint calls setCapacity
        // on it.
        target.progress = Utils.findRequiredViewAsType(source, R.id.capacity_progress, "field 'progress'", HomeCapacityProgress.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.hashDivider = Utils.findRequiredView(source, R.id.hash_divider, "field 'hashDivider'");
        // Any ViewGroup is accepted, since updatePracticeSign only changes its visibility.
        target.practiceSignContainer = Utils.findRequiredViewAsType(source, R.id.practice_sign_container, "field 'practiceSignContainer'", ViewGroup.class);
        target.noQuestionLabelView = Utils.findRequiredViewAsType(source, R.id.no_question_label, "field 'noQuestionLabelView'", TextView.class);
    }

    @Override
    public void unbind() {
        SubjectItemView target = this.target;
        // Throws when bindings were already cleared, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen fields set in the constructor are nulled here, so the row keeps no view
        // references once unbound.
        target.indicator = null;
        target.textTitle = null;
        target.continuePractiseBtn = null;
        target.giantsOnlyView = null;
        target.choiceOnlyView = null;
        target.giantQuestionCountView = null;
        target.capacityContainer = null;
        target.answerCountText = null;
        target.progress = null;
        target.divider = null;
        target.hashDivider = null;
        target.practiceSignContainer = null;
        target.noQuestionLabelView = null;
    }
}
