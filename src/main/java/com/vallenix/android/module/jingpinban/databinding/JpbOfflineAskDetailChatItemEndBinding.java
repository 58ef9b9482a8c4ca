/*
 * Wraps the jpb_offline_ask_detail_chat_item_end layout, whose root view is itself a
 * RoundCornerButton and which needs no child lookups. Both rootView and button refer to that one
 * object, so getRoot() and button return the same view.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskDetailChatItemEndBinding implements ViewBinding {
    @NonNull
    public final RoundCornerButton rootView;

    @NonNull
    public final RoundCornerButton button;

    public JpbOfflineAskDetailChatItemEndBinding(@NonNull RoundCornerButton rootView,
            @NonNull RoundCornerButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public RoundCornerButton getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_offline_ask_detail_chat_item_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemEndBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException naming rootView instead of a missing-ID message,
        // since there are no child IDs to report.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast is unchecked: a layout root that is not a RoundCornerButton throws
        // ClassCastException here.
        RoundCornerButton button = (RoundCornerButton) rootView;

        return new JpbOfflineAskDetailChatItemEndBinding((RoundCornerButton) rootView, button);
    }
}
