/*
 * Binds the jpb_words_item layout, whose root is itself a RoundCornerButton with no child views to
 * look up. bind casts the root and wraps it, so getRoot returns that button.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbWordsItemBinding implements ViewBinding {
    @NonNull
    public final RoundCornerButton rootButton;

    public JpbWordsItemBinding(@NonNull RoundCornerButton rootButton) {
        this.rootButton = rootButton;
    }

    @Override
    @NonNull
    public RoundCornerButton getRoot() {
        return rootButton;
    }

    @NonNull
    public static JpbWordsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbWordsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the button as the returned view; addView then attaches
        // it and needs a non-null parent.
        View root = inflater.inflate(R.layout.jpb_words_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbWordsItemBinding bind(@NonNull View rootView) {
        // An explicit null check stands in for the per-id checks other bindings use, since there
        // are no children to find.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A layout root of any other type throws ClassCastException here.
        return new JpbWordsItemBinding((RoundCornerButton) rootView);
    }
}
