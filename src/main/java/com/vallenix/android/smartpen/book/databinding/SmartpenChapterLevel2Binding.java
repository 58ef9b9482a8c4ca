/*
 * Binds the smartpen_chapter_level2 layout, a ConstraintLayout root holding an ImageView and a
 * TextView, to typed fields. inflate creates the tree and passes its root to bind. bind finds the
 * two children by ID and returns the holder, or throws NullPointerException naming the first ID it
 * could not find.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.smartpen.book.R;

import androidx.viewbinding.ViewBinding;

public final class SmartpenChapterLevel2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView level2Arrow;

    @NonNull
    public final TextView level2Title;

    /**
     * Stores the three views with no checks; bind supplies views it has already found.
     */
    public SmartpenChapterLevel2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView level2Arrow, @NonNull TextView level2Title) {
        this.rootView = rootView;
        this.level2Arrow = level2Arrow;
        this.level2Title = level2Title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartpenChapterLevel2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartpenChapterLevel2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; passing false makes inflate return the
        // layout's own root for bind.
        View root = inflater.inflate(R.layout.smartpen_chapter_level2, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartpenChapterLevel2Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be named in the error.
        int id;
        // The error path after this block runs only after a break; a successful pass ends at the
        // return inside it.
        missingId: {
            // Checked first, so when both children are absent the message names level2_arrow
            // rather than level2_title.
            id = R.id.level2_arrow;
            ImageView level2Arrow = (ImageView) rootView.findViewById(id);
            if (level2Arrow == null) {
                break missingId;
            }

            id = R.id.level2_title;
            TextView level2Title = (TextView) rootView.findViewById(id);
            if (level2Title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException even
            // when both children exist.
            return new SmartpenChapterLevel2Binding((ConstraintLayout) rootView, level2Arrow,
                    level2Title);
        }
        // Produces the package:id/entry name of the failed ID, for example ending with
        // id/level2_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
