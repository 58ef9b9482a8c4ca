/*
 * Binds the smartpen_chapter_group layout to typed fields: two plain Views, a nested
 * ConstraintLayout, a RoundCornerButton, a LinearLayout, a TextView and an ImageView, all under a
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and passes the
 * root to bind. bind resolves the seven children by ID in a fixed order and either returns a
 * holder with all of them or throws NullPointerException naming the first missing ID.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.smartpen.book.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class SmartpenChapterGroupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View chapterBg;

    @NonNull
    public final View groupBottom;

    /**
     * A ConstraintLayout nested inside the root, distinct from rootView; both share the same type,
     * so only the IDs tell them apart.
     */
    @NonNull
    public final ConstraintLayout groupContent;

    @NonNull
    public final RoundCornerButton groupContentBg;

    /**
     * Only held by this binding; nothing here adds children to it.
     */
    @NonNull
    public final LinearLayout groupLevel2;

    @NonNull
    public final TextView groupTitle;

    @NonNull
    public final ImageView groupTitleIcon;

    /**
     * Keeps the arguments unchanged and checks nothing; bind passes only views it has already
     * found.
     */
    public SmartpenChapterGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull View chapterBg, @NonNull View groupBottom,
            @NonNull ConstraintLayout groupContent, @NonNull RoundCornerButton groupContentBg,
            @NonNull LinearLayout groupLevel2, @NonNull TextView groupTitle,
            @NonNull ImageView groupTitleIcon) {
        this.rootView = rootView;
        this.chapterBg = chapterBg;
        this.groupBottom = groupBottom;
        this.groupContent = groupContent;
        this.groupContentBg = groupContentBg;
        this.groupLevel2 = groupLevel2;
        this.groupTitle = groupTitle;
        this.groupTitleIcon = groupTitleIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartpenChapterGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartpenChapterGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false leaves attaching to the step below, so the inflated root itself, not the parent,
        // is what bind receives.
        View root = inflater.inflate(R.layout.smartpen_chapter_group, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartpenChapterGroupBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be named in the error.
        int id;
        // A break lands just after this block, on the error path; the return inside the block runs
        // only when all seven lookups succeed.
        missingId: {
            id = R.id.chapter_bg;
            View chapterBg = rootView.findViewById(id);
            if (chapterBg == null) {
                break missingId;
            }

            id = R.id.group_bottom;
            View groupBottom = rootView.findViewById(id);
            if (groupBottom == null) {
                break missingId;
            }

            id = R.id.group_content;
            // The cast throws ClassCastException if the view with this ID exists but is not a
            // ConstraintLayout.
            ConstraintLayout groupContent = (ConstraintLayout) rootView.findViewById(id);
            if (groupContent == null) {
                break missingId;
            }

            id = R.id.group_content_bg;
            RoundCornerButton groupContentBg = (RoundCornerButton) rootView.findViewById(id);
            if (groupContentBg == null) {
                break missingId;
            }

            // Lookup order decides the report: if group_level_2 and group_title are both absent,
            // the error names group_level_2 because it is checked first.
            id = R.id.group_level_2;
            LinearLayout groupLevel2 = (LinearLayout) rootView.findViewById(id);
            if (groupLevel2 == null) {
                break missingId;
            }

            id = R.id.group_title;
            TextView groupTitle = (TextView) rootView.findViewById(id);
            if (groupTitle == null) {
                break missingId;
            }

            id = R.id.group_title_icon;
            ImageView groupTitleIcon = (ImageView) rootView.findViewById(id);
            if (groupTitleIcon == null) {
                break missingId;
            }

            // Casting the root requires a ConstraintLayout at the top of the tree; any other root
            // type throws ClassCastException here.
            return new SmartpenChapterGroupBinding((ConstraintLayout) rootView, chapterBg,
                    groupBottom, groupContent, groupContentBg, groupLevel2, groupTitle,
                    groupTitleIcon);
        }
        // Names the failed ID in package:id/entry form, for example ending with
        // id/group_title_icon when that is the only child missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
