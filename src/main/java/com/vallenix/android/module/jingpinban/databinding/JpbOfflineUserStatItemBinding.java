/*
 * Binds the jpb_offline_user_stat_item layout, which, unlike the other bindings here, is inflated
 * straight into a required parent. inflate adds the layout's content to the parent and then binds
 * the parent itself. As a result rootView is that parent, and the four child views are found
 * beneath it by id.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.shadow.ShadowView;

import androidx.viewbinding.ViewBinding;

public final class JpbOfflineUserStatItemBinding implements ViewBinding {
    @NonNull
    public final ShadowView bg;
    @NonNull
    public final TextView data;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final View rootView;
    @NonNull
    public final TextView title;

    /**
     * rootView is a plain View because it is whatever view bind was given, which after inflate is
     * the parent group.
     */
    public JpbOfflineUserStatItemBinding(@NonNull View view, @NonNull ShadowView shadowView, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull TextView textView2) {
        this.rootView = view;
        this.bg = shadowView;
        this.data = textView;
        this.icon = imageView;
        this.title = textView2;
    }

    @NonNull
    public static JpbOfflineUserStatItemBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The parent is required: a null one is rejected with a NullPointerException carrying the
        // message "parent" before anything is inflated.
        if (viewGroup != null) {
            // Passing a parent to this inflate overload attaches the inflated content to it, so
            // the parent holds the views bind looks for next.
            layoutInflater.inflate(R.layout.jpb_offline_user_stat_item, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public static JpbOfflineUserStatItemBinding bind(@NonNull View view) {
        // Lookups run in the order bg, data, icon, title, with i naming the current one, so the
        // error reports the first absent id.
        int i = R.id.bg;
        ShadowView shadowView = (ShadowView) view.findViewById(i);
        if (shadowView != null) {
            i = R.id.data;
            TextView textView = (TextView) view.findViewById(i);
            if (textView != null) {
                i = R.id.icon;
                ImageView imageView = (ImageView) view.findViewById(i);
                if (imageView != null) {
                    i = R.id.title;
                    TextView textView2 = (TextView) view.findViewById(i);
                    if (textView2 != null) {
                        return new JpbOfflineUserStatItemBinding(view, shadowView, textView, imageView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
