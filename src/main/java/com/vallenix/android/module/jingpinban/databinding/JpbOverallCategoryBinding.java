/*
 * Binds the jpb_overall_category layout: an icon, a title and a data text on a root
 * ConstraintLayout. inflate builds the tree and passes the root to bind. bind finds data, icon and
 * title by id in that order, throwing with the first missing id, and stores the root twice, as
 * rootView and rootLayout.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOverallCategoryBinding implements ViewBinding {
    @NonNull
    public final TextView data;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView title;

    public JpbOverallCategoryBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.data = textView;
        this.icon = imageView;
        this.rootLayout = constraintLayout2;
        this.title = textView2;
    }

    @NonNull
    public static JpbOverallCategoryBinding bind(@NonNull View view) {
        // i names the id being searched, so a missing data view gives a message ending in id/data.
        int i = R.id.data;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = R.id.icon;
            ImageView imageView = (ImageView) view.findViewById(i);
            if (imageView != null) {
                // Cast between the icon and title lookups, so a wrongly typed root fails after
                // data and icon are found but before title is checked.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.title;
                TextView textView2 = (TextView) view.findViewById(i);
                if (textView2 != null) {
                    // The root is passed twice, once as rootView and once as rootLayout.
                    return new JpbOverallCategoryBinding(constraintLayout, textView, imageView, constraintLayout, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static JpbOverallCategoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static JpbOverallCategoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Unattached inflation keeps the new root as the return value, and the addView below
        // attaches it when asked.
        View inflate = layoutInflater.inflate(R.layout.jpb_overall_category, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
