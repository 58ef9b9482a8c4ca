/*
 * Binds the ti_paper_list_label_item layout: three TextViews and an ImageView found by id under a
 * ConstraintLayout root. bind passes that root for both rootView and itemLayout, so a binding from
 * bind or inflate has the two fields pointing at one object. inflate builds the view tree and
 * hands its root to bind, which checks the four ids in turn and throws naming the first one
 * missing.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiPaperListLabelItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView difficulty;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final TextView title;

    // The root layout itself, also exposed as a named view.
    @NonNull
    public final ConstraintLayout itemLayout;

    /**
     * The constructor accepts any two layouts for rootView and itemLayout; only bind guarantees
     * they are the same object.
     */
    public TiPaperListLabelItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
                                       @NonNull TextView difficulty,
                                       @NonNull ImageView rightArrow,
                                       @NonNull TextView title,
                                       @NonNull ConstraintLayout itemLayout) {
        this.rootView = rootView;
        this.count = count;
        this.difficulty = difficulty;
        this.rightArrow = rightArrow;
        this.title = title;
        this.itemLayout = itemLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TiPaperListLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TiPaperListLabelItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params during inflation; attachToParent true needs a
        // non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.ti_paper_list_label_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TiPaperListLabelItemBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Order is count, difficulty, right_arrow, title; e.g. a layout lacking both right_arrow
        // and title fails naming right_arrow, since the search stops at the first gap.
        missingId:
        {
            id = R.id.count;
            TextView count = rootView.findViewById(id);
            if (count == null) {
                break missingId;
            }

            id = R.id.difficulty;
            TextView difficulty = rootView.findViewById(id);
            if (difficulty == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = rootView.findViewById(id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // No id lookup is made for itemLayout: the root is cast and used twice, so a root that
            // is not a ConstraintLayout throws ClassCastException rather than the missing-view
            // exception.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;
            return new TiPaperListLabelItemBinding(itemLayout, count, difficulty,
                    rightArrow, title, itemLayout);
        }
        // id here is always one of the four looked-up ids, because the root itself is never
        // searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
