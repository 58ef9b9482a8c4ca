/*
 * Binds the smartpen_pick_page_activity layout to typed fields: a FrameLayout, a plain View, two
 * ImageViews and two TextViews under a ConstraintLayout root. inflate creates the tree, optionally
 * adds it to a parent, and passes the root to bind. bind resolves the six children by ID in a
 * fixed order and returns the holder, or throws NullPointerException naming the first ID it could
 * not find.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.smartpen.book.R;

import androidx.viewbinding.ViewBinding;

public final class SmartpenPickPageActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A FrameLayout found by ID; this binding only keeps the reference and does not place anything
     * inside it.
     */
    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final View penStateBg;

    @NonNull
    public final ImageView penStateIcon;

    @NonNull
    public final TextView penStateText;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView topBg;

    /**
     * Takes the views as given without checks; bind supplies views it has already found and typed.
     */
    public SmartpenPickPageActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout contentContainer, @NonNull View penStateBg,
            @NonNull ImageView penStateIcon, @NonNull TextView penStateText,
            @NonNull TextView title, @NonNull ImageView topBg) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.penStateBg = penStateBg;
        this.penStateIcon = penStateIcon;
        this.penStateText = penStateText;
        this.title = title;
        this.topBg = topBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartpenPickPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartpenPickPageActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root for bind; the parent, if any,
        // provides layout parameters only.
        View root = inflater.inflate(R.layout.smartpen_pick_page_activity, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; otherwise
            // NullPointerException is thrown here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartpenPickPageActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be named in the error.
        int id;
        // A break on any null lookup jumps past this block to the error path; the return inside
        // the block runs only if all six views were found.
        missingId: {
            id = R.id.content_container;
            FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            // Looked up as a plain View, so a view of any type with this ID is accepted.
            id = R.id.pen_state_bg;
            View penStateBg = rootView.findViewById(id);
            if (penStateBg == null) {
                break missingId;
            }

            id = R.id.pen_state_icon;
            ImageView penStateIcon = (ImageView) rootView.findViewById(id);
            if (penStateIcon == null) {
                break missingId;
            }

            id = R.id.pen_state_text;
            TextView penStateText = (TextView) rootView.findViewById(id);
            if (penStateText == null) {
                break missingId;
            }

            // Lookup order fixes what is reported: if title and top_bg are both absent, the error
            // names title.
            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_bg;
            ImageView topBg = (ImageView) rootView.findViewById(id);
            if (topBg == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the tree is not a ConstraintLayout, even
            // when all children exist.
            return new SmartpenPickPageActivityBinding((ConstraintLayout) rootView,
                    contentContainer, penStateBg, penStateIcon, penStateText, title, topBg);
        }
        // The message ends with the failed ID's package:id/entry name, for example id/top_bg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
