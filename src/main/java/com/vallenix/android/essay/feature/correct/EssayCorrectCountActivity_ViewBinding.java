/*
 * Binds the three text views of the correct-count screen and releases them again. The constructor
 * looks up each view by id in the given root and assigns it to the activity's field. unbind clears
 * those fields, detaches the target and may succeed only once.
 */
package com.vallenix.android.essay.feature.correct;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class EssayCorrectCountActivity_ViewBinding implements Unbinder {
    private EssayCorrectCountActivity target;

    @UiThread
    public EssayCorrectCountActivity_ViewBinding(EssayCorrectCountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not a
        // TextView, and the quoted field name appears in that error.
        target.singleCorrectCountView = Utils.findRequiredViewAsType(source, R.id.single_correct_count_view, "field 'singleCorrectCountView'", TextView.class);
        target.paperCorrectCountView = Utils.findRequiredViewAsType(source, R.id.paper_correct_count_view, "field 'paperCorrectCountView'", TextView.class);
        target.buyView = Utils.findRequiredViewAsType(source, R.id.buy_view, "field 'buyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EssayCorrectCountActivity target = this.target;
        // The target is nulled first, so a second unbind call hits this check and fails instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected while the activity object still
        // lives.
        target.singleCorrectCountView = null;
        target.paperCorrectCountView = null;
        target.buyView = null;
    }
}
