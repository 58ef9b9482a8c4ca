/*
 * Looks up the material title, question title and source views of a SearchEssayQuestionViewHolder
 * by id, typing the two titles as UbbView and the source as TextView, and nulls all three on
 * unbind. The target reference is cleared before the fields, so a second unbind call throws
 * IllegalStateException instead of touching the holder again.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ubb.UbbView;

import butterknife.internal.Utils;
import com.vallenix.android.servant.R;

public class SearchEssayQuestionAdapter$SearchEssayQuestionViewHolder_ViewBinding implements Unbinder {
    private SearchEssayQuestionAdapter.SearchEssayQuestionViewHolder target;

    public SearchEssayQuestionAdapter$SearchEssayQuestionViewHolder_ViewBinding(SearchEssayQuestionAdapter.SearchEssayQuestionViewHolder target, View source) {
        this.target = target;

        target.materialTitleView = Utils.findRequiredViewAsType(source, R.id.material_title_view, "field 'materialTitleView'", UbbView.class);
        target.questionTitleView = Utils.findRequiredViewAsType(source, R.id.question_title_view, "field 'questionTitleView'", UbbView.class);
        target.sourceView = Utils.findRequiredViewAsType(source, R.id.source_view, "field 'sourceView'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchEssayQuestionAdapter.SearchEssayQuestionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.materialTitleView = null;
        target.questionTitleView = null;
        target.sourceView = null;
    }
}
