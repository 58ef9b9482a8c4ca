/*
 * Resolves each RejectDialog view by id, each lookup failing if the view is missing or of the
 * wrong type. It keeps its own references to the four option views so unbind can detach their
 * listeners after clearing the dialog's fields.
 */
package com.vallenix.android.moment.question.answer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.vallenix.android.servant.R;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds both containers, the four reason options and submit. Option clicks go to setSelected
 * through DebouncingOnClickListener. Submit and the containers get their listeners in onCreate, not
 * here.
 */
public class RejectDialog_ViewBinding implements Unbinder {
    private RejectDialog target;

    /**
     * Held so unbind can remove the click listeners; the dialog's fields are nulled first, so they
     * cannot be used for that.
     */
    private View ambiguousView;
    private View regulationsView;
    private View unacquaintedView;
    private View othersView;

    @UiThread
    public RejectDialog_ViewBinding(RejectDialog target, View source) {
        this.target = target;

        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ViewGroup.class);
        target.dialogContainer = Utils.findRequiredViewAsType(source, R.id.dialog_container, "field 'dialogContainer'", ViewGroup.class);
        View view;
        // Looked up untyped first so one view serves both the cast into the field and the
        // listener; the description names the method so a missing-id error mentions both.
        view = Utils.findRequiredView(source, R.id.ambiguous, "field 'ambiguous' and method 'setSelected'");
        target.ambiguous = Utils.castView(view, R.id.ambiguous, "field 'ambiguous'", TextView.class);
        ambiguousView = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before the
        // previous one has finished, so a quick double tap reaches setSelected once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the captured constructor parameter, not this.target, so the call does not
                // depend on that field.
                target.setSelected(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.regulations, "field 'regulations' and method 'setSelected'");
        target.regulations = Utils.castView(view, R.id.regulations, "field 'regulations'", TextView.class);
        regulationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSelected(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.unacquainted, "field 'unacquainted' and method 'setSelected'");
        target.unacquainted = Utils.castView(view, R.id.unacquainted, "field 'unacquainted'", TextView.class);
        unacquaintedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSelected(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.others, "field 'others' and method 'setSelected'");
        target.others = Utils.castView(view, R.id.others, "field 'others'", TextView.class);
        othersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSelected(v);
            }
        });
        target.submitView = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RejectDialog target = this.target;
        // Guards against a double unbind: target is read, checked and cleared before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainer = null;
        target.dialogContainer = null;
        target.ambiguous = null;
        target.regulations = null;
        target.unacquainted = null;
        target.others = null;
        target.submitView = null;

        // Removing the listeners stops the option views from holding the anonymous listeners,
        // which reference the dialog.
        ambiguousView.setOnClickListener(null);
        ambiguousView = null;
        regulationsView.setOnClickListener(null);
        regulationsView = null;
        unacquaintedView.setOnClickListener(null);
        unacquaintedView = null;
        othersView.setOnClickListener(null);
        othersView = null;
    }
}
