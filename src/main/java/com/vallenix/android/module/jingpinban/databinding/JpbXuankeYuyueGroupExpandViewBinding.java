/*
 * Binds R.layout.jpb_xuanke_yuyue_group_expand_view, whose root is the only bound view. bind does
 * no id lookups and just casts the root to RoundCornerButton; inflate builds the tree and passes
 * the root to bind.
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

public final class JpbXuankeYuyueGroupExpandViewBinding implements ViewBinding {
    @NonNull
    public final RoundCornerButton rootButton;
    /**
     * Same object as rootButton: both fields point to the single root view.
     */
    @NonNull
    public final RoundCornerButton button;

    public JpbXuankeYuyueGroupExpandViewBinding(
            @NonNull
            RoundCornerButton rootButton,
            @NonNull
            RoundCornerButton button
    ) {
        this.rootButton = rootButton;
        this.button = button;
    }

    @Override
    @NonNull
    public RoundCornerButton getRoot() {
        return rootButton;
    }

    @NonNull
    public static JpbXuankeYuyueGroupExpandViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeYuyueGroupExpandViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.jpb_xuanke_yuyue_group_expand_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeYuyueGroupExpandViewBinding bind(@NonNull View rootView) {
        // Null is rejected here, because casting null does not fail by itself and would leave both
        // fields null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any other view type.
        RoundCornerButton button = (RoundCornerButton) rootView;

        return new JpbXuankeYuyueGroupExpandViewBinding((RoundCornerButton) rootView, button);
    }
}
