/*
 * Fills the row holder's title, subtitle, completion count, status badge and expand flag fields
 * from the item view, and clears all five on unbind.
 */
package com.vallenix.android.essay.feature.question.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

import unnamed.R;
import unnamed.ViewBinder;

public class QuestionViewHolder_ViewBinding implements Unbinder {

    private QuestionViewHolder target;

    @UiThread
    public QuestionViewHolder_ViewBinding(QuestionViewHolder target, View source) {
        this.target = target;

        target.title = ViewBinder.findRequiredView(source, R.id.title, "field 'title'",
                ExpandableTextView.class);
        target.subtitle = ViewBinder.findRequiredView(source, R.id.subtitle, "field 'subtitle'",
                TextView.class);
        target.finishCount = ViewBinder.findRequiredView(source, R.id.finish_count, "field 'finishCount'",
                TextView.class);
        target.finishStatus = ViewBinder.findRequiredView(source, R.id.finish_status, "field 'finishStatus'",
                TextView.class);
        // The expand flag is the only optional view here, so a row layout may omit it;
        // QuestionViewHolder checks it for null before clicking it.
        target.expandableFlagView = ViewBinder.findOptionalView(source, R.id.title_expand_flag, "field 'expandableFlagView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionViewHolder target = this.target;
        // Unbinding twice fails, because the first call drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the holder drop its view references once unbound.
        target.title = null;
        target.subtitle = null;
        target.finishCount = null;
        target.finishStatus = null;
        target.expandableFlagView = null;
    }
}
