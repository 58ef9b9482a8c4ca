/*
 * Binds the teacher activity layout to typed final fields. The root is a ConstraintLayout with a
 * select-arrow image, an AvatarTabLayout, a TitleBar and a ViewPager. inflate hands its root to
 * bind, which finds the four children by id in order and only then builds the binding. A missing
 * child raises a NullPointerException that names its id.
 */
package com.vallenix.android.module.jingpinban.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.teacher.AvatarTabLayout;

import androidx.viewbinding.ViewBinding;

public final class JpbTeacherActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView selectArrow;
    @NonNull
    public final AvatarTabLayout tabLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final ViewPager viewPager;

    public JpbTeacherActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView selectArrow, @NonNull AvatarTabLayout tabLayout, @NonNull TitleBar titleBar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.selectArrow = selectArrow;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JpbTeacherActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies LayoutParams. It adds the root
     * to the parent when attachToParent is true, which needs a non-null parent then, and binds the
     * same root.
     */
    @NonNull
    public static JpbTeacherActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jpb_teacher_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks select_arrow, tab_layout, title_bar and view_pager in that order. If only view_pager
     * is missing, the first three resolve and i ends at R.id.view_pager, so the message names it.
     * A child or root of the wrong class fails its cast with ClassCastException instead.
     */
    @NonNull
    public static JpbTeacherActivityBinding bind(@NonNull View rootView) {
        String missingId;
        int i = R.id.select_arrow;
        ImageView selectArrow = (ImageView) rootView.findViewById(i);
        if (selectArrow != null) {
            i = R.id.tab_layout;
            AvatarTabLayout tabLayout = (AvatarTabLayout) rootView.findViewById(i);
            if (tabLayout != null) {
                i = R.id.title_bar;
                TitleBar titleBar = (TitleBar) rootView.findViewById(i);
                if (titleBar != null) {
                    i = R.id.view_pager;
                    ViewPager viewPager = (ViewPager) rootView.findViewById(i);
                    if (viewPager != null) {
                        return new JpbTeacherActivityBinding((ConstraintLayout) rootView, selectArrow, tabLayout, titleBar, viewPager);
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
