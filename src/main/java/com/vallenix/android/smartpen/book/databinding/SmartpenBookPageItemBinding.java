/*
 * Wraps the smartpen_book_page_item layout, whose root is itself a SubsamplingScaleImageView, in a
 * binding that holds just that view. inflate creates the view and passes it to bind, which only
 * checks for null and casts.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.vallenix.android.smartpen.book.R;

import androidx.viewbinding.ViewBinding;

public final class SmartpenBookPageItemBinding implements ViewBinding {
    @NonNull
    public final SubsamplingScaleImageView rootView;

    public SmartpenBookPageItemBinding(@NonNull SubsamplingScaleImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SubsamplingScaleImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartpenBookPageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartpenBookPageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters; attaching is done below so that
        // the inflated view itself reaches bind.
        View root = inflater.inflate(R.layout.smartpen_book_page_item, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartpenBookPageItemBinding bind(@NonNull View rootView) {
        // With no children to look up, the root is the only thing checked; a null root fails with
        // the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails here with ClassCastException.
        return new SmartpenBookPageItemBinding((SubsamplingScaleImageView) rootView);
    }
}
