/*
 * Gives typed access to the views of a training header layout. inflate turns the layout resource
 * into a view tree, may add it to a parent, and passes the root to bind. bind finds seven child
 * views by ID and stores them with the root in a holder whose fields are final, so callers use
 * those fields instead of repeated lookups.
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
import com.joooonho.SelectableRoundedImageView;

import androidx.viewbinding.ViewBinding;

public final class JpbTrainingHeaderItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SelectableRoundedImageView avatar;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final TextView desc;

    @NonNull
    public final ImageView headerBg;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView titleBar;

    @NonNull
    public final ImageView wordBook;

    public JpbTrainingHeaderItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull SelectableRoundedImageView avatar, @NonNull ImageView backIcon,
            @NonNull TextView desc, @NonNull ImageView headerBg, @NonNull TextView name,
            @NonNull TextView titleBar, @NonNull ImageView wordBook) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.backIcon = backIcon;
        this.desc = desc;
        this.headerBg = headerBg;
        this.name = name;
        this.titleBar = titleBar;
        this.wordBook = wordBook;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTrainingHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbTrainingHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true: the parent still supplies layout
        // params, the addView below does the attaching, and bind gets the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.jpb_training_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbTrainingHeaderItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the first missing view in this
        // order; e.g. with avatar present and back_icon absent, the exception names back_icon and
        // the later IDs go unchecked.
        missingId: {
            id = R.id.avatar;
            // The found view is cast to the declared type on assignment, so a view of another type
            // under this ID throws ClassCastException instead of breaking out.
            SelectableRoundedImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.back_icon;
            ImageView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = rootView.findViewById(id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.header_bg;
            ImageView headerBg = rootView.findViewById(id);
            if (headerBg == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TextView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.word_book;
            ImageView wordBook = rootView.findViewById(id);
            if (wordBook == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the root itself must be a
            // ConstraintLayout or this cast throws.
            return new JpbTrainingHeaderItemBinding((ConstraintLayout) rootView, avatar, backIcon,
                    desc, headerBg, name, titleBar, wordBook);
        }
        // Resolves the numeric ID to its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
