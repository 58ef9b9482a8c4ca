/*
 * Binds the ti_paper_list_group_activity layout to typed fields: a FrameLayout root plus six views
 * found by id, among them a TabBar and a ViewPager. inflate builds the view tree and passes its
 * root to bind, which can also be called on a root built elsewhere. bind looks the ids up in a
 * fixed order and stops at the first absent one with an exception naming it, so it never returns a
 * binding with an empty field.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiPaperListGroupActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView downloadBtn;

    /**
     * Typed as plain View, so whatever view class carries the guide_bottom_mask id passes the
     * lookup without a cast failure.
     */
    @NonNull
    public final View guideBottomMask;

    @NonNull
    public final ConstraintLayout guideContainer;

    @NonNull
    public final ImageView guideIcon;

    /**
     * The TabBar from the app's titlebar package; a view of another class under tab_bar makes the
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public final TabBar tabBar;

    @NonNull
    public final ViewPager viewPager;

    public TiPaperListGroupActivityBinding(@NonNull FrameLayout root, @NonNull TextView downloadBtn,
                                           @NonNull View guideBottomMask,
                                           @NonNull ConstraintLayout guideContainer,
                                           @NonNull ImageView guideIcon, @NonNull TabBar tabBar,
                                           @NonNull ViewPager viewPager) {
        this.root = root;
        this.downloadBtn = downloadBtn;
        this.guideBottomMask = guideBottomMask;
        this.guideContainer = guideContainer;
        this.guideIcon = guideIcon;
        this.tabBar = tabBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static TiPaperListGroupActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the new root stays detached and receives no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TiPaperListGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // A non-null parent only supplies layout params here; it is attached below on request, and
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.ti_paper_list_group_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TiPaperListGroupActivityBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Example: with download_btn and guide_bottom_mask present but guide_container absent, id
        // holds R.id.guide_container at the break, the message names that resource, and
        // guide_icon, tab_bar and view_pager are never looked up.
        missingId: {
            id = R.id.download_btn;
            TextView downloadBtn = rootView.findViewById(id);
            if (downloadBtn == null) {
                break missingId;
            }

            id = R.id.guide_bottom_mask;
            View guideBottomMask = rootView.findViewById(id);
            if (guideBottomMask == null) {
                break missingId;
            }

            id = R.id.guide_container;
            ConstraintLayout guideContainer = rootView.findViewById(id);
            if (guideContainer == null) {
                break missingId;
            }

            id = R.id.guide_icon;
            ImageView guideIcon = rootView.findViewById(id);
            if (guideIcon == null) {
                break missingId;
            }

            id = R.id.tab_bar;
            TabBar tabBar = rootView.findViewById(id);
            if (tabBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here, after all six lookups have passed.
            return new TiPaperListGroupActivityBinding((FrameLayout) rootView, downloadBtn,
                    guideBottomMask, guideContainer, guideIcon, tabBar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
