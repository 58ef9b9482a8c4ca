/*
 * Binds the views of one inflated layout to typed final fields, so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate overloads,
 * both of which end in bind, or passes an existing root straight to bind. Bind looks up eleven
 * child IDs in a fixed order. If any lookup returns null, it throws a NullPointerException naming
 * the first absent ID, so a binding returned by bind has no null field. The root itself must be a
 * FrameLayout, or the cast in bind fails.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskDetailCommentDialogBinding implements ViewBinding {
    /**
     * The layout's root, which getRoot returns; bind fills it by casting the view it was given,
     * not through an ID lookup.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final FrameLayout commentBad;

    @NonNull
    public final FrameLayout commentGood;

    @NonNull
    public final FrameLayout commentNormal;

    @NonNull
    public final ImageView imageBad;

    @NonNull
    public final ImageView imageGood;

    @NonNull
    public final ImageView imageNormal;

    @NonNull
    public final TextView textBad;

    @NonNull
    public final TextView textGood;

    @NonNull
    public final TextView textNormal;

    @NonNull
    public final TextView title;

    /**
     * Stores the views as given without checking them; only the bind path checks that each one was
     * found.
     */
    public JpbOfflineAskDetailCommentDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
            @NonNull FrameLayout commentBad, @NonNull FrameLayout commentGood, @NonNull FrameLayout commentNormal,
            @NonNull ImageView imageBad, @NonNull ImageView imageGood, @NonNull ImageView imageNormal,
            @NonNull TextView textBad, @NonNull TextView textGood, @NonNull TextView textNormal,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.close = close;
        this.commentBad = commentBad;
        this.commentGood = commentGood;
        this.commentNormal = commentNormal;
        this.imageBad = imageBad;
        this.imageGood = imageGood;
        this.imageNormal = imageNormal;
        this.textBad = textBad;
        this.textGood = textGood;
        this.textNormal = textNormal;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineAskDetailCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no layout params for the root from a container,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskDetailCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can derive the root's layout params from it, while
        // false stops the inflater from attaching the root; attaching is done below instead.
        View root = inflater.inflate(R.layout.jpb_offline_ask_detail_comment_dialog, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly and a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskDetailCommentDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before searching, so when a lookup fails and the block is
        // left, id still holds the ID that was not found. findViewById searches the root and all
        // its descendants. Only the first absent ID in this order is reported: if both close and
        // title are absent, the message names close.
        missingId:
        {
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.comment_bad;
            FrameLayout commentBad = rootView.findViewById(id);
            if (commentBad == null) {
                break missingId;
            }

            id = R.id.comment_good;
            FrameLayout commentGood = rootView.findViewById(id);
            if (commentGood == null) {
                break missingId;
            }

            id = R.id.comment_normal;
            FrameLayout commentNormal = rootView.findViewById(id);
            if (commentNormal == null) {
                break missingId;
            }

            id = R.id.image_bad;
            ImageView imageBad = rootView.findViewById(id);
            if (imageBad == null) {
                break missingId;
            }

            id = R.id.image_good;
            ImageView imageGood = rootView.findViewById(id);
            if (imageGood == null) {
                break missingId;
            }

            id = R.id.image_normal;
            ImageView imageNormal = rootView.findViewById(id);
            if (imageNormal == null) {
                break missingId;
            }

            id = R.id.text_bad;
            TextView textBad = rootView.findViewById(id);
            if (textBad == null) {
                break missingId;
            }

            id = R.id.text_good;
            TextView textGood = rootView.findViewById(id);
            if (textGood == null) {
                break missingId;
            }

            id = R.id.text_normal;
            TextView textNormal = rootView.findViewById(id);
            if (textNormal == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; the cast throws a ClassCastException
            // if the given root is not a FrameLayout.
            return new JpbOfflineAskDetailCommentDialogBinding((FrameLayout) rootView, close, commentBad, commentGood, commentNormal, imageBad, imageGood, imageNormal, textBad, textGood, textNormal, title);
        }
        // getResourceName turns the numeric ID into its full name in package:type/entry form,
        // which makes the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
