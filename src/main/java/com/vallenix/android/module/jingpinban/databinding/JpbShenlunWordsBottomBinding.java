/*
 * Binds jpb_shenlun_words_bottom, a LinearLayout holding one TextView under hint_text. inflate
 * builds the tree from the layout and bind looks up that child, throwing a NullPointerException
 * with its resource name when it is absent.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;

import androidx.viewbinding.ViewBinding;

public final class JpbShenlunWordsBottomBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The one child the binding exposes; its text is not set here.
     */
    @NonNull
    public final TextView hintText;

    public JpbShenlunWordsBottomBinding(@NonNull LinearLayout rootView,
            @NonNull TextView hintText) {
        this.rootView = rootView;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbShenlunWordsBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbShenlunWordsBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root takes layout params from parent when one is given, but is attached only by the
        // branch below.
        View root = inflater.inflate(R.layout.jpb_shenlun_words_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbShenlunWordsBottomBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the error path can only report hint_text.
        missingId: {
            id = R.id.hint_text;
            TextView hintText = (TextView) rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            // The root cast throws a ClassCastException if the layout's root is not a
            // LinearLayout.
            return new JpbShenlunWordsBottomBinding((LinearLayout) rootView, hintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
