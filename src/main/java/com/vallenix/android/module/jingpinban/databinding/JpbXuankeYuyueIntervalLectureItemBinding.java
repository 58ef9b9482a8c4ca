/*
 * Binds R.layout.jpb_xuanke_yuyue_interval_lecture_item. inflate builds the tree, and bind finds
 * the views with ids flag and time under a FrameLayout root and keeps them as flagButton and
 * timeButton. If either lookup returns null, bind ends with a NullPointerException naming that id.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class JpbXuankeYuyueIntervalLectureItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final RoundCornerButton flagButton;
    /**
     * The view with id time must be a ShadowButton, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final ShadowButton timeButton;

    public JpbXuankeYuyueIntervalLectureItemBinding(
            @NonNull
            FrameLayout rootLayout,
            @NonNull
            RoundCornerButton flagButton,
            @NonNull
            ShadowButton timeButton
    ) {
        this.rootLayout = rootLayout;
        this.flagButton = flagButton;
        this.timeButton = timeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbXuankeYuyueIntervalLectureItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeYuyueIntervalLectureItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so the FrameLayout root is returned and can be cast in bind;
        // when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.jpb_xuanke_yuyue_interval_lecture_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeYuyueIntervalLectureItemBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // flag is checked before time, so a layout missing both reports flag.
        missingId: {
            id = R.id.flag;
            RoundCornerButton flagButton = rootView.findViewById(id);
            if (flagButton == null) {
                break missingId;
            }

            id = R.id.time;
            ShadowButton timeButton = rootView.findViewById(id);
            if (timeButton == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to work.
            return new JpbXuankeYuyueIntervalLectureItemBinding((FrameLayout) rootView, flagButton,
                    timeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
