/*
 * Binds the jpb_words_activity layout, a FrameLayout root holding a back ImageView, a title
 * TextView and a FrameLayout title bar. bind looks up those three ids, reporting the first one
 * missing, and stores the root twice: as rootLayout and again as contentLayout. Both fields
 * therefore refer to one view, so anything added to contentLayout becomes a child of the root.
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

public final class JpbWordsActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final FrameLayout contentLayout;

    public JpbWordsActivityBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView backButton,
            @NonNull TextView title, @NonNull FrameLayout titleBar,
            @NonNull FrameLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.title = title;
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbWordsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbWordsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false yields layout params from the parent but
        // returns the FrameLayout root itself, which bind relies on for both of its casts.
        View root = inflater.inflate(R.layout.jpb_words_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbWordsActivityBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the exception after the block can name the first
        // view not found.
        int id;
        missingId: {
            id = R.id.back;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bar;
            FrameLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root view doubles as the content container.
            FrameLayout contentLayout = (FrameLayout) rootView;

            // rootLayout and contentLayout receive the same FrameLayout; only three ids are
            // checked, as the content container needs no lookup.
            return new JpbWordsActivityBinding((FrameLayout) rootView, backButton, title, titleBar,
                    contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
