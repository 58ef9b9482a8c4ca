/*
 * Binds a layout rooted in a CoordinatorLayout with an app bar, a collapsing toolbar and a
 * RecyclerView list. inflate creates the view tree, may add it to a parent, and hands the root to
 * bind. bind finds six children by ID and throws if any is absent. It then stores them with the
 * root in a holder whose final fields callers use directly.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerShadowLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbTrainingShenlunFormatWordTreeBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final View headBg;

    @NonNull
    public final RoundCornerShadowLayout roundCornerDivider;

    @NonNull
    public final RecyclerView shenlunWordTreeList;

    @NonNull
    public final Toolbar toolbar;

    public JpbTrainingShenlunFormatWordTreeBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull View headBg, @NonNull RoundCornerShadowLayout roundCornerDivider,
            @NonNull RecyclerView shenlunWordTreeList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.headBg = headBg;
        this.roundCornerDivider = roundCornerDivider;
        this.shenlunWordTreeList = shenlunWordTreeList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTrainingShenlunFormatWordTreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbTrainingShenlunFormatWordTreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params since attachToRoot is false; addView below
        // attaches the root, and bind receives the inflated root either way.
        View root = inflater.inflate(R.layout.jpb_training_shenlun_format_word_tree, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbTrainingShenlunFormatWordTreeBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the first missing view;
        // e.g. with appBar present and collsping_Toolbar absent, the message names
        // collsping_Toolbar and head_bg onward are not searched.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            // The field is collapsingToolbar but the resource ID it is found by is
            // collsping_Toolbar, so a rename of that ID in the layout must be matched here.
            id = R.id.collsping_Toolbar;
            CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.head_bg;
            View headBg = rootView.findViewById(id);
            if (headBg == null) {
                break missingId;
            }

            id = R.id.round_corner_divider;
            RoundCornerShadowLayout roundCornerDivider = rootView.findViewById(id);
            if (roundCornerDivider == null) {
                break missingId;
            }

            id = R.id.shenlun_word_tree_list;
            // Located only; bind sets no adapter on the list.
            RecyclerView shenlunWordTreeList = rootView.findViewById(id);
            if (shenlunWordTreeList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached when all six lookups succeed; the root must be a CoordinatorLayout or the
            // cast throws ClassCastException.
            return new JpbTrainingShenlunFormatWordTreeBinding((CoordinatorLayout) rootView, appBar,
                    collapsingToolbar, headBg, roundCornerDivider, shenlunWordTreeList, toolbar);
        }
        // The resource name, not the raw integer, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
