/*
 * View binding for a history list item whose layout root is itself a single TextView, so there are
 * no child views to look up.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualHistoryItemBinding implements ViewBinding {

    @NonNull
    public final TextView root;

    public PrimeManualHistoryItemBinding(@NonNull TextView rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static PrimeManualHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimeManualHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attaching is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.prime_manual_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrimeManualHistoryItemBinding bind(@NonNull View rootView) {
        // This explicit null check stands in for the child lookups that other bindings use to
        // reject bad input.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // bind only casts the root, so a root that is not a TextView fails here with
        // ClassCastException.
        return new PrimeManualHistoryItemBinding((TextView) rootView);
    }
}
