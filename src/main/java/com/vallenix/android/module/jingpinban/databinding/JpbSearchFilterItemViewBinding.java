/*
 * Wraps the jpb_search_filter_item_view layout: a FrameLayout root holding an ImageView under
 * expand_arrow and a TextView under filter_item_text. inflate creates the tree and bind resolves
 * both children in that order, throwing a NullPointerException with the resource name of the first
 * one that is missing.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbSearchFilterItemViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView expandArrow;

    @NonNull
    public final TextView filterItemText;

    public JpbSearchFilterItemViewBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView expandArrow, @NonNull TextView filterItemText) {
        this.rootView = rootView;
        this.expandArrow = expandArrow;
        this.filterItemText = filterItemText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbSearchFilterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbSearchFilterItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, shapes the root's layout params; it does not adopt the view
        // here.
        View root = inflater.inflate(R.layout.jpb_search_filter_item_view, parent, false);
        // With a null parent this branch throws a NullPointerException, so attachToParent may be
        // true only when a parent is passed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbSearchFilterItemViewBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the error path below can report which view was absent.
        int id;
        missingId: {
            id = R.id.expand_arrow;
            ImageView expandArrow = (ImageView) rootView.findViewById(id);
            if (expandArrow == null) {
                break missingId;
            }

            id = R.id.filter_item_text;
            TextView filterItemText = (TextView) rootView.findViewById(id);
            if (filterItemText == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws a ClassCastException, even when
            // both children were found.
            return new JpbSearchFilterItemViewBinding((FrameLayout) rootView, expandArrow,
                    filterItemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
