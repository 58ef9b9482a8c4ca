/*
 * Wraps a layout whose root is a single FrameLayout with no looked-up children. Bind only checks
 * and casts the root, storing it under two field names.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAsksActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Refers to the same object as rootView, because bind assigns both from one cast root.
     */
    @NonNull
    public final FrameLayout rootAlias;

    public JpbOfflineAsksActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootAlias) {
        this.rootView = rootView;
        this.rootAlias = rootAlias;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineAsksActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAsksActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_offline_asks_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAsksActivityBinding bind(@NonNull View rootView) {
        // The @NonNull annotation does not stop a caller passing null at runtime, so this explicit
        // check throws a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws a ClassCastException here.
        FrameLayout rootAlias = (FrameLayout) rootView;

        return new JpbOfflineAsksActivityBinding((FrameLayout) rootView, rootAlias);
    }
}
