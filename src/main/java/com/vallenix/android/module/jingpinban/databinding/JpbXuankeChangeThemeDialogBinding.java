/*
 * Binds the jpb_xuanke_change_theme_dialog layout, a FrameLayout root holding a
 * HeightLimitRecyclerView list and a close ImageView. bind resolves change_theme_list and then
 * close, stopping at the first one missing and naming it in a NullPointerException, and otherwise
 * keeps both with the root in final fields.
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
import com.vallenix.android.ui.recyclerview.HeightLimitRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class JpbXuankeChangeThemeDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final HeightLimitRecyclerView changeThemeList;

    @NonNull
    public final ImageView closeButton;

    public JpbXuankeChangeThemeDialogBinding(@NonNull FrameLayout rootLayout,
            @NonNull HeightLimitRecyclerView changeThemeList, @NonNull ImageView closeButton) {
        this.rootLayout = rootLayout;
        this.changeThemeList = changeThemeList;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbXuankeChangeThemeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeChangeThemeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root, so bind gets the
        // FrameLayout even when a parent is given for layout params.
        View root = inflater.inflate(R.layout.jpb_xuanke_change_theme_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeChangeThemeDialogBinding bind(@NonNull View rootView) {
        // Holds whichever id was looked up last, so a failure reports the right view, e.g. a
        // missing close id with the list present reports close.
        int id;
        missingId: {
            id = R.id.change_theme_list;
            // A view with this id that is a plain RecyclerView, not a HeightLimitRecyclerView,
            // throws ClassCastException here rather than breaking out.
            HeightLimitRecyclerView changeThemeList = rootView.findViewById(id);
            if (changeThemeList == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            // The root cast requires a FrameLayout at the top of the layout.
            return new JpbXuankeChangeThemeDialogBinding((FrameLayout) rootView, changeThemeList,
                    closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
