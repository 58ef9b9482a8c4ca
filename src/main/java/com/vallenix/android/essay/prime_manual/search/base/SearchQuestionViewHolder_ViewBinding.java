/*
 * Connects SearchQuestionViewHolder's three view fields to views found by id in the row, and
 * clears them again on unbind. The constructor fails through findRequiredViewAsType when a
 * required view is absent or has another type.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ubb.UbbView;

import unnamed.R;
import butterknife.internal.Utils;

public class SearchQuestionViewHolder_ViewBinding implements Unbinder {
    private SearchQuestionViewHolder target;

    public SearchQuestionViewHolder_ViewBinding(SearchQuestionViewHolder target, View source) {
        this.target = target;

        target.materialTitleView = Utils.findRequiredViewAsType(source,
                R.id.material_title_view, "field 'materialTitleView'", UbbView.class);
        target.questionTitleView = Utils.findRequiredViewAsType(source,
                R.id.question_title_view, "field 'questionTitleView'", UbbView.class);
        target.sourceView = Utils.findRequiredViewAsType(source,
                R.id.source_view, "field 'sourceView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target reference is cleared before the fields, so a second unbind call throws
        // instead of clearing twice.
        SearchQuestionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.materialTitleView = null;
        target.questionTitleView = null;
        target.sourceView = null;
    }
}
