/*
 * Binds the jpb_xuanke_change_select_dialog layout: a FrameLayout root with change_theme and
 * change_time RoundCornerButtons, a title, and four TextViews for a theme title, name, time title
 * and time. inflate builds the tree and passes the root to bind, which looks up the seven ids one
 * by one and quits at the first absent one, throwing with its resource name. When all are present,
 * the constructor stores them in final fields, so the binding always exposes the same views.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class JpbXuankeChangeSelectDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Tied to the id change_theme; changeTimeButton is a separate button bound to change_time.
     */
    @NonNull
    public final RoundCornerButton changeThemeButton;

    @NonNull
    public final TextView changeThemeName;

    @NonNull
    public final TextView changeThemeTime;

    @NonNull
    public final TextView changeThemeTimeTitle;

    @NonNull
    public final TextView changeThemeTitle;

    @NonNull
    public final RoundCornerButton changeTimeButton;

    @NonNull
    public final TextView title;

    public JpbXuankeChangeSelectDialogBinding(@NonNull FrameLayout rootLayout,
            @NonNull RoundCornerButton changeThemeButton, @NonNull TextView changeThemeName,
            @NonNull TextView changeThemeTime, @NonNull TextView changeThemeTimeTitle,
            @NonNull TextView changeThemeTitle, @NonNull RoundCornerButton changeTimeButton,
            @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.changeThemeButton = changeThemeButton;
        this.changeThemeName = changeThemeName;
        this.changeThemeTime = changeThemeTime;
        this.changeThemeTimeTitle = changeThemeTimeTitle;
        this.changeThemeTitle = changeThemeTitle;
        this.changeTimeButton = changeTimeButton;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbXuankeChangeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeChangeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given for layout params but not attached to, so the returned view is the
        // layout root and bind can cast it to FrameLayout.
        View root = inflater.inflate(R.layout.jpb_xuanke_change_select_dialog, parent, false);
        // attachToParent true needs a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeChangeSelectDialogBinding bind(@NonNull View rootView) {
        // Always holds the id most recently looked up, which is the one the exception reports
        // after a break.
        int id;
        missingId: {
            id = R.id.change_theme;
            RoundCornerButton changeThemeButton = rootView.findViewById(id);
            if (changeThemeButton == null) {
                break missingId;
            }

            id = R.id.change_theme_name;
            TextView changeThemeName = rootView.findViewById(id);
            if (changeThemeName == null) {
                break missingId;
            }

            id = R.id.change_theme_time;
            TextView changeThemeTime = rootView.findViewById(id);
            if (changeThemeTime == null) {
                break missingId;
            }

            id = R.id.change_theme_time_title;
            TextView changeThemeTimeTitle = rootView.findViewById(id);
            if (changeThemeTimeTitle == null) {
                break missingId;
            }

            id = R.id.change_theme_title;
            TextView changeThemeTitle = rootView.findViewById(id);
            if (changeThemeTitle == null) {
                break missingId;
            }

            // The button is resolved sixth, so if both change_time and title are absent only
            // change_time is reported.
            id = R.id.change_time;
            RoundCornerButton changeTimeButton = rootView.findViewById(id);
            if (changeTimeButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Only reached when all seven lookups succeeded; the FrameLayout cast throws
            // ClassCastException for any other root type.
            return new JpbXuankeChangeSelectDialogBinding((FrameLayout) rootView,
                    changeThemeButton, changeThemeName, changeThemeTime, changeThemeTimeTitle,
                    changeThemeTitle, changeTimeButton, title);
        }
        // getResourceName maps the id kept in id back to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
