/*
 * Looks up the material, stem and source views of a question row and stores them on its view
 * holder.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.ti.R;
import com.vallenix.android.ubb.UbbView;

import butterknife.internal.Utils;

public class SearchQuestionAdapter$SearchQuestionViewHolder_ViewBinding implements Unbinder {
    private SearchQuestionAdapter.SearchQuestionViewHolder target;

    public SearchQuestionAdapter$SearchQuestionViewHolder_ViewBinding(final SearchQuestionAdapter.SearchQuestionViewHolder target, final View source) {
        this.target = target;
        // Each lookup fails with the quoted field description if the view is missing or has the
        // wrong type.
        target.materialTitleView = Utils.findRequiredViewAsType(source, R.id.material_title_view, "field 'materialTitleView'", UbbView.class);
        target.questionTitleView = Utils.findRequiredViewAsType(source, R.id.question_title_view, "field 'questionTitleView'", UbbView.class);
        target.sourceView = Utils.findRequiredViewAsType(source, R.id.source_view, "field 'sourceView'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchQuestionAdapter.SearchQuestionViewHolder target = this.target;
        // target is nulled before its three view fields are cleared.
        this.target = null;
        target.materialTitleView = null;
        target.questionTitleView = null;
        target.sourceView = null;
    }
}
