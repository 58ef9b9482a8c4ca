/*
 * Binds the row's five views by id into the holder and releases them in unbind; the constructor
 * runs from ButterKnife.bind in the holder's constructor, before the TitleExpander is created.
 */
package com.vallenix.android.uni.feature.question.list.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.expandabletextview.ExpandableTextView;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class QuestionViewHolder_ViewBinding implements Unbinder {
    private QuestionViewHolder target;

    public QuestionViewHolder_ViewBinding(QuestionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has the wrong type; the flag view only has
        // to exist.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ExpandableTextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.finishCount = Utils.findRequiredViewAsType(source, R.id.finish_count, "field 'finishCount'", TextView.class);
        target.finishStatus = Utils.findRequiredViewAsType(source, R.id.finish_status, "field 'finishStatus'", TextView.class);
        target.expandableFlagView = Utils.findRequiredView(source, R.id.title_expand_flag, "field 'expandableFlagView'");
    }

    @Override
    public void unbind() {
        QuestionViewHolder target = this.target;
        // Unbinding twice fails here, because the first call nulls the target along with every
        // bound field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subtitle = null;
        target.finishCount = null;
        target.finishStatus = null;
        target.expandableFlagView = null;
    }
}
