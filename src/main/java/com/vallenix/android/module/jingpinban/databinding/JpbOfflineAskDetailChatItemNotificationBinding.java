/*
 * Gives a typed reference to the notify_content TextView inside the
 * jpb_offline_ask_detail_chat_item_notification layout, whose root is a ShadowConstraintLayout.
 * inflate loads the layout without letting the inflater attach it, adds it to the parent only when
 * asked, and hands the root to bind. bind returns a binding only after notify_content is found.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.shadow.ShadowConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineAskDetailChatItemNotificationBinding implements ViewBinding {
    @NonNull
    public final ShadowConstraintLayout root;

    @NonNull
    public final TextView notifyContent;

    public JpbOfflineAskDetailChatItemNotificationBinding(
            @NonNull ShadowConstraintLayout rootView, @NonNull TextView notifyContent) {
        this.root = rootView;
        this.notifyContent = notifyContent;
    }

    @Override
    @NonNull
    public ShadowConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemNotificationBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemNotificationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes the inflater return this layout's root, which bind then
        // casts to ShadowConstraintLayout.
        View root = inflater.inflate(R.layout.jpb_offline_ask_detail_chat_item_notification, parent,
                false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbOfflineAskDetailChatItemNotificationBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.notify_content;
            TextView notifyContent = rootView.findViewById(id);
            if (notifyContent == null) {
                break missingId;
            }

            // The root cast is unchecked, so a root that is not a ShadowConstraintLayout throws
            // ClassCastException here instead of a missing-ID error.
            return new JpbOfflineAskDetailChatItemNotificationBinding(
                    (ShadowConstraintLayout) rootView, notifyContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
