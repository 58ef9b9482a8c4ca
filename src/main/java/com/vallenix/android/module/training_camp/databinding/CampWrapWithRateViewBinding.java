/*
 * Binds the views of the camp_wrap_with_rate_view layout to typed fields, so callers can reach
 * them without looking each one up. Both inflate overloads inflate the layout and pass the result
 * to bind. bind looks up each required child by ID and builds the binding, or throws an exception
 * that names the first ID it could not find. The root view fills both rootView and contentLayout.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.training_camp.R;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class CampWrapWithRateViewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout centerView;

    /**
     * Refers to the same object as rootView, because bind takes it from the cast root instead of
     * looking it up by ID.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView leftView;

    @NonNull
    public final SVGAImageView onView;

    @NonNull
    public final ImageView rightView;

    @NonNull
    public final SVGAImageView starsBling;

    public CampWrapWithRateViewBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull FrameLayout centerView, @NonNull ConstraintLayout contentLayout,
                                       @NonNull ImageView leftView, @NonNull SVGAImageView onView,
                                       @NonNull ImageView rightView, @NonNull SVGAImageView starsBling) {
        this.rootView = rootView;
        this.centerView = centerView;
        this.contentLayout = contentLayout;
        this.leftView = leftView;
        this.onView = onView;
        this.rightView = rightView;
        this.starsBling = starsBling;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CampWrapWithRateViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CampWrapWithRateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view afterwards. An attaching inflate
        // would return the parent, so this way bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.camp_wrap_with_rate_view, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CampWrapWithRateViewBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that after a break the error can name the
        // missing view.
        int id;
        // Each lookup breaks out of this labeled block when it finds null. The return runs only if
        // every lookup succeeds, so reaching the code after the block means a view was missing.
        missingId:
        {
            id = R.id.center_view;
            FrameLayout centerView = rootView.findViewById(id);
            if (centerView == null) {
                break missingId;
            }

            // The root is cast, not looked up by ID. A root that is not a ConstraintLayout throws
            // ClassCastException here instead of the missing-view error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.left_view;
            ImageView leftView = rootView.findViewById(id);
            if (leftView == null) {
                break missingId;
            }

            id = R.id.on;
            SVGAImageView onView = rootView.findViewById(id);
            if (onView == null) {
                break missingId;
            }

            id = R.id.right_view;
            ImageView rightView = rootView.findViewById(id);
            if (rightView == null) {
                break missingId;
            }

            id = R.id.stars_bling;
            SVGAImageView starsBling = rootView.findViewById(id);
            if (starsBling == null) {
                break missingId;
            }

            return new CampWrapWithRateViewBinding((ConstraintLayout) rootView, centerView,
                    contentLayout, leftView, onView, rightView, starsBling);
        }
        // Turns the numeric ID into its resource name, in the package:id/entry form, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
