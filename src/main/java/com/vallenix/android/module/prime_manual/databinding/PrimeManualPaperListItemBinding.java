/*
 * Binds a list row layout whose ConstraintLayout root holds one TextView with id title. inflate
 * creates the row and passes it to bind, which returns the binding or throws if title is not
 * found.
 */
package com.vallenix.android.module.prime_manual.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.prime_manual.R;

import androidx.viewbinding.ViewBinding;

public final class PrimeManualPaperListItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Stores the two references without checking them; bind is what guarantees they are non-null.
     */
    public PrimeManualPaperListItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                            @androidx.annotation.NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull

    public static PrimeManualPaperListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, the row root gets layout params from it. attach stays false so that
     * bind sees the row root, and parent must not be null when attachToParent is true.
     */
    @androidx.annotation.NonNull

    public static PrimeManualPaperListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                          @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prime_manual_paper_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull

    public static PrimeManualPaperListItemBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId:
        {
            // With a single lookup, the break can only ever report title.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException.
            return new PrimeManualPaperListItemBinding((ConstraintLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
