/*
 * Gives typed access to the action button and three text views of the
 * jpb_home_important_notice_pager_item layout, under a ConstraintLayout root. inflate builds the
 * tree from that layout and hands the root to bind. bind checks the four children in the order
 * actionBtn, endTime, subtitle, title. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbHomeImportantNoticePagerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundCornerButton actionBtn;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    public JpbHomeImportantNoticePagerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundCornerButton actionBtn, @NonNull TextView endTime,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.endTime = endTime;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbHomeImportantNoticePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbHomeImportantNoticePagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the layout params the parent would
        // give the root, while leaving the addView decision to attachToParent.
        View root = inflater.inflate(R.layout.jpb_home_important_notice_pager_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbHomeImportantNoticePagerItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionBtn;
            // findViewById also searches descendants at any depth, so the button need not be a
            // direct child of the root; a view with this ID but another class fails with
            // ClassCastException at this assignment.
            RoundCornerButton actionBtn = rootView.findViewById(id);
            if (actionBtn == null) {
                break missingId;
            }

            id = R.id.endTime;
            TextView endTime = rootView.findViewById(id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new JpbHomeImportantNoticePagerItemBinding((ConstraintLayout) rootView, actionBtn,
                    endTime, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
