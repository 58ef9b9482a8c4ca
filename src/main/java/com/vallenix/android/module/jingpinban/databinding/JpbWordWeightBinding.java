/*
 * Binds the jpb_word_weight layout, whose LinearLayout root holds the contents and save_contents
 * containers and a TitleBar. bind checks those three ids in order and stops at the first missing
 * one, throwing with its resource name; otherwise all three are kept with the root in final
 * fields.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbWordWeightBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout contents;

    @NonNull
    public final LinearLayout saveContents;

    @NonNull
    public final TitleBar titleBar;

    public JpbWordWeightBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contents,
            @NonNull LinearLayout saveContents, @NonNull TitleBar titleBar) {
        this.rootLayout = rootLayout;
        this.contents = contents;
        this.saveContents = saveContents;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbWordWeightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbWordWeightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the returned view as the layout
        // root, so the cast in bind sees a LinearLayout even when a parent is given.
        View root = inflater.inflate(R.layout.jpb_word_weight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbWordWeightBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here before searching, so after a break the message names the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.contents;
            LinearLayout contents = rootView.findViewById(id);
            if (contents == null) {
                break missingId;
            }

            id = R.id.save_contents;
            LinearLayout saveContents = rootView.findViewById(id);
            if (saveContents == null) {
                break missingId;
            }

            // This layout's title bar id is titleBar, not title_bar, so renaming it in the XML
            // must be matched here.
            id = R.id.titleBar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout root is not a LinearLayout.
            return new JpbWordWeightBinding((LinearLayout) rootView, contents, saveContents, titleBar
                    );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
