/*
 * Wraps the camp_home_trial_abort_pay_question_title layout. The binding exposes no child views,
 * only the root LinearLayout. The inflate methods build the layout and hand its root to bind.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampHomeTrialAbortPayQuestionTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * bind does no lookups: it rejects null with the message rootView and casts the view to
     * LinearLayout, which throws ClassCastException for any other view class.
     */
    @NonNull
    public static CampHomeTrialAbortPayQuestionTitleBinding bind(@NonNull View view) {
        if (view != null) {
            return new CampHomeTrialAbortPayQuestionTitleBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static CampHomeTrialAbortPayQuestionTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public CampHomeTrialAbortPayQuestionTitleBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * The layout is inflated unattached and bound before being added to viewGroup. Passing
     * attachToParent as true needs a non-null viewGroup.
     */
    @NonNull
    public static CampHomeTrialAbortPayQuestionTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.camp_home_trial_abort_pay_question_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
