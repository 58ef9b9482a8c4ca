/*
 * Binds jpb_service_item, a ConstraintLayout holding an icon ImageView and two TextViews, name and
 * summary. The root doubles as contentView, so both fields hold the same object and changes
 * through either affect the same view. inflate builds the tree, and bind checks the three child
 * ids in turn, throwing a NullPointerException that names the first one absent.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbServiceItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind assigns it from the root cast rather than from an id lookup.
     */
    @NonNull
    public final ConstraintLayout contentView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView summary;

    public JpbServiceItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentView, @NonNull ImageView icon, @NonNull TextView name,
            @NonNull TextView summary) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.icon = icon;
        this.name = name;
        this.summary = summary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbServiceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent contributes layout params only; adding to it happens below when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.jpb_service_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbServiceItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No id lookup is made for contentView, because it is the root cast. It cannot be
            // missing, and the first break can only happen after id is set for icon.
            ConstraintLayout contentView = (ConstraintLayout) rootView;

            id = R.id.icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.summary;
            TextView summary = (TextView) rootView.findViewById(id);
            if (summary == null) {
                break missingId;
            }

            // rootView and contentView receive the same view, cast to ConstraintLayout twice.
            return new JpbServiceItemBinding((ConstraintLayout) rootView, contentView, icon, name,
                    summary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
