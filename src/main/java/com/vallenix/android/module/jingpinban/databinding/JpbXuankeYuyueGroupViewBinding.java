/*
 * Binds R.layout.jpb_xuanke_yuyue_group_view. inflate builds the tree, and bind looks up
 * select_status and then yuyue_title inside it and stores both with the LinearLayout root. If
 * either lookup returns null, bind throws with that id's resource name.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbXuankeYuyueGroupViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView selectStatus;
    @NonNull
    public final TextView yuyueTitle;

    public JpbXuankeYuyueGroupViewBinding(
            @NonNull
            LinearLayout rootLayout,
            @NonNull
            TextView selectStatus,
            @NonNull
            TextView yuyueTitle
    ) {
        this.rootLayout = rootLayout;
        this.selectStatus = selectStatus;
        this.yuyueTitle = yuyueTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbXuankeYuyueGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeYuyueGroupViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so the returned view is the LinearLayout root; when
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.jpb_xuanke_yuyue_group_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeYuyueGroupViewBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // If both ids are absent, only select_status is reported, because it is checked first.
        missingId: {
            id = R.id.select_status;
            TextView selectStatus = rootView.findViewById(id);
            if (selectStatus == null) {
                break missingId;
            }

            id = R.id.yuyue_title;
            TextView yuyueTitle = rootView.findViewById(id);
            if (yuyueTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new JpbXuankeYuyueGroupViewBinding((LinearLayout) rootView, selectStatus,
                    yuyueTitle);
        }
        // The message carries the resource name of the missing id, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
