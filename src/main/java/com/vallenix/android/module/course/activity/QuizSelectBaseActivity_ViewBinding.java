/*
 * Butter Knife binding for QuizSelectBaseActivity: it finds the title bar and the
 * quiz_select_content container by id in the source view and assigns them to the activity, and
 * unbind clears both fields.
 */
package com.vallenix.android.module.course.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import unnamed.R;
import butterknife.internal.Utils;

public class QuizSelectBaseActivity_ViewBinding implements Unbinder {
    private QuizSelectBaseActivity target;

    public QuizSelectBaseActivity_ViewBinding(QuizSelectBaseActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'",
                TitleBar.class);
        // This container must be bound before initViews runs, since QuizSelectActivity inflates
        // its list into it.
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.quiz_select_content,
                "field 'contentContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        QuizSelectBaseActivity target = this.target;
        // A second unbind call throws rather than clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.contentContainer = null;
    }
}
