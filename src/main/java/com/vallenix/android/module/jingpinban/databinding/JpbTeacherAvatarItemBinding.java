/*
 * Binds the teacher avatar item layout, a FrameLayout holding one ImageView, so callers get avatar
 * without their own lookup.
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

import androidx.viewbinding.ViewBinding;

public final class JpbTeacherAvatarItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView avatar;

    public JpbTeacherAvatarItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar) {
        this.rootView = rootView;
        this.avatar = avatar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTeacherAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates without attaching, attaches the root to the parent only when attachToParent is
     * true, and then binds that root. The parent must be non-null when attaching.
     */
    @NonNull
    public static JpbTeacherAvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_teacher_avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * There is only one id to check, so there is no nesting. A missing avatar throws
     * NullPointerException whose message ends with the avatar id's resource name. A root that is
     * not a FrameLayout fails the cast with ClassCastException.
     */
    @NonNull
    public static JpbTeacherAvatarItemBinding bind(@NonNull View rootView) {
        int i = R.id.avatar;
        ImageView avatar = (ImageView) rootView.findViewById(i);
        if (avatar != null) {
            return new JpbTeacherAvatarItemBinding((FrameLayout) rootView, avatar);
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
