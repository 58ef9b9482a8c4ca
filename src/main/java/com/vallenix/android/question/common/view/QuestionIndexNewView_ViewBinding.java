/*
 * Looks up QuestionIndexNewView's title, unsure icon and counter views by id and type from the
 * inflated layout, and nulls them on unbind.
 */
package com.vallenix.android.question.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class QuestionIndexNewView_ViewBinding implements Unbinder {
    private QuestionIndexNewView target;

    public QuestionIndexNewView_ViewBinding(
            QuestionIndexNewView target, View source) {
        this.target = target;
        // A missing id, or a view of another class than the one given, makes the lookup throw with
        // the field named in the message.
        target.titleView =
                Utils.findRequiredViewAsType(source, R.id.question_index_bar_title, "field 'titleView'", TextView.class);
        target.unsureView =
                Utils.findRequiredViewAsType(source, R.id.question_index_bar_unsure, "field 'unsureView'", ImageView.class);
        target.indexView =
                Utils.findRequiredViewAsType(source, R.id.question_index_bar_index, "field 'indexView'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionIndexNewView target = this.target;
        // A repeated unbind finds target already null and returns without doing anything.
        if (target == null) return;
        this.target = null;
        // Clearing the fields drops the view's references to its child views.
        target.titleView = null;
        target.unsureView = null;
        target.indexView = null;
    }
}
