/*
 * ButterKnife binding for ShenlunMyAnswerDiagnoseView. It assigns each annotated field from a view
 * id in the inflated layout and clears those fields again on unbind. A required lookup fails with
 * an exception naming the field if the id is missing or the view has the wrong type.
 */
package com.vallenix.android.question.common.ui.shenlun.my_answer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;
import com.vallenix.android.ubb.UbbView;

import butterknife.internal.Utils;

public class ShenlunMyAnswerDiagnoseView_ViewBinding implements Unbinder {
    private ShenlunMyAnswerDiagnoseView target;

    /**
     * The ids issue_label, issue, divider, advantage_label and advantage must all exist in the
     * layout that init inflates, or construction throws.
     */
    public ShenlunMyAnswerDiagnoseView_ViewBinding(ShenlunMyAnswerDiagnoseView target, View source) {
        this.target = target;

        target.issueLabelView = Utils.findRequiredViewAsType(source, R.id.issue_label, "field \'issueLabelView\'", TextView.class);
        target.issueUbbView = Utils.findRequiredViewAsType(source, R.id.issue, "field \'issueUbbView\'", UbbView.class);
        target.dividerView = Utils.findRequiredView(source, R.id.divider, "field \'dividerView\'");
        target.advantageLabelView = Utils.findRequiredViewAsType(source, R.id.advantage_label, "field \'advantageLabelView\'", TextView.class);
        target.advantageUbbView = Utils.findRequiredViewAsType(source, R.id.advantage, "field \'advantageUbbView\'", UbbView.class);
    }

    @Override
    public void unbind() {
        ShenlunMyAnswerDiagnoseView target = this.target;
        // Unbinding twice is rejected. Clearing target first makes any later call fail fast
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.issueLabelView = null;
        target.issueUbbView = null;
        target.dividerView = null;
        target.advantageLabelView = null;
        target.advantageUbbView = null;
    }
}
