/*
 * View binding for the prime manual history dialog layout, holding its root plus the buy button,
 * container and recycler view. Callers either inflate the layout through one of the inflate
 * overloads or wrap an already inflated view with bind. Both paths end in bind, which looks up
 * each required child and fails fast if any is missing.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.prime_manual.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualHistoryDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RoundCornerButton buy;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds references only; all lookups and checks happen in bind.
     */
    public PrimeManualHistoryDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundCornerButton buy, @NonNull LinearLayout container,
            @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.buy = buy;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PrimeManualHistoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrimeManualHistoryDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout parameters. The view
        // is added by hand afterwards, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.prime_manual_history_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrimeManualHistoryDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. When the first missing child is found,
        // breaking out of this block leaves id pointing at that view.
        missingId: {
            id = R.id.buy;
            RoundCornerButton buy = rootView.findViewById(id);
            if (buy == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new PrimeManualHistoryDialogBinding((ConstraintLayout) rootView, buy,
                    container, recyclerView);
        }
        // Converts the numeric id into its resource name, so the exception message names the view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
