/*
 * Holds typed references to views of the ke_episode_select_fragment layout. The bottom edit bar is
 * passed to KeEditDeleteViewBinding.bind while bind runs. Lookups go in a fixed order, and the
 * first missing ID stops them with an exception naming that ID. The inflate overloads build the
 * layout and finish in bind, and getRoot returns the ConstraintLayout root.
 */
package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.ke.R;

import unnamed.RootViewBinding;

public final class KeEpisodeSelectFragmentBinding implements RootViewBinding {
    @NonNull
    public final View bottomCardShadow;
    @NonNull
    public final Group bottomViewGroup;
    @NonNull
    public final View listContainer;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View tabShadow;

    public KeEpisodeSelectFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View bottomCardShadow, @NonNull KeEditDeleteViewBinding keEditDeleteViewBinding, @NonNull Group group, @NonNull View listContainer, @NonNull View tabShadow) {
        this.rootView = constraintLayout;
        this.bottomCardShadow = bottomCardShadow;
        this.bottomViewGroup = group;
        this.listContainer = listContainer;
        this.tabShadow = tabShadow;
    }

    @NonNull
    public static KeEpisodeSelectFragmentBinding bind(@NonNull View view) {
        // i tracks the ID currently being looked up, so the exception below names the first view
        // that is missing.
        int i = R.id.bottom_card_shadow;
        View findViewById = view.findViewById(R.id.bottom_card_shadow);
        if (findViewById != null) {
            i = R.id.bottom_edit_bar;
            View findViewById2 = view.findViewById(R.id.bottom_edit_bar);
            if (findViewById2 != null) {
                // The edit bar's own children are bound as soon as the bar is found, before the
                // remaining lookups of this layout run.
                KeEditDeleteViewBinding bind = KeEditDeleteViewBinding.bind(findViewById2);
                i = R.id.bottom_view_group;
                Group group = (Group) view.findViewById(R.id.bottom_view_group);
                if (group != null) {
                    i = R.id.list_container;
                    View findViewById3 = view.findViewById(R.id.list_container);
                    if (findViewById3 != null) {
                        i = R.id.tab_shadow;
                        View findViewById4 = view.findViewById(R.id.tab_shadow);
                        if (findViewById4 != null) {
                            // The root is cast to ConstraintLayout only here, after every lookup
                            // has succeeded, so a root of another type fails with
                            // ClassCastException.
                            return new KeEpisodeSelectFragmentBinding((ConstraintLayout) view, findViewById, bind, group, findViewById3, findViewById4);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns ID i into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static KeEpisodeSelectFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's own layout attributes produce no layout params until the view
        // is added to a container.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static KeEpisodeSelectFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is not attached during inflation. When attachToParent is true it is added by
        // hand, so viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.ke_episode_select_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
