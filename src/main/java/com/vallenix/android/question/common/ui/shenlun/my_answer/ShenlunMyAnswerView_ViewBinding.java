/*
 * Binds a ShenlunMyAnswerView's answer text, score container, diagnosis container and diagnosis
 * text to views found by ID in source. unbind clears all four again.
 */
package com.vallenix.android.question.common.ui.shenlun.my_answer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;
import com.vallenix.android.ubb.UbbView;

import butterknife.internal.Utils;

public class ShenlunMyAnswerView_ViewBinding implements Unbinder {
    public ShenlunMyAnswerView target;

    @UiThread
    public ShenlunMyAnswerView_ViewBinding(ShenlunMyAnswerView target, View source) {
        this.target = target;

        // The answer and the diagnosis must both be UbbView instances. The score container must be
        // a ViewGroup, while the diagnosis container is only checked to exist.
        target.myAnswerView = Utils.findRequiredViewAsType(source, R.id.my_answer_view, "field 'myAnswerView'", UbbView.class);
        target.scoreContainer = Utils.findRequiredViewAsType(source, R.id.score_container, "field 'scoreContainer'", ViewGroup.class);
        target.diagnoseContainer = Utils.findRequiredView(source, R.id.diagnose_container, "field 'diagnoseContainer'");
        target.diagnoseView = Utils.findRequiredViewAsType(source, R.id.diagnose_view, "field 'diagnoseView'", UbbView.class);
    }

    @Override
    public void unbind() {
        ShenlunMyAnswerView target = this.target;
        // Throws on a second call, since target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myAnswerView = null;
        target.scoreContainer = null;
        target.diagnoseContainer = null;
        target.diagnoseView = null;
    }
}
