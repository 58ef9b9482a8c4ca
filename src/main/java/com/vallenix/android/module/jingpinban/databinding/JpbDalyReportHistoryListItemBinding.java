/*
 * Binds the daily report history list item layout. inflate builds
 * R.layout.jpb_daly_report_history_list_item with a CardView as its root, and bind looks up five
 * views inside it by ID: a container, a detail icon and three texts for order, study time and
 * title. All five must be present. The first one that is missing stops binding with a
 * NullPointerException that names its resource ID.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbDalyReportHistoryListItemBinding implements ViewBinding {
    /**
     * The card itself is the root, so getRoot returns the CardView and not the inner
     * containerLayout.
     */
    @NonNull
    public final CardView rootView;

    /**
     * This is the ConstraintLayout found by ID inside the card, separate from the root.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ImageView detailIcon;

    @NonNull
    public final TextView orderText;

    @NonNull
    public final TextView studyTimeText;

    @NonNull
    public final TextView titleText;

    /**
     * Keeps the references exactly as passed; only bind checks that they are non-null.
     */
    public JpbDalyReportHistoryListItemBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout containerLayout, @NonNull ImageView detailIcon,
            @NonNull TextView orderText, @NonNull TextView studyTimeText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.detailIcon = detailIcon;
        this.orderText = orderText;
        this.studyTimeText = studyTimeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbDalyReportHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbDalyReportHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout params that suit it, while false keeps
        // the returned view as the card and not the parent.
        View root = inflater.inflate(R.layout.jpb_daly_report_history_list_item, parent, false);
        if (attachToParent) {
            // This path needs a non-null parent, because addView is called on it when
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbDalyReportHistoryListItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives one shared exit for every missing view, and id always holds the
        // ID of the most recent lookup.
        missingId: {
            id = R.id.daily_report_history_item_container;
            // The assignment to a typed local casts the result, so a view with this ID but a
            // different class throws ClassCastException instead of breaking.
            ConstraintLayout containerLayout = rootView.findViewById(id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.daily_report_history_item_detail_icon;
            ImageView detailIcon = rootView.findViewById(id);
            if (detailIcon == null) {
                break missingId;
            }

            id = R.id.daily_report_history_item_order;
            TextView orderText = rootView.findViewById(id);
            if (orderText == null) {
                break missingId;
            }

            id = R.id.daily_report_history_item_study_time;
            TextView studyTimeText = rootView.findViewById(id);
            if (studyTimeText == null) {
                break missingId;
            }

            // The checks run from container to title, so if several IDs are missing, the
            // container's is the one reported.
            id = R.id.daily_report_history_item_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Requires the layout's top element to be a CardView; any other type throws
            // ClassCastException.
            return new JpbDalyReportHistoryListItemBinding((CardView) rootView, containerLayout,
                    detailIcon, orderText, studyTimeText, titleText);
        }
        // getResourceName gives the package:type/name form of the failing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
