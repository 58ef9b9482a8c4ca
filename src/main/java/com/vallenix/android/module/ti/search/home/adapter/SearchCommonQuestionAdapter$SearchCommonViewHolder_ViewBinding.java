/*
 * Looks up the title, picture and source views of a common-question row and stores them on its
 * view holder. unbind clears them, and a second call throws IllegalStateException because target
 * is already null.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.ti.R;
import com.vallenix.android.ubb.UbbView;

import butterknife.internal.Utils;

public class SearchCommonQuestionAdapter$SearchCommonViewHolder_ViewBinding implements Unbinder {
    private SearchCommonQuestionAdapter.SearchCommonViewHolder target;

    public SearchCommonQuestionAdapter$SearchCommonViewHolder_ViewBinding(final SearchCommonQuestionAdapter.SearchCommonViewHolder target, final View source) {
        this.target = target;
        // Each lookup fails with the quoted field description if the view is missing or has the
        // wrong type.
        target.questionTitleView = Utils.findRequiredViewAsType(source, R.id.question_title_view, "field 'questionTitleView'", UbbView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.sourceView = Utils.findRequiredViewAsType(source, R.id.source_view, "field 'sourceView'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchCommonQuestionAdapter.SearchCommonViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a repeated unbind reaches the exception above.
        this.target = null;
        target.questionTitleView = null;
        target.ivPic = null;
        target.sourceView = null;
    }
}
