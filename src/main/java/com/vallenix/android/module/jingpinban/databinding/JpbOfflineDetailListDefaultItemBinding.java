/*
 * Holds direct references to the required views of the jpb_offline_detail_list_default_item
 * layout, a ConstraintLayout root with texts, an arrow image and a divider. inflate builds the
 * tree from that layout and passes its root to bind. bind checks the seven ids in alphabetical
 * order and throws on the first absent one, so a binding is either complete or not made at all.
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

public final class JpbOfflineDetailListDefaultItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView downloadMaterial;

    /**
     * Typed as plain View, so bind accepts any view class carrying list_item_divider.
     */
    @NonNull
    public final View listItemDivider;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final TextView serviceTime;

    @NonNull
    public final TextView serviceTitle;

    @NonNull
    public final TextView tip;

    /**
     * Stores references unchecked; bind calls it only after all seven lookups return non-null.
     */
    public JpbOfflineDetailListDefaultItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actionText, @NonNull TextView downloadMaterial,
            @NonNull View listItemDivider, @NonNull ImageView rightArrow,
            @NonNull TextView serviceTime, @NonNull TextView serviceTitle, @NonNull TextView tip) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.downloadMaterial = downloadMaterial;
        this.listItemDivider = listItemDivider;
        this.rightArrow = rightArrow;
        this.serviceTime = serviceTime;
        this.serviceTitle = serviceTitle;
        this.tip = tip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineDetailListDefaultItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineDetailListDefaultItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned View is the layout root. Attaching happens
        // through addView, so parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.jpb_offline_detail_list_default_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineDetailListDefaultItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the view not found. For example,
        // with right_arrow absent, action_text, download_material and list_item_divider pass, then
        // the block exits before service_time is tried.
        missingId: {
            id = R.id.action_text;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.download_material;
            TextView downloadMaterial = rootView.findViewById(id);
            if (downloadMaterial == null) {
                break missingId;
            }

            id = R.id.list_item_divider;
            View listItemDivider = rootView.findViewById(id);
            if (listItemDivider == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = rootView.findViewById(id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.service_time;
            TextView serviceTime = rootView.findViewById(id);
            if (serviceTime == null) {
                break missingId;
            }

            id = R.id.service_title;
            TextView serviceTitle = rootView.findViewById(id);
            if (serviceTitle == null) {
                break missingId;
            }

            // Last lookup: reaching the return below means every id was found.
            id = R.id.tip;
            TextView tip = rootView.findViewById(id);
            if (tip == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a layout root of another class throws
            // ClassCastException here.
            return new JpbOfflineDetailListDefaultItemBinding((ConstraintLayout) rootView,
                    actionText, downloadMaterial, listItemDivider, rightArrow, serviceTime,
                    serviceTitle, tip);
        }
        // The message carries the package-qualified resource name, which ends in id/right_arrow
        // for the case above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
