/*
 * Binds the share-preview item layout. inflate builds
 * R.layout.jpb_daily_report_share_preview_item, and bind finds the background image and content
 * text by ID and keeps them beside the root LinearLayout. If either view is absent, bind throws a
 * NullPointerException that names the missing ID.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbDailyReportSharePreviewItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView contentText;

    public JpbDailyReportSharePreviewItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView backgroundImage, @NonNull TextView contentText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbDailyReportSharePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form never attaches, so the caller must add getRoot to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbDailyReportSharePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params that suit
        // parent, and attachment is left to the explicit addView below.
        View root = inflater.inflate(R.layout.jpb_daily_report_share_preview_item, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here, because addView is called on
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbDailyReportSharePreviewItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The dialog layout's background uses the same ID name, but findViewById searches only
            // this item's root and its descendants, so the lookup stays within this layout.
            id = R.id.daily_report_share_preview_bg;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.daily_report_share_preview_item_content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; any other type
            // throws ClassCastException.
            return new JpbDailyReportSharePreviewItemBinding((LinearLayout) rootView, backgroundImage,
                    contentText);
        }
        // At this point id holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
