/*
 * Binds the default row of a detail list. inflate builds R.layout.jpb_detail_list_default_item,
 * and bind finds seven children by ID: six TextViews for action, download material, episode
 * comment, service time, service title and tip, plus a right-arrow ImageView. It keeps them beside
 * the root ConstraintLayout. bind checks them in a fixed order, and the first missing one ends
 * binding with a NullPointerException that names its ID.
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

public final class JpbDetailListDefaultItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView actionText;

    /**
     * This is found by ID download_material; the IDs for episodeCommentText, serviceTimeText,
     * serviceTitleText and tipText likewise drop the Text suffix (episode_comment, service_time,
     * service_title, tip).
     */
    @NonNull
    public final TextView downloadMaterialText;

    @NonNull
    public final TextView episodeCommentText;

    /**
     * This is the only child bound as an ImageView, so a view with ID right_arrow of another class
     * fails the cast at lookup.
     */
    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final TextView serviceTimeText;

    @NonNull
    public final TextView serviceTitleText;

    @NonNull
    public final TextView tipText;

    /**
     * The argument order matches the order bind finds the views; the constructor copies references
     * without checking them.
     */
    public JpbDetailListDefaultItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actionText, @NonNull TextView downloadMaterialText,
            @NonNull TextView episodeCommentText, @NonNull ImageView rightArrow,
            @NonNull TextView serviceTimeText, @NonNull TextView serviceTitleText,
            @NonNull TextView tipText) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.downloadMaterialText = downloadMaterialText;
        this.episodeCommentText = episodeCommentText;
        this.rightArrow = rightArrow;
        this.serviceTimeText = serviceTimeText;
        this.serviceTitleText = serviceTitleText;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbDetailListDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached row; the caller must add getRoot to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbDetailListDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout params that suit it, and false keeps root as the
        // row itself and not the parent.
        View root = inflater.inflate(R.layout.jpb_detail_list_default_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbDetailListDefaultItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its ID into id and then breaks on null, so the code after the block
        // always knows which ID was missing.
        missingId: {
            // action_text is the first ID checked, so it is the one reported if the row's views
            // are absent altogether.
            id = R.id.action_text;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.download_material;
            TextView downloadMaterialText = rootView.findViewById(id);
            if (downloadMaterialText == null) {
                break missingId;
            }

            id = R.id.episode_comment;
            TextView episodeCommentText = rootView.findViewById(id);
            if (episodeCommentText == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = rootView.findViewById(id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.service_time;
            TextView serviceTimeText = rootView.findViewById(id);
            if (serviceTimeText == null) {
                break missingId;
            }

            id = R.id.service_title;
            TextView serviceTitleText = rootView.findViewById(id);
            if (serviceTitleText == null) {
                break missingId;
            }

            // tip is checked last; reaching the return means all seven lookups succeeded.
            id = R.id.tip;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            // The layout's top element must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new JpbDetailListDefaultItemBinding((ConstraintLayout) rootView, actionText,
                    downloadMaterialText, episodeCommentText, rightArrow, serviceTimeText,
                    serviceTitleText, tipText);
        }
        // getResourceName builds the package:type/name text of the failing ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
