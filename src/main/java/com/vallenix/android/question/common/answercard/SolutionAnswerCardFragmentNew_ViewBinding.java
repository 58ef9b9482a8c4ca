/*
 * Connects SolutionAnswerCardFragmentNew to its views: the constructor finds the title bar and the
 * recycler by id in the inflated layout and assigns them to the fragment's fields, failing if
 * either is missing or of the wrong type. unbind clears both fields and can run only once.
 */
package com.vallenix.android.question.common.answercard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class SolutionAnswerCardFragmentNew_ViewBinding implements Unbinder {
    private SolutionAnswerCardFragmentNew target;

    public SolutionAnswerCardFragmentNew_ViewBinding(SolutionAnswerCardFragmentNew target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.answer_card_title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.answer_card_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SolutionAnswerCardFragmentNew target = this.target;
        // A second unbind throws because the target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
    }
}
