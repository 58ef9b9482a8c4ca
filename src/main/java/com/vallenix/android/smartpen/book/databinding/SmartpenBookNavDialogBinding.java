/*
 * Binds the smartpen_book_nav_dialog layout to typed fields. inflate builds the view tree and may
 * add it to a parent, then hands the root to bind. bind looks up nine child views by ID, checks
 * each was found, and stores them with the root in one holder whose fields never change. bind also
 * accepts a tree inflated elsewhere, as long as its root is a ConstraintLayout and it contains
 * every listed ID; otherwise it throws.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.smartpen.book.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and set once in the constructor, so a binding keeps pointing at the same
 * views; re-inflating the layout needs a new binding.
 */
public final class SmartpenBookNavDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View dialogBg;

    @NonNull
    public final ImageView dialogClose;

    @NonNull
    public final ViewPager dialogContent;

    @NonNull
    public final RoundCornerButton dialogTabBg;

    @NonNull
    public final ImageView dialogTabChapter;

    /**
     * A ConstraintLayout Group: setting its visibility applies to the views it references, not to
     * children of its own.
     */
    @NonNull
    public final Group dialogTabGroup;

    @NonNull
    public final ImageView dialogTabPreview;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final View dialogTitleBg;

    /**
     * Stores the arguments as given without any checks; bind is the path that confirms each view
     * exists before calling this.
     */
    public SmartpenBookNavDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View dialogBg,
            @NonNull ImageView dialogClose, @NonNull ViewPager dialogContent,
            @NonNull RoundCornerButton dialogTabBg, @NonNull ImageView dialogTabChapter,
            @NonNull Group dialogTabGroup, @NonNull ImageView dialogTabPreview,
            @NonNull TextView dialogTitle, @NonNull View dialogTitleBg) {
        this.rootView = rootView;
        this.dialogBg = dialogBg;
        this.dialogClose = dialogClose;
        this.dialogContent = dialogContent;
        this.dialogTabBg = dialogTabBg;
        this.dialogTabChapter = dialogTabChapter;
        this.dialogTabGroup = dialogTabGroup;
        this.dialogTabPreview = dialogTabPreview;
        this.dialogTitle = dialogTitle;
        this.dialogTitleBg = dialogTitleBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartpenBookNavDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the view is created detached and gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartpenBookNavDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops LayoutInflater from attaching, so the inflated view itself is
        // returned rather than the parent; bind needs that view as its root, and the parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.smartpen_book_nav_dialog, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartpenBookNavDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be named in the error.
        int id;
        // The only way out of this block other than the return is a break after a failed lookup.
        // Reaching the return therefore means all nine views were found.
        missingId: {
            id = R.id.dialog_bg;
            // Lookups run in this fixed order, so the first absent ID is the one reported: if
            // dialog_close and dialog_title are both missing, the error names dialog_close.
            View dialogBg = rootView.findViewById(id);
            if (dialogBg == null) {
                break missingId;
            }

            id = R.id.dialog_close;
            // If a view with this ID exists but is not an ImageView, the cast throws
            // ClassCastException instead of the missing-view error.
            ImageView dialogClose = (ImageView) rootView.findViewById(id);
            if (dialogClose == null) {
                break missingId;
            }

            id = R.id.dialog_content;
            ViewPager dialogContent = (ViewPager) rootView.findViewById(id);
            if (dialogContent == null) {
                break missingId;
            }

            id = R.id.dialog_tab_bg;
            RoundCornerButton dialogTabBg = (RoundCornerButton) rootView.findViewById(id);
            if (dialogTabBg == null) {
                break missingId;
            }

            id = R.id.dialog_tab_chapter;
            ImageView dialogTabChapter = (ImageView) rootView.findViewById(id);
            if (dialogTabChapter == null) {
                break missingId;
            }

            id = R.id.dialog_tab_group;
            Group dialogTabGroup = (Group) rootView.findViewById(id);
            if (dialogTabGroup == null) {
                break missingId;
            }

            id = R.id.dialog_tab_preview;
            ImageView dialogTabPreview = (ImageView) rootView.findViewById(id);
            if (dialogTabPreview == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = (TextView) rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.dialog_title_bg;
            View dialogTitleBg = rootView.findViewById(id);
            if (dialogTitleBg == null) {
                break missingId;
            }

            // Even when every child is present, this cast throws ClassCastException if the root is
            // not a ConstraintLayout.
            return new SmartpenBookNavDialogBinding((ConstraintLayout) rootView, dialogBg,
                    dialogClose, dialogContent, dialogTabBg, dialogTabChapter, dialogTabGroup,
                    dialogTabPreview, dialogTitle, dialogTitleBg);
        }
        // getResourceName returns the full package:id/entry name of the ID that failed, so the
        // message ends in a form such as id/dialog_title_bg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
