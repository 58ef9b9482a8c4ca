/*
 * Binds the views of the daily report share-preview dialog layout. The inflate methods build
 * R.layout.jpb_daily_report_share_preview_dialog and pass the result to bind, which looks up four
 * child views by ID and keeps them in final fields beside the root ConstraintLayout. If any child
 * is absent, bind throws a NullPointerException that names the missing ID, so renaming or removing
 * one of these IDs in the layout fails at bind time.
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
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbDailyReportSharePreviewDialogBinding implements ViewBinding {
    /**
     * Holds the top view of the layout; bind casts the view it is given to ConstraintLayout, so
     * the layout's top element must be that type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final RecyclerView previewRecycler;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the views as given and checks nothing; bind is the path that confirms each one
     * exists.
     */
    public JpbDailyReportSharePreviewDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backgroundImage, @NonNull TextView dateText,
            @NonNull RecyclerView previewRecycler, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.dateText = dateText;
        this.previewRecycler = previewRecycler;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbDailyReportSharePreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no parent-derived layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbDailyReportSharePreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that suit it;
        // attaching is done below, so root is always the layout's own top view and never the
        // parent.
        View root = inflater.inflate(R.layout.jpb_daily_report_share_preview_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbDailyReportSharePreviewDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its ID into id before the search, so a break leaves id holding exactly
        // the ID that failed; because the lookups run in this order, only the first missing view
        // is reported.
        missingId: {
            id = R.id.daily_report_share_preview_bg;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.daily_report_share_preview_date;
            TextView dateText = rootView.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.daily_report_share_preview_recycler;
            RecyclerView previewRecycler = rootView.findViewById(id);
            if (previewRecycler == null) {
                break missingId;
            }

            id = R.id.daily_report_share_preview_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new JpbDailyReportSharePreviewDialogBinding((ConstraintLayout) rootView, backgroundImage,
                    dateText, previewRecycler, titleText);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
