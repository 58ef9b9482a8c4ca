/*
 * Binds the answer card's RecyclerView field by id from the source view and clears it again on
 * unbind.
 */
package com.vallenix.android.gwy.question.exercise.solution;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class SolutionAnswerCardFragment_ViewBinding implements Unbinder {
    private SolutionAnswerCardFragment target;

    public SolutionAnswerCardFragment_ViewBinding(SolutionAnswerCardFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.answer_card_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SolutionAnswerCardFragment target = this.target;
        // Because target is nulled first, a repeated unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
