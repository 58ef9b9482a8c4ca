/*
 * Binds the jpb_word_weight_item layout: two TextViews, left and right, each paired with a UbbView
 * description below the ids left_desc and right_desc. bind resolves the four ids in the order
 * left, left_desc, right, right_desc and stops at the first one absent, reporting it by resource
 * name. On success the views and the ConstraintLayout root go into final fields, and getRoot
 * returns that root.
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
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class JpbWordWeightItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final UbbView leftDesc;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final UbbView rightDesc;

    public JpbWordWeightItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView leftText,
            @NonNull UbbView leftDesc, @NonNull TextView rightText,
            @NonNull UbbView rightDesc) {
        this.rootLayout = rootLayout;
        this.leftText = leftText;
        this.leftDesc = leftDesc;
        this.rightText = rightText;
        this.rightDesc = rightDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbWordWeightItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbWordWeightItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the returned view is the item's own root; the later
        // addView is the only place a parent gains this view, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.jpb_word_weight_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbWordWeightItemBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so that, on a break, getResourceName reports the id that
        // was missing rather than an earlier one.
        int id;
        missingId: {
            id = R.id.left;
            TextView leftText = rootView.findViewById(id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.left_desc;
            // findViewById is generic, so the result is cast to UbbView at assignment; a view with
            // this id of another type throws ClassCastException instead of breaking out.
            UbbView leftDesc = rootView.findViewById(id);
            if (leftDesc == null) {
                break missingId;
            }

            id = R.id.right;
            TextView rightText = rootView.findViewById(id);
            if (rightText == null) {
                break missingId;
            }

            id = R.id.right_desc;
            UbbView rightDesc = rootView.findViewById(id);
            if (rightDesc == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null views; the root cast requires a
            // ConstraintLayout.
            return new JpbWordWeightItemBinding((ConstraintLayout) rootView, leftText, leftDesc,
                    rightText, rightDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
