/*
 * Binds the fragment's title bar: the constructor looks it up by id and stores it in the fragment,
 * and unbind clears it again.
 */
package com.vallenix.android.uni.feature.question.list.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class QuestionListFragment_ViewBinding implements Unbinder {
    private QuestionListFragment target;

    public QuestionListFragment_ViewBinding(QuestionListFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a TitleBar.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        QuestionListFragment target = this.target;
        // A second unbind fails here because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
