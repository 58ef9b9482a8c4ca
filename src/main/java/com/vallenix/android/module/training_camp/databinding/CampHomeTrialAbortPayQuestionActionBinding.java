/*
 * Gives typed access to the camp_home_trial_abort_pay_question_action layout, whose views are
 * doNotShowAgain, submit and textReason. The inflate methods build the layout and pass its root to
 * bind. bind finds the three views in order and throws an exception naming the first ID it is
 * missing.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class CampHomeTrialAbortPayQuestionActionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView doNotShowAgain;
    @NonNull
    public final ShadowButton submit;
    @NonNull
    public final EditText textReason;

    /**
     * As each of the three lookups runs, its ID is stored in id. If submit is absent, for example,
     * the exception names the submit resource and text_reason is never looked up.
     */
    @NonNull
    public static CampHomeTrialAbortPayQuestionActionBinding bind(@NonNull View view) {
        int id = R.id.do_not_show_again;
        TextView doNotShowAgain = (TextView) view.findViewById(id);
        if (doNotShowAgain != null) {
            id = R.id.submit;
            ShadowButton submit = (ShadowButton) view.findViewById(id);
            if (submit != null) {
                id = R.id.text_reason;
                EditText textReason = (EditText) view.findViewById(id);
                if (textReason != null) {
                    // Reached only when all three lookups succeed; the cast requires the layout's
                    // top view to be a LinearLayout.
                    return new CampHomeTrialAbortPayQuestionActionBinding((LinearLayout) view, doNotShowAgain, submit, textReason);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CampHomeTrialAbortPayQuestionActionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public CampHomeTrialAbortPayQuestionActionBinding(@NonNull LinearLayout rootView, @NonNull TextView doNotShowAgain, @NonNull ShadowButton submit, @NonNull EditText textReason) {
        this.rootView = rootView;
        this.doNotShowAgain = doNotShowAgain;
        this.submit = submit;
        this.textReason = textReason;
    }

    /**
     * The layout is inflated with attachToRoot false and bound before it is optionally added.
     * Passing attachToParent as true needs a non-null viewGroup, because addView is called on it.
     */
    @NonNull
    public static CampHomeTrialAbortPayQuestionActionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.camp_home_trial_abort_pay_question_action, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
