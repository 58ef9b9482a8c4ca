/*
 * Binds the activity's three TextView fields to views found by id in the given source view, and
 * clears those fields again on unbind.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class EssayCorrectCountActivity_ViewBinding<T extends EssayCorrectCountActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EssayCorrectCountActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is not
        // a TextView.
        target.singleCorrectCountView = Utils.findRequiredViewAsType(source, R.id.single_correct_count_view, "field 'singleCorrectCountView'", TextView.class);
        target.paperCorrectCountView = Utils.findRequiredViewAsType(source, R.id.paper_correct_count_view, "field 'paperCorrectCountView'", TextView.class);
        target.buyView = Utils.findRequiredViewAsType(source, R.id.buy_view, "field 'buyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A binding can be unbound once only, because the target is set to null at the end and a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.singleCorrectCountView = null;
        target.paperCorrectCountView = null;
        target.buyView = null;

        this.target = null;
    }
}
