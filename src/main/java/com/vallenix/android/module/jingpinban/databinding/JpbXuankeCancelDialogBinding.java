/*
 * Binds the jpb_xuanke_cancel_dialog layout: a FrameLayout root with cancel and confirm
 * RoundCornerButtons, a title, and TextViews for a theme title, name, time title and time. bind
 * resolves seven ids in the order cancel, cancel_theme_name, cancel_theme_time,
 * cancel_theme_time_title, cancel_theme_title, confirm, title, and the first one missing ends the
 * search and is reported by resource name. Found views are stored once in final fields alongside
 * the root, so callers read them directly instead of calling findViewById.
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

public final class JpbXuankeCancelDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Bound to the id cancel, while confirmButton below is bound to confirm; the two are separate
     * views.
     */
    @NonNull
    public final RoundCornerButton cancelButton;

    @NonNull
    public final TextView cancelThemeName;

    @NonNull
    public final TextView cancelThemeTime;

    @NonNull
    public final TextView cancelThemeTimeTitle;

    @NonNull
    public final TextView cancelThemeTitle;

    @NonNull
    public final RoundCornerButton confirmButton;

    @NonNull
    public final TextView title;

    public JpbXuankeCancelDialogBinding(@NonNull FrameLayout rootLayout,
            @NonNull RoundCornerButton cancelButton, @NonNull TextView cancelThemeName,
            @NonNull TextView cancelThemeTime, @NonNull TextView cancelThemeTimeTitle,
            @NonNull TextView cancelThemeTitle, @NonNull RoundCornerButton confirmButton,
            @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.cancelThemeName = cancelThemeName;
        this.cancelThemeTime = cancelThemeTime;
        this.cancelThemeTimeTitle = cancelThemeTimeTitle;
        this.cancelThemeTitle = cancelThemeTitle;
        this.confirmButton = confirmButton;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JpbXuankeCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JpbXuankeCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the FrameLayout root itself; a parent,
        // if given, only supplies layout params until addView runs.
        View root = inflater.inflate(R.layout.jpb_xuanke_cancel_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JpbXuankeCancelDialogBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so the exception after the block names the view whose
        // lookup returned null.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first absence, e.g. a layout with every id
            // except cancel_theme_time and confirm reports only cancel_theme_time.
            id = R.id.cancel;
            RoundCornerButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.cancel_theme_name;
            TextView cancelThemeName = rootView.findViewById(id);
            if (cancelThemeName == null) {
                break missingId;
            }

            id = R.id.cancel_theme_time;
            TextView cancelThemeTime = rootView.findViewById(id);
            if (cancelThemeTime == null) {
                break missingId;
            }

            id = R.id.cancel_theme_time_title;
            TextView cancelThemeTimeTitle = rootView.findViewById(id);
            if (cancelThemeTimeTitle == null) {
                break missingId;
            }

            id = R.id.cancel_theme_title;
            TextView cancelThemeTitle = rootView.findViewById(id);
            if (cancelThemeTitle == null) {
                break missingId;
            }

            id = R.id.confirm;
            RoundCornerButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws ClassCastException.
            return new JpbXuankeCancelDialogBinding((FrameLayout) rootView, cancelButton,
                    cancelThemeName, cancelThemeTime, cancelThemeTimeTitle, cancelThemeTitle,
                    confirmButton, title);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
