/*
 * Gives typed access to the jpb_home_welcome_tip layout: a FrameLayout root holding an ImageView
 * and an SVGAImageView. inflate builds the tree and passes its root to bind. bind finds content
 * and then tip_icon by ID, and either returns a binding with both or throws a NullPointerException
 * naming the first ID it could not find.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class JpbHomeWelcomeTipBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView content;

    @NonNull
    public final SVGAImageView tipIcon;

    public JpbHomeWelcomeTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView content,
            @NonNull SVGAImageView tipIcon) {
        this.rootView = rootView;
        this.content = content;
        this.tipIcon = tipIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbHomeWelcomeTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbHomeWelcomeTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the root is returned detached and the caller is responsible
        // for adding it to a container.
        View root = inflater.inflate(R.layout.jpb_home_welcome_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbHomeWelcomeTipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content;
            ImageView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tip_icon;
            SVGAImageView tipIcon = rootView.findViewById(id);
            if (tipIcon == null) {
                break missingId;
            }

            return new JpbHomeWelcomeTipBinding((FrameLayout) rootView, content, tipIcon);
        }
        // Reached only by a break from the block above; id then holds the failing ID, which
        // getResourceName turns into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
