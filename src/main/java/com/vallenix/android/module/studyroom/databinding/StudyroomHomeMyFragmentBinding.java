/*
 * Inflates or wraps the studyroom_home_my_fragment layout and keeps typed references to its root
 * ConstraintLayout and six child views, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads end in bind, which finds each child by id and then either builds
 * the instance or throws an exception that names the first id it could not find. The fields are
 * final and are set once in the constructor, so a binding always points at the tree it was built
 * from.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.studyroom.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Immutable holder. getRoot returns the same view that was passed to bind, cast to
 * ConstraintLayout.
 */
public final class StudyroomHomeMyFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final FrameLayout avatarBg;

    @NonNull
    public final View bg;

    @NonNull
    public final TextView myAccountEntry;

    @NonNull
    public final TextView myOrderEntry;

    @NonNull
    public final TextView nameText;

    /**
     * Stores the views it is given and checks nothing, so the null and id checks happen only in
     * bind.
     */
    public StudyroomHomeMyFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull ShapeableImageView avatar,
            @NonNull FrameLayout avatarBg,
            @NonNull View bg,
            @NonNull TextView myAccountEntry,
            @NonNull TextView myOrderEntry,
            @NonNull TextView nameText) {
        this.root = root;
        this.avatar = avatar;
        this.avatarBg = avatarBg;
        this.bg = bg;
        this.myAccountEntry = myAccountEntry;
        this.myOrderEntry = myOrderEntry;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StudyroomHomeMyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout attributes are not turned into LayoutParams and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudyroomHomeMyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for the root. Attaching
        // always waits for the addView below, so attachToParent set to true needs a non-null
        // parent, or addView throws.
        View root = inflater.inflate(R.layout.studyroom_home_my_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyroomHomeMyFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break out of this labeled block leaves id holding the lookup that failed. Reaching the
        // return means every view was found.
        missingId: {
            id = R.id.avatar;
            ShapeableImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatar_bg;
            FrameLayout avatarBg = rootView.findViewById(id);
            if (avatarBg == null) {
                break missingId;
            }

            id = R.id.bg;
            View bg = rootView.findViewById(id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.my_account_entry;
            TextView myAccountEntry = rootView.findViewById(id);
            if (myAccountEntry == null) {
                break missingId;
            }

            id = R.id.my_order_entry;
            TextView myOrderEntry = rootView.findViewById(id);
            if (myOrderEntry == null) {
                break missingId;
            }

            // The nameText field is filled from the view whose id is name, so the field name and
            // the id differ.
            id = R.id.name;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            return new StudyroomHomeMyFragmentBinding((ConstraintLayout) rootView, avatar,
                    avatarBg, bg, myAccountEntry, myOrderEntry, nameText);
        }
        // getResourceName turns the numeric id into a full package:type/entry name for the
        // message. For example, a missing avatar is reported as the entry avatar of type id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
