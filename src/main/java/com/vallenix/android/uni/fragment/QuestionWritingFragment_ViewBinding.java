/*
 * Fills the four view fields of QuestionWritingFragment by looking up ids in a source view. Every
 * lookup is required: Utils.findRequiredView fails with an error naming the field when the id is
 * absent, and the AsType variant also checks the view's class.
 */
package com.vallenix.android.uni.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.uni.ui.UniUbbView;

import butterknife.internal.Utils;

public class QuestionWritingFragment_ViewBinding implements Unbinder {

    private QuestionWritingFragment target;

    public QuestionWritingFragment_ViewBinding(final QuestionWritingFragment target, View source) {
        this.target = target;

        // The fields are assigned directly, so they must stay non-private in
        // QuestionWritingFragment.
        target.container = Utils.findRequiredViewAsType(source, 2131297035, "field \'container\'", ViewGroup.class);
        target.indexView = Utils.findRequiredViewAsType(source, 2131299592, "field \'indexView\'", QuestionIndexView.class);
        target.descView = Utils.findRequiredViewAsType(source, 2131299591, "field \'descView\'", UniUbbView.class);
        target.inputView = Utils.findRequiredView(source, 2131299593, "field \'inputView\'");
    }
}
