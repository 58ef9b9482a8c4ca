/*
 * Binds the jpb_offline_user_page_title layout. inflate creates the view tree and passes its root
 * to bind, which casts the root to ConstraintLayout, finds the indicator image and the study
 * history text by id, and keeps them in final fields. rootView and rootLayout both end up as the
 * same root object.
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

public final class JpbOfflineUserPageTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView serviceTitleIndicator;
    @NonNull
    public final TextView studyHistory;

    @NonNull
    public final ConstraintLayout rootView;

    public JpbOfflineUserPageTitleBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.rootLayout = constraintLayout2;
        this.serviceTitleIndicator = imageView;
        this.studyHistory = textView;
    }

    @NonNull
    public static JpbOfflineUserPageTitleBinding bind(@NonNull View view) {
        // The cast happens before any lookup, so a root of another type fails with
        // ClassCastException before any missing-view check.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i tracks the id being searched so the thrown message names the first one missing. If
        // only study_history is absent, i holds R.id.study_history when the exception is built.
        int i = R.id.service_title_indicator;
        ImageView imageView = (ImageView) view.findViewById(i);
        if (imageView != null) {
            i = R.id.study_history;
            TextView textView = (TextView) view.findViewById(i);
            if (textView != null) {
                return new JpbOfflineUserPageTitleBinding(constraintLayout, constraintLayout, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static JpbOfflineUserPageTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static JpbOfflineUserPageTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so the new root, not the parent, is returned and bound. The parent
        // is still used to build layout params.
        View inflate = layoutInflater.inflate(R.layout.jpb_offline_user_page_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
