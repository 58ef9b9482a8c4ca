/*
 * Gives typed access to the camp_home_trial_abort_pay_question_dialog layout, whose one required
 * child is the HeightLimitRecyclerView reason_list. The inflate methods build the layout and pass
 * its root to bind, which either wraps the root with that list or throws.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ui.recyclerview.HeightLimitRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class CampHomeTrialAbortPayQuestionDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final HeightLimitRecyclerView reasonList;

    /**
     * With only one lookup, bind needs no id variable and uses R.id.reason_list directly in the
     * error message.
     */
    @NonNull
    public static CampHomeTrialAbortPayQuestionDialogBinding bind(@NonNull View view) {
        HeightLimitRecyclerView reasonList = (HeightLimitRecyclerView) view.findViewById(R.id.reason_list);
        if (reasonList != null) {
            // The cast requires the layout's top view to be a FrameLayout; otherwise
            // ClassCastException is thrown here.
            return new CampHomeTrialAbortPayQuestionDialogBinding((FrameLayout) view, reasonList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.reason_list)));
    }

    @NonNull
    public static CampHomeTrialAbortPayQuestionDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public CampHomeTrialAbortPayQuestionDialogBinding(@NonNull FrameLayout rootView, @NonNull HeightLimitRecyclerView reasonList) {
        this.rootView = rootView;
        this.reasonList = reasonList;
    }

    /**
     * The layout is inflated unattached and bound before being added to viewGroup. Passing
     * attachToParent as true needs a non-null viewGroup.
     */
    @NonNull
    public static CampHomeTrialAbortPayQuestionDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.camp_home_trial_abort_pay_question_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
