/*
 * Wraps the camp_home_trial_abort_pay_question_item layout, whose top view is itself a CheckBox.
 * The inflate methods build the layout and call bind, which does no child lookups.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampHomeTrialAbortPayQuestionItemBinding implements ViewBinding {
    /**
     * This field and checkBox hold the same object, because the CheckBox is the whole layout.
     */
    @NonNull
    public final CheckBox rootView;
    @NonNull
    public final CheckBox checkBox;

    /**
     * bind only checks the view for null and casts it. A view that is not a CheckBox throws
     * ClassCastException, and a null view throws a NullPointerException with the message rootView.
     */
    @NonNull
    public static CampHomeTrialAbortPayQuestionItemBinding bind(@NonNull View view) {
        if (view != null) {
            CheckBox checkBox = (CheckBox) view;
            return new CampHomeTrialAbortPayQuestionItemBinding(checkBox, checkBox);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static CampHomeTrialAbortPayQuestionItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CheckBox getRoot() {
        return this.rootView;
    }

    public CampHomeTrialAbortPayQuestionItemBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    /**
     * The layout is inflated unattached and bound before being added. Passing attachToParent as
     * true needs a non-null viewGroup.
     */
    @NonNull
    public static CampHomeTrialAbortPayQuestionItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.camp_home_trial_abort_pay_question_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
