/*
 * Gives a typed reference to the single ImageView, ID image, inside the ConstraintLayout root of
 * the jpb_offline_ask_detail_chat_image layout. inflate loads the layout detached, adds it to a
 * parent only on request, and passes the root to bind. bind either returns a binding holding root
 * and image or throws.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskDetailChatImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    public JpbOfflineAskDetailChatImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView image) {
        this.root = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static JpbOfflineAskDetailChatImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskDetailChatImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the value returned is the inflated root rather than the
        // parent, which is what bind and its ConstraintLayout cast need.
        View root = inflater.inflate(R.layout.jpb_offline_ask_detail_chat_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskDetailChatImageBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            return new JpbOfflineAskDetailChatImageBinding((ConstraintLayout) rootView, image);
        }
        // The only way here is a failed image lookup, so the message always names image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
