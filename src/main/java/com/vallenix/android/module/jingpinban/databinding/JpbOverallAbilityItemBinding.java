/*
 * Binds the jpb_overall_ability_item layout. Its root ConstraintLayout holds an ability name text
 * and two plain views used as the total and user score backgrounds. inflate creates the tree, and
 * bind resolves the three children by id, casting the root only once all three are found.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOverallAbilityItemBinding implements ViewBinding {
    @NonNull
    public final TextView abilityName;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View totalScoreBg;
    @NonNull
    public final View userScoreBg;

    public JpbOverallAbilityItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull View view, @NonNull View view2) {
        this.rootView = constraintLayout;
        this.abilityName = textView;
        this.totalScoreBg = view;
        this.userScoreBg = view2;
    }

    @NonNull
    public static JpbOverallAbilityItemBinding bind(@NonNull View view) {
        // Unlike the other bindings here, i is set only after a lookup fails, in the else
        // branches, to the id that came back null.
        int i;
        TextView textView = (TextView) view.findViewById(R.id.ability_name);
        if (textView != null) {
            View findViewById = view.findViewById(R.id.total_score_bg);
            if (findViewById != null) {
                View findViewById2 = view.findViewById(R.id.user_score_bg);
                if (findViewById2 != null) {
                    // The root is cast only here, so a root that is not a ConstraintLayout gives
                    // ClassCastException only after all three children are found.
                    return new JpbOverallAbilityItemBinding((ConstraintLayout) view, textView, findViewById, findViewById2);
                }
                // Taken when ability_name and total_score_bg were found but user_score_bg was not.
                i = R.id.user_score_bg;
            } else {
                i = R.id.total_score_bg;
            }
        } else {
            // Taken when the first lookup fails, so the message names ability_name and the other
            // two ids are never searched.
            i = R.id.ability_name;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static JpbOverallAbilityItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and no attach, so the caller must place the returned root itself.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static JpbOverallAbilityItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.jpb_overall_ability_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
