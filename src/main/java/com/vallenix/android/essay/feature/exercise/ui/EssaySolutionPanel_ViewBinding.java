/*
 * Binds the solutionCardView field of an EssaySolutionPanel to the ExpandableCardView with id
 * solution_card_view found under the given view. unbind() later clears both the panel reference
 * and that field.
 */
package com.vallenix.android.essay.feature.exercise.ui;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.ExpandableCardView;

import butterknife.internal.Utils;

public class EssaySolutionPanel_ViewBinding implements Unbinder {
    private EssaySolutionPanel panel;

    public EssaySolutionPanel_ViewBinding(EssaySolutionPanel panel, View view) {
        this.panel = panel;
        panel.solutionCardView = Utils.findRequiredViewAsType(view, R.id.solution_card_view, "field 'solutionCardView'", ExpandableCardView.class);
    }

    @Override
    public void unbind() {
        EssaySolutionPanel panel = this.panel;
        if (panel == null) {
            // The panel reference is nulled on the first unbind(), so any second call ends up here
            // and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.panel = null;
            panel.solutionCardView = null;
        }
    }
}
