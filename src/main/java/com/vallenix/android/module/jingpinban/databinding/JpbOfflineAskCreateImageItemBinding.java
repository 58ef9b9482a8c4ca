/*
 * Gives typed references to the views of the jpb_offline_ask_create_image_item layout: a CardView
 * root holding the image_content and image_delete ImageViews. Both inflate overloads end in bind,
 * which also works on a tree that already exists. bind either finds both children and returns a
 * binding or throws, so no instance is ever half filled.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskCreateImageItemBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final ImageView imageContent;

    @NonNull
    public final ImageView imageDelete;

    public JpbOfflineAskCreateImageItemBinding(@NonNull CardView rootView,
            @NonNull ImageView imageContent, @NonNull ImageView imageDelete) {
        this.root = rootView;
        this.imageContent = imageContent;
        this.imageDelete = imageDelete;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static JpbOfflineAskCreateImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskCreateImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because with attachToRoot set it returns the
        // parent rather than the inflated root, and bind would then search the wrong tree. The
        // parent only supplies layout params, and a true attachToParent with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.jpb_offline_ask_create_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskCreateImageItemBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.image_content;
            ImageView imageContent = rootView.findViewById(id);
            if (imageContent == null) {
                break missingId;
            }

            id = R.id.image_delete;
            ImageView imageDelete = rootView.findViewById(id);
            if (imageDelete == null) {
                break missingId;
            }

            return new JpbOfflineAskCreateImageItemBinding((CardView) rootView, imageContent,
                    imageDelete);
        }
        // id still holds the ID that was not found: with image_content present and image_delete
        // absent, the message names image_delete.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
