/*
 * Binds jpb_shenlun_word_activity: a FrameLayout root holding a back ImageView, a title TextView
 * and a FrameLayout title bar. contentView is not a child but the root itself, so it and rootView
 * refer to the same view. bind looks up the three children in order and throws a
 * NullPointerException naming the first one absent.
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

public final class JpbShenlunWordActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout titleBar;

    /**
     * Parameter order (title, titleBar, contentView) differs from the field declaration order, so
     * positional callers must follow the parameters, not the fields.
     */
    public JpbShenlunWordActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
            @NonNull TextView title, @NonNull FrameLayout titleBar,
            @NonNull FrameLayout contentView) {
        this.rootView = rootView;
        this.back = back;
        this.contentView = contentView;
        this.title = title;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbShenlunWordActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbShenlunWordActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes the root's layout params only; attachment is handled below.
        View root = inflater.inflate(R.layout.jpb_shenlun_word_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbShenlunWordActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run back, title, title_bar; a missing view earlier in that order hides any
            // later ones.
            id = R.id.back;
            ImageView back = (ImageView) rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bar;
            FrameLayout titleBar = (FrameLayout) rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Taken from the root after the lookups, with no id, so it can never send bind to the
            // error path.
            FrameLayout contentView = (FrameLayout) rootView;

            // The same root object is passed as both rootView and contentView.
            return new JpbShenlunWordActivityBinding((FrameLayout) rootView, back, title, titleBar,
                    contentView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
