/*
 * Binds the smartpen_pick_book_fragment layout, a ConstraintLayout root with a RecyclerView and a
 * TextView, to typed fields. inflate creates the tree and passes its root to bind. bind looks up
 * both children by ID and returns the holder, or throws NullPointerException naming the first ID
 * it could not find.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.smartpen.book.R;

import androidx.viewbinding.ViewBinding;

public final class SmartpenPickBookFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView bookRecycler;

    @NonNull
    public final TextView empty;

    /**
     * Assigns the views unchecked; bind passes this only views it has already found.
     */
    public SmartpenPickBookFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView bookRecycler, @NonNull TextView empty) {
        this.rootView = rootView;
        this.bookRecycler = bookRecycler;
        this.empty = empty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartpenPickBookFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartpenPickBookFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value for bind; the parent contributes only
        // layout parameters.
        View root = inflater.inflate(R.layout.smartpen_pick_book_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent makes addView throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartpenPickBookFragmentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be named in the error.
        int id;
        // The statements after this block run only after a break; success returns from inside it.
        missingId: {
            // Checked before empty, so if both are missing the message names book_recycler.
            id = R.id.book_recycler;
            RecyclerView bookRecycler = (RecyclerView) rootView.findViewById(id);
            if (bookRecycler == null) {
                break missingId;
            }

            id = R.id.empty;
            TextView empty = (TextView) rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new SmartpenPickBookFragmentBinding((ConstraintLayout) rootView, bookRecycler,
                    empty);
        }
        // Converts the failed ID to its package:id/entry name, for example ending with id/empty.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
